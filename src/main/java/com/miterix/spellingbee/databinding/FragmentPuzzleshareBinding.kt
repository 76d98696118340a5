package com.miterix.spellingbee.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.miterix.spellingbee.R
import com.miterix.spellingbee.model.Question

/**
 * Binding of fragment_puzzleshare: the question and its four options, the picture that is shared
 */
class FragmentPuzzleshareBinding(root: View) : ViewDataBinding(root) {

    var question: Question? = null
        set(value) {
            field = value
            root.findViewById<TextView>(R.id.tvQuestion).text = value?.qn
            root.findViewById<TextView>(R.id.bnOptionA).text = value?.op1
            root.findViewById<TextView>(R.id.bnOptionB).text = value?.op2
            root.findViewById<TextView>(R.id.bnOptionC).text = value?.op3
            root.findViewById<TextView>(R.id.bnOptionD).text = value?.op4
        }
}
