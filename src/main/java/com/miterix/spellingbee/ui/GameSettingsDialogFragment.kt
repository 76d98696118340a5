/*
 * Builds the settings dialog, where switch changes are saved to preferences and logged to
 * analytics at once, and where buttons open the reset and help screens. Each navigation button
 * plays the app sound, replaces the game container with its screen on a back stack entry, then
 * dismisses the dialog. Dismissal is passed on to a listener that callers supply through
 * setOnDismissListener. That listener is lateinit, so it must be set before the dialog is
 * dismissed.
 */
package com.miterix.spellingbee.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.miterix.spellingbee.PuzzleApplication
import com.miterix.spellingbee.R
import com.miterix.spellingbee.databinding.FragmentSettingsBinding
import com.miterix.spellingbee.util.AnalyticsUtil
import com.miterix.spellingbee.util.PreferenceHelper

/**
 * Provides the information and help related to the game
 */
class GameSettingsDialogFragment : DialogFragment() {
    private var mediaPlayer: MediaPlayer? = null
    private lateinit var soundSwitch: SwitchCompat
    private lateinit var notificationSwitch: SwitchCompat
    private val cStyle = DialogFragment.STYLE_NO_TITLE
    private val cTheme = R.style.ClearDialog
    /**
     * Read in onDismiss; if it was never set, the lateinit access throws at dismissal.
     */
    private lateinit var dismissListener: OnDialogDismissListener
    companion object {
        const val EMAIL = "email"
        /**
         * Tag name kept in the companion object for callers that show this dialog.
         */
        const val TAG = "settings"
        fun newInstance(): GameSettingsDialogFragment {
            return GameSettingsDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the title-less style and clear theme in onCreate, before the dialog window is
        // built.
        setStyle(cStyle, cTheme)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the base dismissal, so the listener is told once the dialog is going away.
        dismissListener.dialogDismissed()
    }

    fun setOnDismissListener(listener: OnDialogDismissListener) {
        dismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflated through data binding, but the views below are looked up by id on the binding
        // root.
        val binding: FragmentSettingsBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_settings, container, false)
        val view: View = binding.root

        soundSwitch = view.findViewById(R.id.sw_sound)
        notificationSwitch = view.findViewById(R.id.sw_notification)
        // Each toggle is logged and saved at once, so there is no separate save step.
        soundSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            AnalyticsUtil.logMusicSettings(activity as DashboardActivity, isChecked)
            // Stores the sound choice used by later sound playback.
            PreferenceHelper.setSound(isChecked)
        }

        notificationSwitch.setOnCheckedChangeListener { compoundButton, isChecked ->
            AnalyticsUtil.logNotificationSettings(activity as DashboardActivity, isChecked)
            // Stores the notification choice each time the switch changes.
            PreferenceHelper.setNotification(isChecked)
        }

        val resetLevel: Button = view.findViewById(R.id.bn_reset)
        with(resetLevel) {
            this.setOnClickListener {
                    // Requires the host to be a DashboardActivity, or this cast throws.
                    AnalyticsUtil.logReset(activity as DashboardActivity, 1)
                    PuzzleApplication.mAppContext.playSound()
                    var transaction = activity?.supportFragmentManager?.beginTransaction()
                    // The back stack entry lets Back leave the reset screen.
                    transaction?.addToBackStack("pterms")
                    transaction?.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                    transaction?.replace(R.id.game_container, ResetDialogFragment.newInstance())
                    transaction?.commit()
                    // Dismissed after the commit, so the reset screen is queued before the dialog
                    // closes.
                    dismiss()
            }
        }

        val howToPlay: Button = view.findViewById(R.id.bn_howtoplay)
        with(howToPlay) {
            this.setOnClickListener {
                // Logs the help request through the host DashboardActivity, then plays the app
                // sound before navigating.
                AnalyticsUtil.logHelp(activity as DashboardActivity, 1)
                PuzzleApplication.mAppContext.playSound()
                val transaction = activity?.supportFragmentManager?.beginTransaction()
                transaction?.addToBackStack("hint")
                transaction?.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
                transaction?.replace(R.id.game_container, HelpFragment.newInstance())
                // Commits the help screen, with its slide animations, into the game container
                // before the dialog closes.
                transaction?.commit()
                dismiss()
            }
        }
        val tvBuild: TextView = view.findViewById(R.id.tv_build)
        // The build label is a fixed string set on every creation of the view.
        tvBuild.text = "1.0.14"
        // Clears the window background so only the settings layout is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }
}
