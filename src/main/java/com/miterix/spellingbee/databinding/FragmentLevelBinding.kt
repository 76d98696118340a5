/*
 * Shows a completed level: assigning question writes the level line and the question's hint into
 * their two TextViews.
 */
package com.miterix.spellingbee.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.miterix.spellingbee.R
import com.miterix.spellingbee.model.Question

/**
 * Binding of fragment_level: the number of the completed level and its hint
 */
class FragmentLevelBinding(root: View) : ViewDataBinding(root) {

    var question: Question? = null
        set(value) {
            field = value
            // The id, turned to text, is the format argument of the menu_level string; for id 7
            // the string is filled with "7".
            root.findViewById<TextView>(R.id.tv_level).text = root.resources.getString(R.string.menu_level, value?.id.toString())
            root.findViewById<TextView>(R.id.tv_level_hint).text = value?.hint
        }
}
