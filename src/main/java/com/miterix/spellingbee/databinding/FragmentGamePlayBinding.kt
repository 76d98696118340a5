/*
 * Shows a Question on the play screen: assigning question fills the question and option texts and,
 * only for a non-null question, loads its image.
 */
package com.miterix.spellingbee.databinding

import android.view.View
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
            // bindOptions writes all five texts, so a null question clears them, while the image
            // keeps whatever it showed before.
            bindOptions(root, value)
            value?.let { setImageForQuestion(root.findViewById(R.id.ivQuestion), it.imagename) }
        }
}
