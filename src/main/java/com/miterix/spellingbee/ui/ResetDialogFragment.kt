/*
 * Shows a frameless dialog with a transparent window background that asks whether to reset
 * progress. Cancel plays the app's click sound, pops the host activity's back stack and dismisses.
 * Confirm plays the sound and, when hosted by DashboardActivity, sets the game level to 1, resets
 * the levels and stores 1 as the max id. It then clears hint flags from level 1 up to one past the
 * current id and closes the same way.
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
import com.miterix.spellingbee.util.PreferenceHelper

class ResetDialogFragment : DialogFragment()
{
    private val cTheme = R.style.ClearDialog
    private val cStyle = STYLE_NO_FRAME

    private var content: String? = null

    companion object{

        fun newInstance(): ResetDialogFragment {

            return ResetDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) 
    {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is built, which is why it
        // runs in onCreate rather than onCreateView.
        setStyle(cStyle,cTheme)
        content = arguments?.getString("content")

    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_reset, container, false)

        view.findViewById<Button>(R.id.bn_cancel).setOnClickListener{

            PuzzleApplication.mAppContext.playSound()
            activity?.supportFragmentManager?.popBackStack()
            dismiss()

        }

        view.findViewById<Button>(R.id.bn_confirmation).setOnClickListener{

            PuzzleApplication.mAppContext.playSound()
            // The current id is read before any reset below runs, so the hint loop uses the value
            // held at tap time.
            val lastId = PreferenceHelper.getCurrentId()

            // The level reset only happens under DashboardActivity; any other host still gets its
            // hint flags cleared.
            if(activity is DashboardActivity) {

                (activity as DashboardActivity).questionViewModel.setGameLevel(1)
                (activity as DashboardActivity).questionViewModel.resetLevels()
                PreferenceHelper.setMaxId(1)
            }

            // Clear the hint flag of every level up to the current one
            for (x in 1..lastId+1)
                // With lastId 4 the range is 1..5, clearing five flags. With lastId 0 only level 1
                // is cleared, and a negative lastId gives an empty range.
                PreferenceHelper.setHintQuestion(x, false)

            activity?.supportFragmentManager?.popBackStack()
            dismiss()

        }

        // The transparent window background leaves only the inflated layout visible behind the
        // frameless style.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return view
    }



}
