/*
 * Shows a dialog with no title and a transparent window background. Its single button plays a
 * sound, asks the hosting DashboardActivity to load a rewarded video ad, and closes the dialog.
 * The style is applied in onCreate, before the view is built.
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

class AdDialogFragment : DialogFragment() {

    private val cStyle: Int = DialogFragment.STYLE_NO_TITLE
    private val cTheme: Int = R.style.ClearDialog
    private var content: String? = null

    companion object {
        fun newInstance(): AdDialogFragment {
            return AdDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is created, for the no-title style and the
        // theme to take effect.
        setStyle(cStyle, cTheme)
        content = arguments?.getString("content")
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_ads, container, false)
        rootView.findViewById<Button>(R.id.bn_ad).setOnClickListener {
            PuzzleApplication.mAppContext.playSound()
            (activity as DashboardActivity).loadRewardedVideoAd()
            dismiss()
        }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return rootView
    }
}
