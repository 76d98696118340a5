package com.miterix.spellingbee.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

class PlayFragmentShowViewWithBlinkAnimationClosure : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        animation.start()
    }
}
