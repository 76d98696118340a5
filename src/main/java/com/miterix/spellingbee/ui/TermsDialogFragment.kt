/*
 * Shows a frameless dialog with a transparent window background, built from the terms layout. Its
 * one continue button plays the app's click sound, pops the host activity's back stack and
 * dismisses the dialog.
 */
package com.miterix.spellingbee.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.DialogFragment
import com.miterix.spellingbee.PuzzleApplication
import com.miterix.spellingbee.R

class TermsDialogFragment : DialogFragment()
{

    private val cTheme = R.style.ClearDialog
    private val cStyle = STYLE_NO_FRAME
    private var content: String? = null

    companion object{

        /**
         * No arguments Bundle is attached here, so onCreate reads a null content.
         */
        fun newInstance(): TermsDialogFragment {

            return TermsDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) 
    {
        super.onCreate(savedInstanceState)
        setStyle(cStyle,cTheme)
        content = arguments?.getString("content")

    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_terms, container, false)

        view.findViewById<Button>(R.id.bn_continue).setOnClickListener{

            PuzzleApplication.mAppContext.playSound()
            activity?.supportFragmentManager?.popBackStack()
            dismiss()

        }

        // Clears the window's default background so only the layout's own drawing shows around the
        // frameless dialog.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }



}
