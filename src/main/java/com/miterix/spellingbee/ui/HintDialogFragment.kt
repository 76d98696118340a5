/*
 * Shows a dialog holding a single hint string, with a continue button that plays a sound and
 * dismisses it. The string goes from newInstance into the arguments under the key "content". It is
 * read in onCreate and then placed into the data binding in onCreateView, which the fragment
 * lifecycle always calls after onCreate.
 */
package com.miterix.spellingbee.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.miterix.spellingbee.PuzzleApplication
import com.miterix.spellingbee.R
import com.miterix.spellingbee.databinding.FragmentHintBinding

class HintDialogFragment: DialogFragment() {
    private val cStyle: Int = DialogFragment.STYLE_NO_TITLE
    private val cTheme: Int = R.style.ClearDialog

    private var content: String? = null

    companion object {
        /**
         * The text is kept in the arguments bundle rather than a field, so it is restored with the
         * fragment when the system recreates it.
         */
        fun newInstance(content: String): HintDialogFragment {
            val frag = HintDialogFragment()
            val args = Bundle()
            args.putString("content", content)
            frag.arguments = args
            return frag
        }
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is built, which is why it is called in onCreate;
        // it removes the title bar and applies the theme.
        setStyle(cStyle, cTheme)
        content =  arguments?.getString("content")

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val binding = DataBindingUtil.inflate<FragmentHintBinding>(inflater, R.layout.fragment_hint, container, false)
        val view = binding.root

        binding.hint = this.content

        view.findViewById<Button>(R.id.bn_continue).setOnClickListener { PuzzleApplication.mAppContext.playSound(); dismiss() }
        // The transparent window background leaves only the layout's own drawing visible. dialog
        // is null when the fragment is not shown as a dialog, so the safe calls skip this step.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return view
    }
}
