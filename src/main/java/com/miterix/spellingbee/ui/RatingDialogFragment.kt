/*
 * Shows a title-less rating prompt on a transparent window with two buttons. Cancel plays a sound,
 * pops the activity's back stack and dismisses the dialog. Confirm first tries to open this app's
 * page in the store app by rewriting that app's launch intent. If that fails, it opens the store's
 * web page in a browser, and then it closes the same way as cancel. The style is applied in
 * onCreate so that it is in place before the dialog is built.
 */
package com.miterix.spellingbee.ui

import android.content.ActivityNotFoundException
import android.content.ComponentName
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

class RatingDialogFragment : DialogFragment() {

    private val cStyle = DialogFragment.STYLE_NO_TITLE
    private val cTheme = R.style.ClearDialog
    private var content : String? = null

    companion object {
        fun newInstance(): RatingDialogFragment {
            return RatingDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(cStyle, cTheme)
        content = arguments?.getString("content")

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_rating, container, false)

        /** UI components */
         val cancelButton = rootView.findViewById<Button>(R.id.bn_cancel)
        val confirmationButton = rootView.findViewById<Button>(R.id.bn_confirmation)


        // cancel button
        cancelButton.setOnClickListener {
            PuzzleApplication.mAppContext.playSound()
            activity?.supportFragmentManager?.popBackStack()
            dismiss()
        }

        // confirmation button: opens the app's store page
        confirmationButton.setOnClickListener {
            PuzzleApplication.mAppContext.playSound()

            // getLaunchIntentForPackage returns null when the store package is not installed or
            // has no launchable activity. That null is turned into the exception handled below.
            val rateIntent = context!!.packageManager.getLaunchIntentForPackage("com.android.vending")
            val storeComponent = ComponentName(
                "com.android.vending",
                "com.google.android.finsky.activities.LaunchUrlHandlerActivity"
            )
            try {
                // no store app installed: use the web page below
                if (rateIntent == null) throw ActivityNotFoundException()
                rateIntent.component = storeComponent
                rateIntent.data = Uri.parse("market://details?id=" + context!!.packageName)
                // If the named store activity cannot be found, startActivity throws
                // ActivityNotFoundException, which falls through to the browser intent.
                context!!.startActivity(rateIntent)
            } catch (e: ActivityNotFoundException) {
                // if app store not installed follow given code
                context!!.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("http://play.google.com/store/apps/details?id=" + context!!.packageName)
                    )
                )
                }
            // Both buttons pop the top entry of the activity's back stack and then dismiss the
            // dialog.
            activity?.supportFragmentManager?.popBackStack()
            dismiss()
        }

        val window = dialog?.window
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return rootView
    }
}
