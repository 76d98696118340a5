/*
 * Hosts the dashboard screen: one fragment container whose content is swapped by the top-bar
 * buttons, the play handlers and the back key, while two view-model LiveData streams keep the
 * level and coin buttons current. onCreate must run first. It assigns the view model and analytics
 * instance that later handlers read, adds the first DashboardFragment, starts loading a rewarded
 * ad and starts FactLoader. Most navigation choices depend on the class name of the last fragment
 * in supportFragmentManager.fragments, so the order of fragments in the manager decides what each
 * button or back press does. A loaded rewarded ad is kept in one field, and a new load starts each
 * time one is shown.
 */
package com.miterix.spellingbee.ui

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.firebase.analytics.FirebaseAnalytics
import com.miterix.spellingbee.PuzzleApplication
import com.miterix.spellingbee.R
import com.miterix.spellingbee.model.Fact
import com.miterix.spellingbee.model.Question
import com.miterix.spellingbee.util.AnalyticsUtil
import com.miterix.spellingbee.util.AppUtil
import com.miterix.spellingbee.util.LOG
import com.miterix.spellingbee.util.PreferenceHelper
import com.miterix.spellingbee.viewmodel.QuestionViewModel
import com.miterix.spellingbee.worker.FactLoader
import com.miterix.spellingbee.worker.IFactResultListener

/**
 * Receives facts from FactLoader through IFactResultListener.onLoaded, because onCreate passes
 * itself as the listener.
 */
class DashboardActivity : AppCompatActivity(), IFactResultListener {
    /**
     * Assigned in onCreate and scoped to this activity by ViewModelProvider. The private setter
     * means only this class can replace it, while fragments can still read it.
     */
    lateinit var questionViewModel: QuestionViewModel
        private set
    /**
     * Read by onPlay and onQod. Being lateinit, it must be assigned before either runs, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var mQuestion: Question

    /**
     * Only grows: each onLoaded call appends, so repeated deliveries keep earlier facts along with
     * any duplicates.
     */
    val factList: MutableList<Fact> = mutableListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)

        // The completion callback is empty, so nothing waits for initialization; the ad request in
        // loadAdToActivity starts right after.
        MobileAds.initialize(this) {

        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
        questionViewModel = ViewModelProvider(this).get(QuestionViewModel::class.java)

        // Added with no back-stack entry, so the dashboard stays as the base that later back-stack
        // pops return to.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.disallowAddToBackStack()
        transaction.add(R.id.game_container, DashboardFragment.newInstance())
        transaction.commit()

        // Fires on every level change, writing the value into the menu_level string on the levels
        // button.
        questionViewModel.gameLevel.observe(this) { integer ->
            findViewById<Button>(R.id.bn_levels).text = resources.getString(R.string.menu_level, integer?.toString())
        }

        questionViewModel.getRemainingCoins().observe(this) { integer ->
            findViewById<Button>(R.id.bn_coins).text = integer?.toString()
            // Each coin update, including the first value delivered on observe, plays a shrink
            // from 20 to 14. ObjectAnimator drives setTextSize, so the values are in scaled
            // pixels.
            ObjectAnimator.ofFloat(findViewById<Button>(R.id.bn_coins), "textSize", 20f, 14f).start()
        }

        loadAdToActivity()
        // The activity is both the context and the listener, so results arrive in onLoaded.
        FactLoader(this, this).execute()

        findViewById<Button>(R.id.bn_levels).setOnClickListener {
            PuzzleApplication.mAppContext.playSound()
            // Reuses a fragment already registered under "level" rather than building a second
            // instance.
            var levelFragment = supportFragmentManager.findFragmentByTag("level")
            if (levelFragment == null) {
                levelFragment = LevelListFragment.newInstance()
            }
            // Skips the transaction when the level list is already on top. This compares fully
            // qualified name strings, so renaming or moving any fragment class named in these
            // checks changes what they match.
            if (supportFragmentManager.fragments.last().javaClass.name != "com.miterix.spellingbee.ui.LevelListFragment") {
                AnalyticsUtil.logLevel(this,1)

                // The fragment on top before the swap becomes the target, with request code
                // PlayFragment.FRAGMENT_CODE, so the level list can report back to it.
                levelFragment.setTargetFragment(supportFragmentManager.fragments.last(), PlayFragment.FRAGMENT_CODE)
                val transaction = supportFragmentManager.beginTransaction()
                transaction.addToBackStack("level")
                transaction.setCustomAnimations(
                    R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right
                )
                transaction.replace(R.id.game_container, levelFragment, "level")
                transaction.commit()
            }
        }
        findViewById<Button>(R.id.bn_settings).setOnClickListener {
            // Same top-fragment guard as the levels button, here against the settings fragment.
            if (supportFragmentManager.fragments.last().javaClass.name != "com.miterix.spellingbee.ui.GameSettingsDialogFragment") {
                AnalyticsUtil.logSettings(this,1)
                var settingsFragment = supportFragmentManager.findFragmentByTag("settings")
                if (settingsFragment == null) {
                    settingsFragment = GameSettingsDialogFragment.newInstance()
                }
                PuzzleApplication.mAppContext.playSound()
                val transaction = supportFragmentManager.beginTransaction()
                transaction.addToBackStack("settings")
                transaction.setCustomAnimations(
                    R.anim.enter_from_right, R.anim.exit_to_left,
                    R.anim.enter_from_left, R.anim.exit_to_right
                )
                transaction.replace(R.id.game_container, settingsFragment, "settings")
                transaction.commit()
            }
        }
        // No top-fragment guard here: the dialog is shown on every tap under the tag "add_coins".
        findViewById<Button>(R.id.bn_coins).setOnClickListener {
            AnalyticsUtil.logMainScreenAd(this,1)
            PuzzleApplication.mAppContext.playSound()
            val transaction = supportFragmentManager.beginTransaction()
            val dialog = AddCoinDialogFragment.newInstance()
            dialog.show(transaction, "add_coins")
        }
        findViewById<Button>(R.id.bn_help).setOnClickListener {
            // Returns early when help is already on top. Unlike the other buttons, this
            // transaction sets no custom animations.
            if (supportFragmentManager.fragments.last().javaClass.name == "com.miterix.spellingbee.ui.HelpFragment") {
                return@setOnClickListener
            }
            AnalyticsUtil.logHelp(this,1)

            var helpFragment = supportFragmentManager.findFragmentByTag("help")
            if (helpFragment == null) {
                helpFragment = HelpFragment.newInstance()
            }
            PuzzleApplication.mAppContext.playSound()
            val transaction = supportFragmentManager.beginTransaction()
            transaction.addToBackStack("help")
            transaction.replace(R.id.game_container, helpFragment, "help")
            transaction.commit()
        }
    }

    /**
     * Takes a View so it can serve as a layout click handler. The flag passed with mQuestion is
     * false, the opposite of the one onQod passes.
     */
    fun onPlay(view: View) {
        AnalyticsUtil.logPlay(this,1)
        PuzzleApplication.mAppContext.playSound()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.addToBackStack("transaction")
        transaction.setCustomAnimations(
            R.anim.enter_from_right, R.anim.exit_to_left,
            R.anim.enter_from_left, R.anim.exit_to_right
        )
        transaction.replace(
            R.id.game_container,
            PlayFragment.newInstance(mQuestion, false),
            "transaction"
        )
        transaction.commit()
    }

    /**
     * Chooses between two screens based on the stored Qod value.
     */
    fun onQod(view: View) {
        AnalyticsUtil.logQod(this,1)
        PuzzleApplication.mAppContext.playSound()
        // When PreferenceHelper.getQod() equals AppUtil.currentDate, QoDDialogFragment is shown.
        // Any other stored value opens PlayFragment with the flag set to true.
        if (PreferenceHelper.getQod().equals(AppUtil.currentDate)) {
            val transaction = supportFragmentManager.beginTransaction()
            val qoDDialogFragment = QoDDialogFragment.newInstance()
            qoDDialogFragment.show(transaction, "qod_state")
        } else {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.addToBackStack("transaction")
            transaction.setCustomAnimations(
                R.anim.enter_from_right, R.anim.exit_to_left,
                R.anim.enter_from_left, R.anim.exit_to_right
            )
            val playFragment = PlayFragment.newInstance(mQuestion, true)
            transaction.replace(R.id.game_container, playFragment, "transaction")
            transaction.commit()
        }
    }

    /**
     * Opens the given question rather than mQuestion, with the flag false as in onPlay.
     */
    fun onLevelSelect(qn: Question) {
        PuzzleApplication.mAppContext.playSound()
        val transaction = supportFragmentManager.beginTransaction()
        transaction.addToBackStack("transaction")
        transaction.setCustomAnimations(
            R.anim.enter_from_right, R.anim.exit_to_left,
            R.anim.enter_from_left, R.anim.exit_to_right
        )
        val playFragment = PlayFragment.newInstance(qn, false)
        // Added without a tag, so findFragmentByTag cannot find this PlayFragment, unlike the ones
        // from onPlay and onQod.
        transaction.replace(R.id.game_container, playFragment)
        transaction.commit()
    }
    companion object {
        const val TAG = "DashboardActivity"

    }

    /**
     * Assigned in onCreate; reading analytics before that throws, since the field is lateinit.
     */
    private lateinit var mFirebaseAnalytics: FirebaseAnalytics
    val analytics: FirebaseAnalytics
        get() = mFirebaseAnalytics
    /**
     * Null until a load succeeds, and set back to null when a load fails.
     */
    private var mRewardedAd: RewardedAd? = null

    /**
     * Stores the result of one asynchronous load in mRewardedAd. The callbacks run later, so while
     * a load is in progress the field may still hold the previous ad or null.
     */
    private fun loadAdToActivity() {
        var adRequest = AdRequest.Builder().build()
        RewardedAd.load(this,"ca-app-pub-0000000000000000/0000000000", adRequest,
            object : RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    // Handle the error.
                    LOG.d(TAG, adError.message)
                    mRewardedAd = null
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    mRewardedAd = rewardedAd
                    LOG.d(TAG, "Ad was loaded.")
                }
            })
    }

    /**
     * Does nothing when no ad is loaded, since both calls go through mRewardedAd?.
     */
    fun loadRewardedVideoAd() {
        // A new load starts as soon as the ad goes full screen, so the next call can find an ad
        // ready sooner.
        mRewardedAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent()
                loadAdToActivity()
            }
        }
        // The reward amount from the ad is logged and then added to the view model's coins.
        mRewardedAd?.show(this) {
            AnalyticsUtil.rewardEarned(this,it.amount)
            questionViewModel.addCoin(it.amount)
        }
    }

        /**
         * Intercepts the back key to run the exit flow when the top fragment is not one of the
         * listed screens. For those screens, and for every other key, it falls through to
         * super.onKeyDown.
         */
        override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK){

            if(supportFragmentManager.fragments.last().javaClass.name!="com.miterix.spellingbee.ui.GameSettingsDialogFragment" &&
                supportFragmentManager.fragments.last().javaClass.name!="com.miterix.spellingbee.ui.HintDialogFragment" &&
                supportFragmentManager.fragments.last().javaClass.name!="com.miterix.spellingbee.ui.HelpFragment" &&
                supportFragmentManager.fragments.last().javaClass.name!="com.miterix.spellingbee.ui.ResetDialogFragment" &&
                supportFragmentManager.fragments.last().javaClass.name!="com.miterix.spellingbee.ui.PlayFragment" &&
                supportFragmentManager.fragments.last().javaClass.name!="com.miterix.spellingbee.ui.AdDialogFragment" &&
                supportFragmentManager.fragments.last().javaClass.name!="com.miterix.spellingbee.ui.LevelCompleteDialogFragment" &&
                supportFragmentManager.fragments.last().javaClass.name!="com.miterix.spellingbee.ui.LevelListFragment"){
                // Every qualifying back press raises the stored count before the branch below
                // reads it. This includes a press made while the exit dialog is on top.
                PreferenceHelper.setExitCount(PreferenceHelper.getExitCount() + 1)
                // Every fifth press shows the like dialog: a count going from 4 to 5 gives 5 % 5
                // == 0, while 5 to 6 gives the exit dialog. In the same way, with the exit dialog
                // on top at count 9, the next press makes 10 and shows the like dialog rather than
                // finishing.
                if(PreferenceHelper.getExitCount() %5 == 0) {
                    var likeFragment = supportFragmentManager.findFragmentByTag("like")
                    if (likeFragment == null) {
                        likeFragment = LikeDialogFragment.newInstance()
                    }
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.addToBackStack("feedback")
                    transaction.setCustomAnimations(
                        R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right
                    )
                    transaction.replace(R.id.game_container, likeFragment, "like")
                    transaction.commit()
                }else{
                    // A back press while the exit fragment is already on top closes the activity.
                    if(supportFragmentManager.fragments.last().javaClass.name == "com.miterix.spellingbee.ui.ExitDialogFragment"){
                        finish()
                        return false
                    }
                    var exitFragment = supportFragmentManager.findFragmentByTag("exit")
                    if (exitFragment == null) {
                        exitFragment = ExitDialogFragment.newInstance()
                    }
                    val transaction = supportFragmentManager.beginTransaction()
                    transaction.addToBackStack("exit")
                    transaction.setCustomAnimations(
                        R.anim.enter_from_right, R.anim.exit_to_left,
                        R.anim.enter_from_left, R.anim.exit_to_right
                    )
                    transaction.replace(R.id.game_container, exitFragment, "exit")
                    transaction.commit()
                }
                // Returns false without calling super.onKeyDown, so the default back handling that
                // super would begin is skipped and the fragment just shown stays.
                return false
            }
        }
        return super.onKeyDown(keyCode, event)
    }

    /**
     * Appends to the field rather than replacing it. The parameter shadows the field, hence the
     * this prefix.
     */
    override fun onLoaded(factList: List<Fact>) {
        this.factList.addAll(factList)
    }
}
