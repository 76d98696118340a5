/*
 * Shows a hint: assigning hint stores it and writes it into tv_hint at once, so a null hint clears
 * the text.
 */
package com.miterix.spellingbee.databinding

import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.miterix.spellingbee.R

/**
 * Binding of fragment_hint: the hint text
 */
class FragmentHintBinding(root: View) : ViewDataBinding(root) {

    var hint: String? = null
        set(value) {
            field = value
            root.findViewById<TextView>(R.id.tv_hint).text = value
        }
}
