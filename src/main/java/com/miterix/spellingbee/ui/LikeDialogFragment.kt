/*
 * Shows a transparent, title-less dialog with two buttons, each of which plays the app's click
 * sound, pops the back stack and dismisses the dialog before acting. Cancel then opens a chooser
 * for writing a feedback email. Confirm shows a RatingDialogFragment in the game container under
 * the tag "rate", reusing any fragment already registered with that tag.
 */
package com.miterix.spellingbee.ui

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.DialogFragment

import com.miterix.spellingbee.PuzzleApplication
import com.miterix.spellingbee.R

class LikeDialogFragment : DialogFragment() {
    private val cStyle = DialogFragment.STYLE_NO_TITLE
    private val cTheme = R.style.ClearDialog
    private var content: String? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(cStyle, cTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_like, container, false)


        // Dismissing first means the email chooser opens over the underlying screen rather than
        // over this dialog.
        view.findViewById<Button>(R.id.bn_cancel).setOnClickListener {
            PuzzleApplication.mAppContext.playSound()
            activity?.supportFragmentManager?.popBackStack()
            dismiss()

            // Email part
            val emailIntent = Intent(Intent.ACTION_SENDTO)
            // An ACTION_SENDTO intent with a bare mailto: URI is handled only by email apps, and
            // the recipient and subject go in as extras.
            emailIntent.data = Uri.parse("mailto:")
            emailIntent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@mail.example"))
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, resources.getString(R.string.email_subject))
            startActivity(Intent.createChooser(emailIntent, "Send feedback"))
        }

        view.findViewById<Button>(R.id.bn_confirmation).setOnClickListener {
            PuzzleApplication.mAppContext.playSound()
            activity?.supportFragmentManager?.popBackStack()
            dismiss()
            val fragmentManager = activity?.supportFragmentManager
            // Looking the fragment up by its tag reuses an existing rating fragment rather than
            // creating a second one.
            var fragment = fragmentManager?.findFragmentByTag("rate")

            if (fragment == null) {
                fragment = RatingDialogFragment.newInstance()
            }

            val transaction = activity?.supportFragmentManager?.beginTransaction()
            // Adding the transaction to the back stack lets Back return from the rating screen,
            // playing the pop animations below.
            transaction?.addToBackStack("transaction")
            // The four animations are, in order, enter, exit, pop-enter and pop-exit.
            transaction?.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
            )
            // Replacing the fragment removes whatever the game container currently shows, and the
            // "rate" tag lets the lookup above find this fragment next time.
            transaction?.replace(R.id.game_container, fragment, "rate")
            transaction?.commit()
        }

        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return view
    }

    companion object {
        fun newInstance(): LikeDialogFragment {
            return LikeDialogFragment()
        }
    }
}
