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
            bindOptions(root, value)
        }
}

/** Writes the question into tvQuestion and its options into bnOptionA..bnOptionD */
internal fun bindOptions(root: View, question: Question?) {
    root.findViewById<TextView>(R.id.tvQuestion).text = question?.qn
    root.findViewById<TextView>(R.id.bnOptionA).text = question?.op1
    root.findViewById<TextView>(R.id.bnOptionB).text = question?.op2
    root.findViewById<TextView>(R.id.bnOptionC).text = question?.op3
    root.findViewById<TextView>(R.id.bnOptionD).text = question?.op4
}
