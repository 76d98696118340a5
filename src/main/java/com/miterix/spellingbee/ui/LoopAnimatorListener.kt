package com.miterix.spellingbee.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

/**
 * Restarts the animation each time it ends, so it loops
 */
class LoopAnimatorListener : AnimatorListenerAdapter() {
    /**
     * Restarting from the end callback keeps the animation looping for as long as this listener
     * stays attached.
     */
    override fun onAnimationEnd(animation: Animator) {
        animation.start()
    }
}
