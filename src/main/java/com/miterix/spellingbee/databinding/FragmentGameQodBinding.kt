/*
 * Shows the question of the day: each assignment to question stores it and writes its qn text into
 * tvQuestion at once.
 */
package com.miterix.spellingbee.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.miterix.spellingbee.R
import com.miterix.spellingbee.model.Question

/**
 * Binding of fragment_game_qod: the question of the day
 */
class FragmentGameQodBinding(root: View) : ViewDataBinding(root) {

    var question: Question? = null
        set(value) {
            field = value
            // A null question clears the text instead of leaving the previous question shown.
            root.findViewById<TextView>(R.id.tvQuestion).text = value?.qn
        }
}
