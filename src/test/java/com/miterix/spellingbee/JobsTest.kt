/*
 * Drives each feature of the game end to end through the dashboard that GameHost launches. Every
 * test calls launch() first, clicks views by id, pumps the main looper with waitFor, and then
 * checks the screen, the coin button, the stored preferences and the en_puzzle table. Coin figures
 * start from a fresh 100. The assertions show a wrong answer costs 10, a hint 50, fifty-fifty 100,
 * and an ad grants 30. Dialogs are looked up by fragment tag. The hint dialog and the
 * level-complete dialog share the tag "hint", so tests also check the fragment type.
 */
package com.miterix.spellingbee

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.net.Uri
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.miterix.spellingbee.controller.GameController
import com.miterix.spellingbee.model.Question
import com.miterix.spellingbee.ui.AddCoinDialogFragment
import com.miterix.spellingbee.ui.DashboardFragment
import com.miterix.spellingbee.ui.ExitDialogFragment
import com.miterix.spellingbee.ui.GameSettingsDialogFragment
import com.miterix.spellingbee.ui.HelpFragment
import com.miterix.spellingbee.ui.HintDialogFragment
import com.miterix.spellingbee.ui.LanguageChangeFragment
import com.miterix.spellingbee.ui.LevelCompleteDialogFragment
import com.miterix.spellingbee.ui.LevelListFragment
import com.miterix.spellingbee.ui.LikeDialogFragment
import com.miterix.spellingbee.ui.PlayFragment
import com.miterix.spellingbee.ui.PlayQodFragment
import com.miterix.spellingbee.ui.QoDDialogFragment
import com.miterix.spellingbee.ui.RatingDialogFragment
import com.miterix.spellingbee.ui.ResetDialogFragment
import com.miterix.spellingbee.ui.TermsDialogFragment
import com.miterix.spellingbee.util.AppUtil
import com.miterix.spellingbee.util.PreferenceHelper
import com.miterix.spellingbee.widget.PinView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File

/** A short test of each thing the game does, through the game as its host starts it */
class JobsTest : GameHost() {

    /**
     * Checks a fresh start: level 1, 100 coins, question id 1 and the dashboard on top.
     */
    @Test
    fun start() {
        launch()
        assertEquals("Level 1", view<Button>(R.id.bn_levels).text.toString())
        assertEquals("100", coins())
        assertEquals(1, activity.mQuestion.id)
        assertTrue(top() is DashboardFragment)
        // The facts arrive after launch's ready condition is met, so their count of four is
        // awaited rather than read at once.
        waitFor { activity.factList.size == 4 }
        assertTrue(activity.factList.any { it.title == "Spelling bees" && it.info.startsWith("The first spelling bees") })
        // turned, the dashboard comes back with the same game, and the old screen no longer follows it
        val old = activity
        // configurationChange recreates the activity through the controller. addCoin(5) reaches
        // the new activity's view model, so the new screen shows 100 + 5 = 105 while the old
        // instance's button keeps 100.
        controller.configurationChange(Configuration(old.resources.configuration).apply { orientation = Configuration.ORIENTATION_LANDSCAPE })
        activity.questionViewModel.addCoin(5)
        assertEquals("105", coins())
        assertEquals("100", old.findViewById<Button>(R.id.bn_coins).text.toString())
    }

    /**
     * Plays question 1. One wrong answer costs 10 (100 → 90), and the right answer then completes
     * the level with two stars. Together with the other tests, this traces three stars minus one
     * per miss.
     */
    @Test
    fun playLevel() {
        launch()
        val options = play()
        assertTrue(top() is PlayFragment)
        val first = view<TextView>(R.id.tvQuestion).text.toString()
        assertEquals(activity.mQuestion.qn, first)
        val wrong = options.wrong()
        wrong.performClick()
        // A miss gives the tapped button an animation; only its presence is checked, since frames
        // are paused in GameHost.
        assertNotNull(wrong.animation)
        assertEquals("90", coins())
        options.right().performClick()
        // The level-complete dialog uses the tag "hint", so the wait is on the fragment's type and
        // not just on the tag.
        waitFor { activity.supportFragmentManager.findFragmentByTag("hint") is LevelCompleteDialogFragment }
        val complete = dialog("hint")
        assertEquals(View.VISIBLE, complete.findViewById<View>(R.id.iv_star_two).visibility)
        assertEquals(View.INVISIBLE, complete.findViewById<View>(R.id.iv_star_three).visibility)
        // The star write for id 1 and the switch to the next question both happen later. Waiting
        // on both keeps the asserts below from racing them.
        waitFor { stars(1) == 2 && view<TextView>(R.id.tvQuestion).text.toString() != first }
        click(R.id.tv_continue, complete)
        // Continuing raises the coins from 90 back to 100, and both the level button and the
        // stored current id move on to 2.
        assertEquals("100", coins())
        assertEquals("Level 2", view<Button>(R.id.bn_levels).text.toString())
        assertEquals(2, PreferenceHelper.getCurrentId())
        options.right().performClick()
        assertEquals("90", coins())
    }

    /**
     * The first hint on a question costs 50 (100 → 50). Reopening it for the same question leaves
     * 50, so a shown hint is paid for once.
     */
    @Test
    fun hint() {
        launch()
        play()
        click(R.id.bnHint)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("hint") is HintDialogFragment)
        assertEquals(activity.mQuestion.hint, dialog("hint").findViewById<TextView>(R.id.tv_hint).text.toString())
        assertEquals("50", coins())
        click(R.id.bn_continue, dialog("hint"))
        click(R.id.bnHint)
        assertEquals("50", coins())
    }

    /**
     * Fifty-fifty costs 100 coins, all of a fresh start, and hides two of the four options but
     * never the right one.
     */
    @Test
    fun fiftyFifty() {
        launch()
        val options = play()
        click(R.id.bnFifty)
        assertEquals("0", coins())
        assertEquals(View.VISIBLE, options.right().visibility)
        assertEquals(2, options.count { it.visibility == View.INVISIBLE })
        // after a wrong answer the shown options change places; the right one stays shown
        PreferenceHelper.setCoins(100)
        repeat(10) {
            // right() is looked up again each round by matching button text against the stored
            // answer, so a visible wrong option is picked even after the options move.
            options.first { it.visibility == View.VISIBLE && it != options.right() }.performClick()
            (top() as PlayFragment).onAnimationEnd(null)
            assertEquals(View.VISIBLE, options.right().visibility)
        }
    }

    /**
     * Registers an activity that accepts ACTION_SEND of image/png so the share intent has a
     * receiver. The test then expects a content URI under the app's own authority and a non-empty
     * puzzle_share.png in filesDir.
     */
    @Test
    fun share() {
        launch()
        play()
        val sender = ComponentName("com.example.share", "com.example.share.Send")
        shadowOf(activity.packageManager).addActivityIfNotPresent(sender)
        shadowOf(activity.packageManager).addIntentFilterForActivity(sender, IntentFilter(Intent.ACTION_SEND, "image/png").apply { addCategory(Intent.CATEGORY_DEFAULT) })
        click(R.id.bnShare)
        waitFor { shadowOf(activity).peekNextStartedActivity() != null }
        val sent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_SEND, sent.action)
        val uri = sent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", uri.scheme)
        assertEquals("com.miterix.spellingbee", uri.authority)
        assertTrue(File(activity.filesDir, "puzzle_share.png").length() > 0)
        waitFor { top() is PlayFragment }
        // leaving the game at once: the screenshot no longer comes after the screen is gone
        click(R.id.bnShare)
        // The second share is followed at once by tearing the activity down. The repeated idle
        // passes let any pending screenshot work run afterwards, and the test passes only if none
        // of it throws.
        controller.pause().stop().destroy()
        repeat(6) { waitFor { true } }
    }

    /**
     * The answer is typed in upper case and still accepted. A win records today's date, gives
     * question 1 three stars, raises the coins from 100 to 200 and moves on to level 2 on the play
     * screen.
     */
    @Test
    fun questionOfTheDay() {
        launch()
        click(R.id.bn_qod)
        val pin = view<PinView>(R.id.pinView)
        assertEquals(View.VISIBLE, pin.visibility)
        pin.setText(activity.mQuestion.ans.uppercase())
        click(R.id.bnQoD)
        assertEquals(AppUtil.currentDate, PreferenceHelper.getQod())
        assertEquals("Congratulations!", dialog("hint").findViewById<TextView>(R.id.tv_level).text.toString())
        waitFor { stars(1) == 3 }
        click(R.id.tv_continue, dialog("hint"))
        assertEquals("200", coins())
        assertEquals("Level 2", view<Button>(R.id.bn_levels).text.toString())
        assertEquals(View.VISIBLE, view<View>(R.id.bnOptionA).visibility)
        activity.supportFragmentManager.popBackStack()
        waitFor { top() is DashboardFragment }
        click(R.id.bn_qod)
        // A second visit on the same day opens QoDDialogFragment under "qod_state" instead of the
        // answer field.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("qod_state") is QoDDialogFragment)
    }

    /**
     * Marks question 1 solved with two stars and raises the level to 2 through the view model,
     * then checks the grid. It expects 12 items, two stars on the first, and a lock on the third
     * because the maximum is 2.
     */
    @Test
    fun levels() {
        launch()
        val solved = activity.mQuestion.apply { starCount = 2 }
        activity.questionViewModel.updateQuestion(solved)
        activity.questionViewModel.setGameLevel(2)
        waitFor { stars(1) == 2 }
        click(R.id.bn_levels)
        assertTrue(top() is LevelListFragment)
        val grid = view<RecyclerView>(R.id.rv_levels)
        // The RecyclerView binds its items during later layout passes, so position 2 must have a
        // holder before any holder is read.
        waitFor { grid.adapter?.itemCount == 12 && grid.findViewHolderForAdapterPosition(2) != null }
        val first = grid.findViewHolderForAdapterPosition(0)!!.itemView
        // Each level item view carries its Question as its tag.
        val second = grid.findViewHolderForAdapterPosition(1)!!.itemView.tag as Question
        assertEquals(View.VISIBLE, first.findViewById<View>(R.id.iv_star_two).visibility)
        assertEquals(View.INVISIBLE, first.findViewById<View>(R.id.iv_star_three).visibility)
        assertEquals(View.VISIBLE, grid.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<View>(R.id.iv_level_locked).visibility)
        first.performClick()
        waitFor { top() is PlayFragment }
        assertEquals(solved.qn, view<TextView>(R.id.tvQuestion).text.toString())
        // Replaying level 1 from the list sets the level button back to Level 1, even though level
        // 2 is unlocked.
        assertEquals("Level 1", view<Button>(R.id.bn_levels).text.toString())
        // onLevelSelect is called directly with level 2's question, and the new top fragment's
        // question text is read from its own view.
        activity.onLevelSelect(second)
        waitFor { true }
        assertEquals(second.qn, top().requireView().findViewById<TextView>(R.id.tvQuestion).text.toString())
    }

    /**
     * Expects the build label and the notification switch on. The sound switch writes false to the
     * preference at once. With sound off, a click leaves the shared media player silent, and
     * reopening settings reads the switch back from the preference.
     */
    @Test
    fun settings() {
        launch()
        click(R.id.bn_settings)
        assertTrue(top() is GameSettingsDialogFragment)
        assertEquals("1.0.14", view<TextView>(R.id.tv_build).text.toString())
        assertTrue(view<SwitchCompat>(R.id.sw_notification).isChecked)
        view<SwitchCompat>(R.id.sw_sound).performClick()
        assertFalse(PreferenceHelper.getSound())
        click(R.id.bn_coins)
        assertFalse(PuzzleApplication.mMediaPlayer.isPlaying)
        activity.supportFragmentManager.popBackStack()
        waitFor { top() is DashboardFragment }
        click(R.id.bn_settings)
        assertFalse(view<SwitchCompat>(R.id.sw_sound).isChecked)
    }

    /**
     * Sets up progress: three stars on question 1, level 2, and a paid hint on question 2. It
     * waits for the star write, then confirms the reset from settings. Stars return to 0, the
     * level and the maximum to 1, and the hint on question 2 is unpaid again.
     */
    @Test
    fun reset() {
        launch()
        activity.questionViewModel.updateQuestion(activity.mQuestion.apply { starCount = 3 })
        activity.questionViewModel.setGameLevel(2)
        GameController.hintDisplayed(2)
        waitFor { stars(1) == 3 }
        click(R.id.bn_settings)
        click(R.id.bn_reset)
        assertTrue(top() is ResetDialogFragment)
        click(R.id.bn_confirmation)
        waitFor { stars(1) == 0 }
        assertEquals("Level 1", view<Button>(R.id.bn_levels).text.toString())
        assertEquals(1, PreferenceHelper.getMaxId())
        assertFalse(PreferenceHelper.getHintQuestion(2))
    }

    /**
     * The help screen steps through its hints on taps of ly_parent. After four taps the
     * hint-button text has replaced the level text, and the fifth tap returns to the dashboard.
     */
    @Test
    fun help() {
        launch()
        click(R.id.bn_help)
        assertTrue(top() is HelpFragment)
        assertEquals(View.VISIBLE, view<View>(R.id.tv_hint_level).visibility)
        repeat(4) { click(R.id.ly_parent) }
        assertEquals(View.VISIBLE, view<View>(R.id.tv_hint_hint).visibility)
        assertEquals(View.GONE, view<View>(R.id.tv_hint_level).visibility)
        click(R.id.ly_parent)
        assertTrue(top() is DashboardFragment)
    }

    /**
     * Watching the ad from the add_coins dialog grants 30 (100 → 130), both on the button and in
     * the preference.
     */
    @Test
    fun coinsFromAd() {
        launch()
        click(R.id.bn_coins)
        assertTrue(activity.supportFragmentManager.findFragmentByTag("add_coins") is AddCoinDialogFragment)
        click(R.id.bn_ad, dialog("add_coins"))
        assertEquals("130", coins())
        assertEquals(130, PreferenceHelper.getCoins())
    }

    /**
     * Back on the dashboard opens the exit dialog four times, even with a cancel after each. The
     * fifth back opens LikeDialogFragment instead, so the count survives cancels. Once that dialog
     * is popped, back opens the exit dialog again, and confirming it finishes the activity.
     */
    @Test
    fun backAndExit() {
        launch()
        repeat(4) {
            pressBack()
            assertTrue(top() is ExitDialogFragment)
            click(R.id.bn_cancel)
            assertTrue(top() is DashboardFragment)
        }
        pressBack()
        assertTrue(top() is LikeDialogFragment)
        activity.supportFragmentManager.popBackStack()
        pressBack()
        click(R.id.bn_confirmation)
        assertTrue(activity.isFinishing)
    }

    /**
     * Declining in the like dialog starts a chooser that wraps an ACTION_SENDTO mail intent with
     * mailto: data and one recipient. Accepting leads to RatingDialogFragment, whose confirm opens
     * the store's web page with ACTION_VIEW.
     */
    @Test
    fun feedbackAndRating() {
        launch()
        pressBack()
        click(R.id.bn_rate)
        assertTrue(top() is LikeDialogFragment)
        click(R.id.bn_cancel)
        val chooser = shadowOf(activity).nextStartedActivity
        val email = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, email.action)
        assertEquals("mailto:", email.dataString)
        assertEquals("feedback@mail.example", email.getStringArrayExtra(Intent.EXTRA_EMAIL)!![0])
        pressBack()
        click(R.id.bn_rate)
        click(R.id.bn_confirmation)
        assertTrue(top() is RatingDialogFragment)
        click(R.id.bn_confirmation)
        // The store intent is started from the application, so it is read from the application's
        // shadow rather than the activity's.
        val store = shadowOf(activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        assertEquals("http://play.google.com/store/apps/details?id=com.miterix.spellingbee", store.dataString)
    }

    @Test
    fun analytics() {
        launch()
        click(R.id.bn_levels)
        pressBack()
        click(R.id.bn_play)
        // Analytics events are read back from the log under the FirebaseAnalytics tag; only
        // view_item lines carrying value=1 count.
        val views = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }.filter { it.startsWith("view_item") && "value=1" in it }
        assertTrue(views.any { "destination=level" in it })
        assertTrue(views.any { "destination=play" in it })
    }

    /**
     * Puts screens that the flows above never reach straight into game_container. These are the
     * question-of-the-day play screen, the terms screen that returns to it, and the language
     * change. The language change resets the maximum to 0 and reimports the 12 questions before
     * the dashboard shows.
     */
    @Test
    fun screensNoOtherScreenOpens() {
        launch()
        val manager = activity.supportFragmentManager
        manager.beginTransaction().replace(R.id.game_container, PlayQodFragment.newInstance(activity.mQuestion)).commitNow()
        assertEquals(activity.mQuestion.qn, view<TextView>(R.id.tvQuestion).text.toString())
        assertNotNull(view<PinView>(R.id.pinView))
        manager.beginTransaction().replace(R.id.game_container, TermsDialogFragment.newInstance()).addToBackStack(null).commit()
        waitFor { top() is TermsDialogFragment }
        click(R.id.bn_continue)
        assertTrue(top() is PlayQodFragment)
        // Level 4 is set first so that the reset by the language change shows as the maximum
        // dropping to 0.
        activity.questionViewModel.setGameLevel(4)
        manager.beginTransaction().replace(R.id.game_container, LanguageChangeFragment.newInstance()).commitNow()
        click(R.id.bn_confirmation)
        assertEquals(0, PreferenceHelper.getMaxId())
        waitFor { top() is DashboardFragment && PreferenceHelper.getQuestionSize() == 12 }
        // the dashboard that was replaced no longer follows the questions
        val shown = activity.mQuestion.apply { starCount = 1 }
        activity.questionViewModel.updateQuestion(shown)
        waitFor { stars(shown.id) == 1 }
        // Several idle passes give the dashboard that was replaced a chance to react to the
        // update; its log must then hold no line about a missing activity.
        repeat(5) { waitFor { true } }
        assertTrue(ShadowLog.getLogsForTag("DashboardFragment").none { "Activity is nul" in it.msg })
        // The dashboard's exit button finishes the activity directly, with no exit dialog in
        // between.
        click(R.id.bn_exit)
        assertTrue(activity.isFinishing)
    }
}
