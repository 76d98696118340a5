/*
 * Shows a title-less dialog built from the fragment_qod_state layout on a transparent window, and
 * closes it when the player presses the continue button. The style is set in onCreate, before the
 * dialog exists, and the view with its click handler is set up in onCreateView.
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

class QoDDialogFragment : DialogFragment() {

    // dialog style and theme
    private val cStyle = DialogFragment.STYLE_NO_TITLE
    private val cTheme = R.style.ClearDialog

    companion object {
        fun newInstance():QoDDialogFragment {
            return QoDDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created, which is why it
        // runs here and not in onCreateView.
        setStyle(cStyle, cTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_qod_state, container, false)
        val exitButton = rootView.findViewById<Button>(R.id.bn_continue)
        exitButton.setOnClickListener {
            // The click sound goes through the shared application object first, and then the
            // dialog closes itself.
            PuzzleApplication.mAppContext.playSound()
            this.dismiss()
        }

        // Clearing the window background leaves only the inflated layout visible. The ?. calls
        // skip this when there is no dialog.
        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return rootView
    }

}
