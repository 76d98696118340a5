package com.miterix.spellingbee.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.miterix.spellingbee.R
import com.miterix.spellingbee.model.Question
import com.miterix.spellingbee.util.setImageForQuestion

/**
 * Binding of fragment_game_play: the question, its four options and its image
 */
class FragmentGamePlayBinding(root: View) : ViewDataBinding(root) {

    var question: Question? = null
        set(value) {
            field = value
            root.findViewById<TextView>(R.id.tvQuestion).text = value?.qn
            root.findViewById<TextView>(R.id.bnOptionA).text = value?.op1
            root.findViewById<TextView>(R.id.bnOptionB).text = value?.op2
            root.findViewById<TextView>(R.id.bnOptionC).text = value?.op3
            root.findViewById<TextView>(R.id.bnOptionD).text = value?.op4
            value?.let { setImageForQuestion(root.findViewById(R.id.ivQuestion), it.imagename) }
        }
}
