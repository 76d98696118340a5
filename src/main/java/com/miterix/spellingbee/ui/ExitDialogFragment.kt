/*
 * Shows a title-less exit confirmation dialog on a transparent background with three choices:
 * stay, quit or rate. Every button first plays the app sound. Cancel pops the activity's back
 * stack and dismisses the dialog. Confirm dismisses it and finishes the host activity. Rate logs
 * exit feedback and shows the "like" dialog fragment in the game container.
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
import com.miterix.spellingbee.util.AnalyticsUtil

/**
 * The exit dialog fragment
 */
class ExitDialogFragment : DialogFragment() {

    private var content: String? = null
    /**
     * Passed with cTheme to setStyle in onCreate, which must happen before the dialog is created
     * for the style to apply.
     */
    private val cStyle = DialogFragment.STYLE_NO_TITLE
    private val cTheme = R.style.ClearDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(cStyle, cTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View = inflater.inflate(R.layout.fragment_exit, container, false)

        val cancelButton: Button = view.findViewById(R.id.bn_cancel)
        with(cancelButton) {
            this.setOnClickListener {
                PuzzleApplication.mAppContext.playSound()
                // Pops the back stack entry before dismissing, so the screen below the dialog
                // comes back.
                activity?.supportFragmentManager?.popBackStack()
                dismiss()
            }
        }

        val confirmButton: Button = view.findViewById(R.id.bn_confirmation)
        with(confirmButton) {
            this.setOnClickListener {
                PuzzleApplication.mAppContext.playSound()
                // Dismissed before finish so the dialog is closed first while the activity is
                // shutting down.
                dismiss()
                activity?.finish()
            }
        }

        val rateButton: Button = view.findViewById(R.id.bn_rate)
        with(rateButton) {
            this.setOnClickListener {
                PuzzleApplication.mAppContext.playSound()
                // Requires the host to be a DashboardActivity, or this cast throws.
                AnalyticsUtil.logExitFeedback(activity as DashboardActivity)
                // An existing fragment tagged "like" is reused; a new one is made only when none
                // is found.
                var fragment = activity?.supportFragmentManager?.findFragmentByTag("like")
                if (fragment == null) {
                    fragment = LikeDialogFragment.newInstance()
                }
                var transaction = activity?.supportFragmentManager?.beginTransaction()
                transaction?.addToBackStack("feedback")
                transaction?.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                // The same "like" tag is used here, so the lookup above finds this fragment next
                // time.
                transaction?.replace(R.id.game_container, fragment, "like")
                transaction?.commit()
            }
        }
        // Clears the window background so only the inflated layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }

    companion object {
        fun newInstance(): ExitDialogFragment {
            return ExitDialogFragment()
        }
    }
}
