package com.miterix.spellingbee.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Restarts the animation each time it ends, so it loops
 */
class PlayFragmentInitNormalGameClosure4 : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animation.start()
    }
}
