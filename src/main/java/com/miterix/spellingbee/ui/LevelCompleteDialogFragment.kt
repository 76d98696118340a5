/*
 * Shows a transparent, title-less dialog for a finished question that reveals one to three stars
 * with staggered grow animations and plays a matching sound clip. newInstance packs the Question
 * and a question-of-the-day flag into the arguments, and onCreate reads them back. onCreateView
 * binds the question and captures the star count and star views, which onStart then animates. The
 * MediaPlayer created in onStart is stopped by either button and released in onDestroy.
 * setOnDismissListener must be called before the dialog is dismissed, because onDismiss calls the
 * listener without a check.
 */
package com.miterix.spellingbee.ui

import android.content.DialogInterface
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment

import com.miterix.spellingbee.PuzzleApplication
import com.miterix.spellingbee.R
import com.miterix.spellingbee.databinding.FragmentLevelBinding
import com.miterix.spellingbee.model.Question

/**
 * Congratulations for completing the level
 */
class LevelCompleteDialogFragment : DialogFragment() {
    /**
     * Copied from question.starCount in onCreateView, so it is null when there is no question;
     * onStart treats 1 and 2 specially and any other value, including 0 and null, as three stars.
     */
    private var star: Int? = 0
    private lateinit var starOne: ImageView
    private lateinit var starTwo: ImageView
    private lateinit var starThree: ImageView
    /**
     * Assigned only in onStart, so the button handlers rely on onStart having run before any tap.
     */
    private lateinit var mediaPlayer: MediaPlayer
    private lateinit var dismissListener: OnDialogDismissListener
    private var question: Question? = null
    private var isQod = false

    private val cStyle = DialogFragment.STYLE_NO_TITLE
    private val cTheme = R.style.ClearDialog
    /**
     * True until the first onStart, so the stars and sound play once per instance rather than each
     * time the dialog starts again.
     */
    private var mState = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(cStyle, cTheme)

        // With no arguments, question stays null and isQod stays false.
        arguments?.let {
            question = it.getParcelable("question")
            isQod = it.getBoolean("qod")
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener.dialogDismissed()
    }

    fun setOnDismissListener(listener: OnDialogDismissListener) {
        dismissListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val isDashboard = activity is DashboardActivity
        val binding = DataBindingUtil.inflate<FragmentLevelBinding>(inflater, R.layout.fragment_level, container, false)
        val view = binding.root
        binding.question = question
        // Read here, after the view exists, so the star views found just below are ready when
        // onStart chooses how many to show.
        star = question?.starCount
        starOne = view.findViewById(R.id.iv_star_one)
        starTwo = view.findViewById(R.id.iv_star_two)
        starThree = view.findViewById(R.id.iv_star_three)

        // The question-of-the-day variant only swaps the two heading texts; the stars and buttons
        // behave the same.
        if (isQod) {
            val winningText = view.findViewById<TextView>(R.id.tv_level)
            winningText.text = getString(R.string.congratualtions)

            val congratsText = view.findViewById<TextView>(R.id.tv_level_complete)
            congratsText.text = getString(R.string.qod_reward)
        }

        // The cast requires the host to be DashboardActivity; the clip is stopped before
        // dismissing so it ends with the dialog.
        view.findViewById<Button>(R.id.tv_ad).setOnClickListener {
            (activity as DashboardActivity).loadRewardedVideoAd()
            PuzzleApplication.mAppContext.playSound()
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            dismiss()
        }

        // Lets the hint TextView scroll its own text when the text overflows.
        view.findViewById<TextView>(R.id.tv_level_hint).movementMethod = ScrollingMovementMethod()

        view.findViewById<Button>(R.id.tv_continue).setOnClickListener {
            PuzzleApplication.mAppContext.playSound()
            if (mediaPlayer.isPlaying) {
                mediaPlayer.stop()
            }
            dismiss()
        }

        // Clears the window's default background so only the layout's own drawing shows.
        dialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return view
    }

    override fun onStart() {
        super.onStart()
        if (!mState) return

        mState = false
        // Three separate Animation objects are needed because each star gets its own start offset:
        // 0, 300 and 500 ms.
        val firstStar = AnimationUtils.loadAnimation(activity, R.anim.small_large)
        val secondStar = AnimationUtils.loadAnimation(activity, R.anim.small_large)
        val thirdStar = AnimationUtils.loadAnimation(activity, R.anim.small_large)
        secondStar.startOffset = 300
        thirdStar.startOffset = 500

        // The one-star clip is created first; the 2 and else branches release it before creating
        // their own, so only one player is held at a time. For example, with star = 2 clip one is
        // created, released and replaced by clip two, which is then started.
        mediaPlayer = MediaPlayer.create(context, R.raw.one)


        when (star) {
            1 -> {
                starOne.visibility = View.VISIBLE
                starOne.startAnimation(firstStar)
            }
            2 -> {
                starOne.visibility = View.VISIBLE
                starTwo.visibility = View.VISIBLE
                starOne.startAnimation(firstStar)
                starTwo.startAnimation(secondStar)
                mediaPlayer.release()
                mediaPlayer = MediaPlayer.create(context, R.raw.two)
            }
            else -> {
                starOne.visibility = View.VISIBLE
                starTwo.visibility = View.VISIBLE
                starThree.visibility = View.VISIBLE
                starOne.startAnimation(firstStar)
                starTwo.startAnimation(secondStar)
                starThree.startAnimation(thirdStar)
                mediaPlayer.release()
                mediaPlayer = MediaPlayer.create(context, R.raw.three)
            }
        }
        mediaPlayer.start()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guards against onStart never having run, in which case mediaPlayer was never assigned.
        if (::mediaPlayer.isInitialized) mediaPlayer.release()
    }

    companion object {
        /**
         * The "question" and "qod" keys must match the ones onCreate reads.
         */
        fun newInstance(qn: Question, isQod: Boolean): LevelCompleteDialogFragment {
            val fragment = LevelCompleteDialogFragment()
            val bundle = Bundle()
            bundle.putParcelable("question", qn)
            bundle.putBoolean("qod", isQod)
            fragment.arguments = bundle
            return fragment
        }
    }
}
