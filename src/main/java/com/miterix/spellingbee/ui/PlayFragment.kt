/*
 * Runs one quiz question at a time, either as four option buttons or, when the isQod argument is
 * true, as a typed answer entered in a PinView. The question and mode come from the arguments
 * built by newInstance. onCreateView binds them and then calls initQod or initNormalGame. A
 * correct answer saves the star count through the shared QuestionViewModel, opens the
 * level-complete dialog and observes the next question once, which onChanged loads. A wrong option
 * shakes, costs a star and, when the shake ends, reshuffles the visible options; dismissing the
 * dialog calls dialogDismissed, which awards coins and advances the game level.
 */
package com.miterix.spellingbee.ui

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.view.animation.LayoutAnimationController
import android.view.animation.LinearInterpolator
import android.widget.Button
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

import com.miterix.spellingbee.PuzzleApplication
import com.miterix.spellingbee.R
import com.miterix.spellingbee.controller.GameController
import com.miterix.spellingbee.databinding.FragmentGamePlayBinding
import com.miterix.spellingbee.model.Question
import com.miterix.spellingbee.util.AnalyticsUtil
import com.miterix.spellingbee.util.PreferenceHelper
import com.miterix.spellingbee.viewmodel.QuestionViewModel
import com.miterix.spellingbee.widget.PinView

import java.util.ArrayList
import java.util.Collections

/**
 * Implements the click, dialog-dismiss, animation and LiveData observer interfaces itself, so
 * option taps, the level-complete dialog closing, the end of the shake and the arrival of the next
 * question all call back into this one instance.
 */
class PlayFragment : Fragment(), View.OnClickListener, OnDialogDismissListener,
    Animation.AnimationListener,
    Observer<Question> {

    private lateinit var mView: View
    /**
     * Current question; it is replaced in onActivityResult and onChanged, and every handler reads
     * it at call time.
     */
    private var mQuestion: Question? = null
    /**
     * Selects typed-answer mode in onCreateView; dialogDismissed clears it after paying the fixed
     * reward, so later dismissals use the star formula.
     */
    private var isQod = false
    /**
     * Played on a wrongly chosen option; its listener is this fragment, so onAnimationEnd
     * reshuffles the options once the shake finishes.
     */
    private lateinit var shakeAnim: Animation
    /**
     * Layout animation for the option layout in normal play; onAnimationEnd swaps in
     * controllerWrongAnswer, and a correct answer in onClick puts this one back.
     */
    private lateinit var controller: LayoutAnimationController
    private lateinit var controllerWrongAnswer: LayoutAnimationController

    /**
     * Stars the current question can still earn: 3 at start, minus 1 per wrong tap, never below 1,
     * and reset to 3 whenever a new question is loaded.
     */
    private var mStarCount = 3

    /**
     * Stars already lost when the latest option tap began (3 - mStarCount); dialogDismissed
     * subtracts it when working out the reward.
     */
    private var mPreStar = 0
    /**
     * Option texts in button order A to D; onAnimationEnd shuffles them and writes them back into
     * the question. A null question or option yields the string "null" here.
     */
    private lateinit var optionTexts: MutableList<String>
    private lateinit var binding: FragmentGamePlayBinding
    private lateinit var optionLayout: ViewGroup
    private lateinit var questionViewModel: QuestionViewModel
    private var inLifeLineFifty = false
    private lateinit var mOp1: Button
    private lateinit var mOp2: Button
    private lateinit var mOp3: Button
    private lateinit var mOp4: Button
    private lateinit var hintBn: Button
    private lateinit var bnShare: Button
    private lateinit var bnFifty: Button
    private lateinit var bnQod: Button
    private lateinit var lyQod: ConstraintLayout
    private lateinit var pinView: PinView


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are absent when the fragment is not built through newInstance; the question
        // then stays null and the mode stays normal.
        arguments?.let {
            mQuestion = it.getParcelable(ARG_PARAM1)
            isQod = it.getBoolean(ARG_PARAM2)
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(
            inflater,
            R.layout.fragment_game_play, container, false
        )
        mView = binding.root
        binding.lifecycleOwner = viewLifecycleOwner
        // The layout reads its texts from this binding variable, so every later change to
        // mQuestion is shown only after it is assigned again.
        binding.question = mQuestion

        optionTexts = mutableListOf<String>(
            mQuestion?.op1.toString(),
            mQuestion?.op2.toString(),
            mQuestion?.op3.toString(),
            mQuestion?.op4.toString()
        )

        // The view model is shared with the host, so the host must be a DashboardActivity or this
        // cast throws.
        questionViewModel = (activity as DashboardActivity).questionViewModel
        bnFifty = mView.findViewById(R.id.bnFifty)
        optionLayout = mView.findViewById(R.id.ly_option)
        mOp1 = mView.findViewById(R.id.bnOptionA)
        mOp2 = mView.findViewById(R.id.bnOptionB)
        mOp3 = mView.findViewById(R.id.bnOptionC)
        mOp4 = mView.findViewById(R.id.bnOptionD)
        hintBn = mView.findViewById(R.id.bnHint)
        bnShare = mView.findViewById(R.id.bnShare)
        bnQod = mView.findViewById(R.id.bnQoD)
        lyQod = mView.findViewById(R.id.ly_qod)
        pinView = mView.findViewById(R.id.pinView)

        // initQod hides this button again; initNormalGame shows it.
        hintBn.visibility = VISIBLE
        if (isQod) {
            initQod()
        } else {
            initNormalGame()
        }
        return mView
    }

    /**
     * Hides every multiple-choice control and sizes the PinView to the answer, so the answer must
     * be non-null or the !! throws.
     */
    private fun initQod() {
        mOp1.visibility = GONE
        mOp2.visibility = GONE
        mOp3.visibility = GONE
        mOp4.visibility = GONE
        hintBn.visibility = GONE
        bnShare.visibility = GONE
        bnFifty.visibility = GONE
        bnQod.visibility = VISIBLE
        lyQod.visibility = VISIBLE
        pinView.visibility = VISIBLE
        pinView.itemCount = mQuestion?.ans?.length!!
        // One space per cell, e.g. a 5-letter answer gives a 5-space hint.
        var hint = ""
        for (i in 0 until pinView.itemCount) {
            hint += " "
        }
        pinView.hint = hint
        // An all-digit answer switches the PinView to a numeric keyboard.
        if (TextUtils.isDigitsOnly(mQuestion?.ans!!)) {
            pinView.inputType = InputType.TYPE_CLASS_NUMBER
        }
        // setQod runs on every tap, before the text is checked, even when it is empty or wrong.
        // The comparison ignores case, and a mismatch does nothing further.
        bnQod.setOnClickListener {
            PuzzleApplication.mAppContext.playSound()
            val text = pinView.text.toString()
            PreferenceHelper.setQod()
            if (!TextUtils.isEmpty(text)) {
                if (text.equals(mQuestion?.ans!!, true)) {
                    showLevelComplete(true)
                    // A typed-answer question is always saved with the full 3 stars.
                    mQuestion?.starCount = 3
                    mQuestion?.let { questionViewModel.updateQuestion(it) }
                    val nextId = PreferenceHelper.getCurrentId() + 1
                    val nextQuestion =
                        questionViewModel.getNextQuestion(nextId)
                    nextQuestion?.removeObservers(this)
                    // The next question is delivered once to onChanged, tied to the view
                    // lifecycle, after which initNormalGame switches the screen to option buttons
                    // for it.
                    questionViewModel.getNextQuestion(nextId)
                        ?.observeOnce(viewLifecycleOwner, this)
                    pinView.hint = hint
                    initNormalGame()

                }

            }
        }
    }

    /**
     * Shows the option controls, loads the animations and wires every button. It runs from
     * onCreateView or after a correct typed answer.
     */
    private fun initNormalGame() {
        mOp1.visibility = VISIBLE
        mOp2.visibility = VISIBLE
        mOp3.visibility = VISIBLE
        mOp4.visibility = VISIBLE
        hintBn.visibility = VISIBLE
        bnShare.visibility = VISIBLE
        bnFifty.visibility = VISIBLE
        bnQod.visibility = GONE
        lyQod.visibility = GONE
        pinView.visibility = GONE
        hintBn.visibility = VISIBLE
        controller = AnimationUtils.loadLayoutAnimation(activity, R.anim.hint_animator)
        controllerWrongAnswer =
            AnimationUtils.loadLayoutAnimation(activity, R.anim.hint_wrong_answer_animator)
        shakeAnim = AnimationUtils.loadAnimation(activity, R.anim.shake)
        shakeAnim.setAnimationListener(this)
        mOp1.setOnClickListener(this)
        mOp2.setOnClickListener(this)
        mOp3.setOnClickListener(this)
        mOp4.setOnClickListener(this)

        val textView = mView.findViewById<TextView>(R.id.tvQuestion)
        textView.movementMethod = ScrollingMovementMethod()


        val layoutNormal = mView.findViewById<ViewGroup>(R.id.ly_option)
        layoutNormal.layoutAnimation = controller

        // Replaces game_container with the share screen for the current question and puts it on
        // the back stack, so Back returns here.
        bnShare.setOnClickListener {
            PuzzleApplication.mAppContext.playSound()
            val supportFragmentManager = activity?.supportFragmentManager
            supportFragmentManager?.beginTransaction().apply {
                this?.addToBackStack("share")
                this?.setCustomAnimations(
                    R.anim.enter_from_right,
                    R.anim.exit_to_left,
                    R.anim.enter_from_left,
                    R.anim.exit_to_right
                )
                this?.replace(R.id.game_container, PuzzleShareFragment.newInstance(mQuestion!!))
            }?.commit()

        }
        // The blink takes the button from its current alpha to 0.7 and back. With repeatCount 5 it
        // makes 6 passes of 800 ms (4.8 s), and the sixth pass runs in reverse, so it ends at the
        // starting alpha. It begins 5 s after start.
        val alpha = 0.7f
        val interpolator = LinearInterpolator()
        val duration = 800L
        val repeatCount = 5
        val repeatMode = ValueAnimator.REVERSE

        val animator1 = ObjectAnimator.ofFloat(hintBn, "alpha", alpha)
        animator1.interpolator = interpolator
        animator1.duration = duration
        animator1.repeatCount = repeatCount
        animator1.repeatMode = repeatMode

        val set1 = AnimatorSet()
        set1.play(animator1)
        set1.startDelay = 5000

        set1.addListener(LoopAnimatorListener())
        set1.start()

        hintBn.setOnClickListener {
            PuzzleApplication.mAppContext.playSound()
            // When the hint is allowed, coins are checked before hintDisplayed records the
            // display; when it is refused, the ad dialog opens instead.
            val hintValid = GameController.canShowHint(mQuestion?.id!!)
            if (hintValid) {
                AnalyticsUtil.logHint(activity as DashboardActivity, mQuestion?.qid!!)
                val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
                val newInstance = HintDialogFragment.newInstance(mQuestion!!.hint)
                newInstance.show(fragmentTransaction, "hint")

                if (GameController.isHintNeedsCoins(mQuestion?.id!!)) {
                    AnalyticsUtil.rewardSpent(
                        activity as DashboardActivity,
                        mQuestion!!.qid
                    )
                    questionViewModel.useCoin(GameController.HINT)
                }
                GameController.hintDisplayed(mQuestion?.id!!)
            } else {
                showAdRequest()
            }
        }

        val animator = ObjectAnimator.ofFloat(bnFifty, "alpha", alpha)
        animator.interpolator = interpolator
        animator.duration = duration
        animator.repeatCount = repeatCount
        animator.repeatMode = repeatMode
        val set = AnimatorSet()
        set.play(animator)
        set.startDelay = 5000

        set.addListener(LoopAnimatorListener())

        set.start()

        // When allowed, this hides the 50/50 button and spends LIFE_FIFTY through the view model,
        // then hides two wrong options and keeps the correct one plus one random wrong one.
        bnFifty.setOnClickListener {
            PuzzleApplication.mAppContext.playSound()
            if (GameController.canUseFifty()) {
                hideViewWithAnimation(bnFifty)
                inLifeLineFifty = true
                questionViewModel.useCoin(GameController.LIFE_FIFTY)
                // Keep the correct answer and one wrong answer, hide the other two
                val option1 = mOp2.text.toString()
                val option2 = mOp3.text.toString()
                val option3 = mOp4.text.toString()
                val options: MutableList<Button> = ArrayList()
                options.add(mOp1)
                options.add(mOp2)
                options.add(mOp3)
                options.add(mOp4)
                // Index of the correct button, compared exactly with the answer. If none of B to D
                // matches, it stays 0 and A is treated as correct.
                var cAns = 0
                if (option1 == mQuestion?.ans!!) {
                    cAns = 1
                } else if (option2 == mQuestion?.ans!!) {
                    cAns = 2
                } else if (option3 == mQuestion?.ans!!) {
                    cAns = 3
                }
                // Example: the answer is on C, so cAns = 2 and the list becomes [A, B, D]. After
                // the shuffle the first entry is removed and stays visible, and the other two are
                // hidden.
                options.removeAt(cAns)
                Collections.shuffle(options)
                options.removeAt(0)
                hideViewWithAnimation(options[0])
                hideViewWithAnimation(options[1])
            } else {
                showAdRequest()
            }
        }
    }

    /**
     * Takes a question returned under FRAGMENT_CODE and resets the same state as onChanged; it
     * also sets the game level to that question's id, which must be present or the !! throws.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == FRAGMENT_CODE && resultCode == Activity.RESULT_OK) {
            mQuestion = data?.getParcelableExtra("question")
            questionViewModel.setGameLevel(mQuestion?.id!!)

            mStarCount = 3
            binding.question = mQuestion

            optionTexts = mutableListOf<String>(
                mQuestion?.op1.toString(),
                mQuestion?.op2.toString(),
                mQuestion?.op3.toString(),
                mQuestion?.op4.toString()
            )
            optionLayout.scheduleLayoutAnimation()
        }
    }

    /**
     * Hide the view and fade it out
     * @param view
     */
    fun hideViewWithAnimation(view: View) {
        // Sets the view INVISIBLE rather than GONE, so the remaining options keep their places;
        // onAnimationEnd skips non-VISIBLE buttons when shuffling.
        val shortAnimationDuration =
            resources.getInteger(android.R.integer.config_longAnimTime)
        view.alpha = 1f
        view.visibility = INVISIBLE
        view.animate()
            .alpha(0f)
            .setDuration(shortAnimationDuration.toLong())
            .setListener(null)
    }

    /**
     * Starts from alpha 0 and fades to 1 over the platform's long animation time. onClick uses
     * this to bring back options hidden by 50/50.
     */
    fun showViewWithAnimation(view: View) {
        val shortAnimationDuration =
            resources.getInteger(android.R.integer.config_longAnimTime)

        view.alpha = 0f
        view.visibility = VISIBLE
        view.animate()
            .alpha(1f)
            .setDuration(shortAnimationDuration.toLong())
            .setListener(null)
    }

    /**
     * Blink button
     */
    fun showViewWithBlinkAnimation(view: View) {
        // The blink animator has only an end value, so it starts from whatever alpha the view has
        // when it begins after the 5 s delay.
        showViewWithAnimation(view)
        val alpha = 0.7f
        val interpolator = LinearInterpolator()
        val duration = 800L
        val repeatCount = 5
        val repeatMode = ValueAnimator.REVERSE
        val animator = ObjectAnimator.ofFloat(view, "alpha", alpha)
        animator.interpolator = interpolator
        animator.duration = duration
        animator.repeatCount = repeatCount
        animator.repeatMode = repeatMode
        val set = AnimatorSet()
        set.play(animator)
        set.startDelay = 5000

        set.addListener(LoopAnimatorListener())
        set.start()
    }

    override fun onClick(bn: View) {
        PuzzleApplication.mAppContext.playSound()
        // With fewer than 10 coins the tap spends nothing, changes no stars and opens the ad
        // dialog instead.
        if (GameController.remainingCoin() < 10) {
            showAdRequest()
            return
        }
        // Only the four option buttons use this listener, so the cast holds.
        val btn = bn as Button
        val answer = btn.text.toString()
        // Recorded before the answer is judged. Example: one earlier wrong tap leaves mStarCount
        // 2, so mPreStar is 1.
        mPreStar = 3 - mStarCount
        questionViewModel.useCoin(10)

        if (GameController.isValidAnswer(answer, mQuestion)) {
            AnalyticsUtil.logAnswer(
                activity as DashboardActivity,
                mQuestion!!.qid
            )
            AnalyticsUtil.logProgress(
                activity as DashboardActivity,
                PreferenceHelper.getCurrentId().toString()
            )
            // Restores the normal layout animation in case a wrong answer had switched it.
            mView.findViewById<ViewGroup>(R.id.ly_option).layoutAnimation = controller
            showLevelComplete(false)
            // Undoes any 50/50: the lifeline button blinks back and all four options fade in for
            // the next question.
            showViewWithBlinkAnimation(bnFifty)
            showViewWithAnimation(mOp1)
            showViewWithAnimation(mOp2)
            showViewWithAnimation(mOp3)
            showViewWithAnimation(mOp4)
            inLifeLineFifty = false
            mQuestion?.starCount = mStarCount
            mQuestion?.let { questionViewModel.updateQuestion(it) }
            val nextId = PreferenceHelper.getCurrentId() + 1
            val nextQuestion =
                questionViewModel.getNextQuestion(nextId)
            nextQuestion?.removeObservers(this)
            questionViewModel.getNextQuestion(nextId)
                ?.observeOnce(viewLifecycleOwner, this)
        } else {
            btn.startAnimation(shakeAnim)
            // Example: wrong taps take 3 to 2, then 1, and further wrong taps keep it at 1.
            mStarCount -= 1
            if (mStarCount < 1) mStarCount = 1
        }
    }

    /**
     * Opens the level-complete dialog with this fragment as its dismiss listener, which leads to
     * dialogDismissed. All three dialogs here share the tag "hint".
     */
    private fun showLevelComplete(isQod: Boolean) {
        val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
        val newInstance = LevelCompleteDialogFragment.newInstance(mQuestion!!, isQod)
        newInstance.setOnDismissListener(this)
        newInstance.show(fragmentTransaction, "hint")
    }

    private fun showAdRequest() {
        AnalyticsUtil.logPlayAd(activity as DashboardActivity, PreferenceHelper.getCurrentId())
        val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
        val newInstance = AdDialogFragment.newInstance()
        newInstance.show(fragmentTransaction, "hint")
    }

    override fun dialogDismissed() {
        binding.question = mQuestion
        // Reward is i * 10 coins when i is positive. Example: with mStarCount 3 and mPreStar 0, i
        // = 3 gives 30 coins; with mStarCount 1 and mPreStar 2, i = -1 gives none. In typed-answer
        // mode a positive i pays a flat 100 instead.
        val i = mStarCount - mPreStar
        if (i > 0) {
            if (isQod) {
                isQod = false
                questionViewModel.addCoin(10 * 10)
            } else {
                questionViewModel.addCoin(i * 10)
            }
        }
        // The level advances on each dismissal, whether or not coins were paid.
        questionViewModel.setGameLevel(GameController.getGameLevel() + 1)
        optionLayout.scheduleLayoutAnimation()
        optionLayout.requestLayout()
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {
    }

    /**
     * Runs when the shake on a wrong option ends.
     */
    override fun onAnimationEnd(animation: Animation?) {
        // only the options still shown change places; after 50/50 two stay hidden
        val options = listOf(mOp1, mOp2, mOp3, mOp4)
        // Example: after 50/50 hid B and D, shown is [0, 2], so only the texts of A and C can swap
        // while B and D keep theirs.
        val shown = optionTexts.indices.filter { options[it].visibility == VISIBLE }
        val shuffled = shown.map { optionTexts[it] }.toMutableList()
        Collections.shuffle(shuffled)
        shown.forEachIndexed { i, at -> optionTexts[at] = shuffled[i] }
        // The shuffled order is written into the question and rebound, so the buttons show the new
        // order.
        mQuestion?.op1 = optionTexts[0]
        mQuestion?.op2 = optionTexts[1]
        mQuestion?.op3 = optionTexts[2]
        mQuestion?.op4 = optionTexts[3]
        binding.question = mQuestion
        val layoutWrongAnswer = mView.findViewById<ViewGroup>(R.id.ly_option)
        // Switches to the wrong-answer layout animation for this replay; it stays active until a
        // correct answer restores controller.
        layoutWrongAnswer.layoutAnimation = controllerWrongAnswer
        optionLayout.scheduleLayoutAnimation()
        optionLayout.requestLayout()
    }


    /**
     * Receives the next question from observeOnce and resets the stars, binding, option texts and
     * layout animation for it. A null question gives "null" option texts.
     */
    override fun onChanged(q: Question?) {
        mQuestion = q
        mStarCount = 3
        binding.question = mQuestion
        optionTexts = mutableListOf<String>(
            mQuestion?.op1.toString(),
            mQuestion?.op2.toString(),
            mQuestion?.op3.toString(),
            mQuestion?.op4.toString()
        )
        optionLayout.scheduleLayoutAnimation()
    }

    /**
     * Attaches the observer wrapped in OnceObserver, which is also given this LiveData as its
     * source.
     */
    fun <T> LiveData<T>.observeOnce(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
        observe(lifecycleOwner, OnceObserver(observer, this))
    }


    companion object {
        /**
         * Key for the Parcelable question read in onCreate.
         */
        const val ARG_PARAM1 = "param1"
        /**
         * Key for the mode flag that onCreate stores in isQod.
         */
        const val ARG_PARAM2 = "param2"
        /**
         * Request code that onActivityResult accepts, together with RESULT_OK, before it loads a
         * returned question.
         */
        const val FRAGMENT_CODE = 123

        @JvmStatic
        fun newInstance(param1: Question, playMode: Boolean) =
            PlayFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, param1)
                    putBoolean(ARG_PARAM2, playMode)
                }
            }
    }

}
