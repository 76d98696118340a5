/*
 * Shows a borderless, untitled dialog offering extra coins. The ad button asks the hosting
 * DashboardActivity to load a rewarded video, and the continue button only closes the dialog. Both
 * buttons play the app's click sound, stop this dialog's own sound if it is playing, then dismiss.
 * The MediaPlayer is created in onStart and released in onStop, so the click handlers rely on it
 * existing between those two calls.
 */
package com.miterix.spellingbee.ui

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.DialogFragment

import com.miterix.spellingbee.PuzzleApplication
import com.miterix.spellingbee.R

class AddCoinDialogFragment : DialogFragment() {

    private val cStyle: Int = DialogFragment.STYLE_NO_TITLE
    private val cTheme: Int = R.style.ClearDialog

    private lateinit var mediaPlayer: MediaPlayer

    companion object {
        fun newInstance(): AddCoinDialogFragment {
            return AddCoinDialogFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // setStyle takes effect only if called before the dialog is built, which is why it runs in
        // onCreate.
        setStyle(cStyle, cTheme)
    }

    override fun onStart() {
        super.onStart()

        // A fresh player is made each time the dialog becomes visible, because onStop releases the
        // previous one.
        mediaPlayer = MediaPlayer.create(context, R.raw.one)
    }

    override fun onStop() {
        super.onStop()
        mediaPlayer.release()
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val rootView = inflater.inflate(R.layout.fragment_add_coin, container, false)
        rootView.findViewById<Button>(R.id.bn_ad).setOnClickListener {
            (activity as DashboardActivity).loadRewardedVideoAd()
            PuzzleApplication.mAppContext.playSound()

            if (mediaPlayer.isPlaying) mediaPlayer.stop()
            dismiss()
        }

        rootView.findViewById<Button>(R.id.bn_continue).setOnClickListener {
            PuzzleApplication.mAppContext.playSound()

            if (mediaPlayer.isPlaying) mediaPlayer.stop()
            dismiss()
        }

        // Clears the window's default background so only the layout's own shape is drawn.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        return rootView
    }
}
