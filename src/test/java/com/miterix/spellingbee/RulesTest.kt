/*
 * Checks single rules of the game below the screens: GameController's coin and hint thresholds,
 * PreferenceHelper keys, the question DAO, the database migration, the question import, the level
 * list holder, and the guards on answers, coins and back presses. Tests that need no screen call
 * RuntimeEnvironment.getApplication() first, which creates the lazily loaded application so that
 * PreferenceHelper and PuzzleApplication.mInstanceDB exist. The other tests go through launch().
 * DAO writes run on a worker thread that is joined before checking, and LiveData results are read
 * with await.
 */
package com.miterix.spellingbee

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.database.sqlite.SQLiteDatabase
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LiveData
import com.miterix.spellingbee.controller.GameController
import com.miterix.spellingbee.model.Question
import com.miterix.spellingbee.ui.AdDialogFragment
import com.miterix.spellingbee.ui.DashboardFragment
import com.miterix.spellingbee.ui.GameSettingsDialogFragment
import com.miterix.spellingbee.ui.LevelCompleteDialogFragment
import com.miterix.spellingbee.ui.adapter.LevelViewHolder
import com.miterix.spellingbee.util.AppUtil
import com.miterix.spellingbee.util.PreferenceHelper
import com.miterix.spellingbee.widget.PinView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import kotlin.concurrent.thread

/** The rules, branches and error paths that the game rests on */
class RulesTest : GameHost() {

    /**
     * Builds a question whose answer is "beta" (the same text as op2), so "beta" is right and
     * "alpha" wrong; stars default to 0.
     */
    private fun question(id: Int, title: String = "q$id", stars: Int = 0) =
        Question(id, id, title, "alpha", "beta", "gamma", "delta", "beta", "hint", "spelling", stars, "")

    /**
     * Observes forever and pumps the main looper until a non-null value arrives, then returns it.
     * The observer stays registered, so later emissions only overwrite the local variable.
     */
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        observeForever { value = it }
        waitFor { value != null }
        return value!!
    }

    /**
     * A hint on question 1 needs at least 50 coins (50 passes, 49 fails) until hintDisplayed marks
     * it shown; after that it is allowed and free. Fifty-fifty needs 100 coins (99 fails).
     */
    @Test
    fun lifelinesNeedTheirCoins() {
        RuntimeEnvironment.getApplication()
        PreferenceHelper.setCoins(50)
        assertTrue(GameController.canShowHint(1))
        PreferenceHelper.setCoins(49)
        assertFalse(GameController.canShowHint(1))
        GameController.hintDisplayed(1)
        assertTrue(GameController.canShowHint(1))
        assertFalse(GameController.isHintNeedsCoins(1))
        PreferenceHelper.setCoins(100)
        assertTrue(GameController.canUseFifty())
        PreferenceHelper.setCoins(99)
        assertFalse(GameController.canUseFifty())
    }

    /**
     * A null question never validates; otherwise the text must equal the question's answer.
     */
    @Test
    fun answersAreCheckedAgainstTheQuestion() {
        assertFalse(GameController.isValidAnswer("beta", null))
        assertFalse(GameController.isValidAnswer("alpha", question(1)))
        assertTrue(GameController.isValidAnswer("beta", question(1)))
    }

    /**
     * A fresh start holds 100 coins. Calling init() again after spending 30 does not grant them
     * anew, leaving 70. setGameLevel(5) then setGameLevel(2) makes the current level 2 while the
     * maximum stays 5.
     */
    @Test
    fun coinsAreGrantedOnceAndLevelsRaiseTheMaximumOnly() {
        RuntimeEnvironment.getApplication()
        assertEquals(100, GameController.remainingCoin())
        GameController.useCoin(30)
        GameController.init()
        assertEquals(70, GameController.remainingCoin())
        GameController.setGameLevel(5)
        GameController.setGameLevel(2)
        assertEquals(2, GameController.getGameLevel())
        assertEquals(5, PreferenceHelper.getMaxId())
    }

    /**
     * processGiftDate returns true once and then false for the same key. Writing 0 into the stored
     * time under en_puzzle_general_pref makes it true once more. The current id and the
     * question-of-the-day date keep separate values.
     */
    @Test
    fun preferencesKeepTheirValuesApart() {
        RuntimeEnvironment.getApplication()
        assertTrue(PreferenceHelper.processGiftDate("reward_time"))
        assertFalse(PreferenceHelper.processGiftDate("reward_time"))
        RuntimeEnvironment.getApplication().getSharedPreferences("en_puzzle_general_pref", 0).edit().putLong("reward_time", 0).commit()
        assertTrue(PreferenceHelper.processGiftDate("reward_time"))
        assertFalse(PreferenceHelper.processGiftDate("reward_time"))
        PreferenceHelper.setCurrentId(5)
        PreferenceHelper.setQod()
        assertEquals(5, PreferenceHelper.getCurrentId())
        assertEquals(AppUtil.currentDate, PreferenceHelper.getQod())
    }

    /**
     * A second insert with id 1 keeps the first row, so the insert ignores duplicates.
     * updateStatus writes the stars of id 2, and resetLevels clears them to 0.
     */
    @Test
    fun daoInsertsOnceUpdatesAndResets() {
        RuntimeEnvironment.getApplication()
        val dao = PuzzleApplication.mInstanceDB.questionDao()
        thread {
            dao.insertQuestion(question(1, "first"))
            dao.insertQuestion(question(1, "duplicate"))
            dao.insertQuestion(question(2))
            dao.updateStatus(question(2, stars = 2))
        }.join()
        assertEquals("first", dao.getNextQuestion(1).await().qn)
        assertEquals(2, dao.getNextQuestion(2).await().starCount)
        assertEquals(2, dao.getQuestions().await().size)
        thread { dao.resetLevels() }.join()
        assertEquals(0, stars(2))
    }

    @Test
    fun versionOneDatabaseOpensThroughTheMigration() {
        // Writes a version-1 table without a qn_image column into question.db before the app opens
        // it.
        val file = RuntimeEnvironment.getApplication().getDatabasePath("question.db").apply { parentFile!!.mkdirs() }
        SQLiteDatabase.openOrCreateDatabase(file, null).apply {
            execSQL("CREATE TABLE en_puzzle (id INTEGER NOT NULL PRIMARY KEY, qid INTEGER NOT NULL, qn_title TEXT NOT NULL, op1 TEXT NOT NULL, op2 TEXT NOT NULL, op3 TEXT NOT NULL, op4 TEXT NOT NULL, qn_answer TEXT NOT NULL, qn_hint TEXT NOT NULL, qn_category TEXT NOT NULL, start_count INTEGER NOT NULL)")
            execSQL("INSERT INTO en_puzzle VALUES (1, 7, 'old', 'a', 'b', 'c', 'd', 'a', 'h', 'c', 2)")
            // version sets SQLite's user_version, which Room reads to choose the migrations to
            // run.
            version = 1
            close()
        }
        // The first stars() call opens Room and so runs the migration. The row keeps its two stars
        // and qid 7 and gains qn_image 'n'.
        assertEquals(2, stars(1))
        assertEquals(1, count("select * from en_puzzle where qn_image='n' and qid=7"))
    }

    /**
     * The import depends on the stored question count. With 10 recorded, only ids 11 and 12 are
     * inserted and the count becomes 12. A recorded 20 is set back to 12 with no new rows. With
     * asset version 1 and a count of 0, no import runs: 2 rows remain and the count stays 0.
     */
    @Test
    fun importAddsOnlyWhatIsNew() {
        RuntimeEnvironment.getApplication()
        PreferenceHelper.setQuestionSize(10)
        // This ready condition replaces the default one, which expects all 12 rows.
        launch { PreferenceHelper.getQuestionSize() == 12 && count("select * from en_puzzle") == 2 }
        assertEquals(2, count("select * from en_puzzle where id in (11, 12)"))
        PreferenceHelper.setQuestionSize(20)
        activity.supportFragmentManager.beginTransaction().add(R.id.game_container, DashboardFragment.newInstance()).commit()
        waitFor { PreferenceHelper.getQuestionSize() == 12 }
        assertEquals(2, count("select * from en_puzzle"))
        PreferenceHelper.setAssetVersion(1)
        PreferenceHelper.setQuestionSize(0)
        activity.supportFragmentManager.beginTransaction().add(R.id.game_container, DashboardFragment.newInstance()).commit()
        waitFor { true }
        // finishTasks drains the serial AsyncTask queue, so the rows are counted only after any
        // import the new dashboard queued.
        finishTasks()
        assertEquals(2, count("select * from en_puzzle"))
        assertEquals(0, PreferenceHelper.getQuestionSize())
    }

    /**
     * With the maximum at 2, question 3 shows the lock and its tap never reaches the listener.
     * Taps on questions 2 and 1 do, giving two.
     */
    @Test
    fun lockedLevelsIgnoreTaps() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceHelper.setMaxId(2)
        val taps = mutableListOf<View>()
        val holder = LevelViewHolder(LayoutInflater.from(app).inflate(R.layout.item_level_game, null)) { taps.add(it) }
        holder.bindView(question(3))
        holder.itemView.performClick()
        assertTrue(taps.isEmpty())
        assertEquals(View.VISIBLE, holder.itemView.findViewById<View>(R.id.iv_level_locked).visibility)
        holder.bindView(question(2))
        holder.itemView.performClick()
        holder.bindView(question(1, stars = 1))
        holder.itemView.performClick()
        assertEquals(2, taps.size)
    }

    /**
     * With 9 coins, below the 10 an answer needs, the answer, the hint and fifty-fifty each open
     * the ad offer instead. That makes three AdDialogFragments, takes no coins and completes no
     * level. Watching the ad from the dialog under "hint" adds 30 (9 → 39).
     */
    @Test
    fun tooFewCoinsOpenTheAdOfferAndCostNothing() {
        launch()
        val options = play()
        PreferenceHelper.setCoins(9)
        options.right().performClick()
        click(R.id.bnHint)
        click(R.id.bnFifty)
        waitFor { true }
        assertEquals(3, activity.supportFragmentManager.fragments.count { it is AdDialogFragment })
        assertEquals(9, PreferenceHelper.getCoins())
        assertTrue(activity.supportFragmentManager.fragments.none { it is LevelCompleteDialogFragment })
        click(R.id.bn_ad, dialog("hint"))
        assertEquals(39, PreferenceHelper.getCoins())
    }

    /**
     * Three misses followed by the right answer still leave one star, not zero.
     */
    @Test
    fun starsNeverDropBelowOne() {
        launch()
        val options = play()
        repeat(3) { options.wrong().performClick() }
        options.right().performClick()
        waitFor { stars(1) == 1 }
    }

    /**
     * Submits an empty pin, then 40 x's that the pin view cuts to the answer's length. Neither
     * opens a dialog or changes coins or stars, but today's date is still recorded.
     */
    @Test
    fun questionOfTheDayWinsNothingWithoutTheAnswer() {
        launch()
        click(R.id.bn_qod)
        click(R.id.bnQoD)
        val pin = view<PinView>(R.id.pinView)
        pin.setText("x".repeat(40))
        assertEquals(activity.mQuestion.ans.length, pin.text!!.length)
        click(R.id.bnQoD)
        assertNull(activity.supportFragmentManager.findFragmentByTag("hint"))
        assertEquals(100, PreferenceHelper.getCoins())
        assertEquals(AppUtil.currentDate, PreferenceHelper.getQod())
        assertEquals(0, stars(1))
    }

    /**
     * With an app registered under the store's package that has a launcher entry, the rating
     * confirm opens the market details URI in that app's link handler instead of the web page.
     */
    @Test
    fun ratingOpensTheStoreAppWhenThereIsOne() {
        val store = ComponentName("com.android.vending", "com.android.vending.Main")
        launch()
        shadowOf(activity.packageManager).addActivityIfNotPresent(store)
        shadowOf(activity.packageManager).addIntentFilterForActivity(store,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        pressBack()
        click(R.id.bn_rate)
        click(R.id.bn_confirmation)
        click(R.id.bn_confirmation)
        val rate = shadowOf(activity.application).nextStartedActivity
        assertEquals("com.google.android.finsky.activities.LaunchUrlHandlerActivity", rate.component!!.className)
        assertEquals("market://details?id=com.miterix.spellingbee", rate.dataString)
    }

    /**
     * Back from the play screen returns to the dashboard without counting, and cancelling the
     * reset returns to settings. On the dashboard, back opens the exit dialog, and back again
     * there finishes the activity.
     */
    @Test
    fun backCountsOnTheDashboardOnlyAndExitsFromTheExitDialog() {
        launch()
        play()
        pressBack()
        assertTrue(top() is DashboardFragment)
        assertEquals(0, PreferenceHelper.getExitCount())
        click(R.id.bn_settings)
        click(R.id.bn_reset)
        click(R.id.bn_cancel)
        assertTrue(top() is GameSettingsDialogFragment)
        activity.supportFragmentManager.popBackStack()
        waitFor { top() is DashboardFragment }
        pressBack()
        pressBack()
        assertTrue(activity.isFinishing)
    }
}
