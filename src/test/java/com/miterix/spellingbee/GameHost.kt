package com.miterix.spellingbee

import android.os.AsyncTask
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.miterix.spellingbee.db.AppDatabase
import com.miterix.spellingbee.ui.DashboardActivity
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration
import java.util.concurrent.CountDownLatch

/**
 * Runs the game in its host as the manifest starts it: PuzzleApplication, then DashboardActivity.
 * The application is created lazily, after the host has been told the media info of the raw sounds.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
abstract class GameHost {
    lateinit var controller: ActivityController<DashboardActivity>
    val activity: DashboardActivity get() = controller.get()

    @Before
    fun tellHostTheSounds() {
        // frames come at the host's clock, so the game's looping animators can't hold it
        ShadowChoreographer.setPaused(true)
        // Each raw sound gets media info of 100 ms length and no preparation delay, because the
        // shadow media player fails on a data source it has no info for.
        for (sound in listOf(R.raw.button_click, R.raw.one, R.raw.two, R.raw.three)) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.miterix.spellingbee/$sound"),
                ShadowMediaPlayer.MediaInfo(100, 0))
        }
    }

    @After
    fun closeDatabase() {
        // Queued background tasks finish first, so none of them writes to the database after it is
        // closed.
        finishTasks()
        // Reflection clears the static database instance, so the next test opens a new database
        // instead of reusing a closed one.
        val instance = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (instance.get(null) as AppDatabase?)?.close()
        instance.set(null, null)
    }

    /** Starts the dashboard and waits until the question import has finished and a question is picked */
    fun launch(ready: () -> Boolean = { runCatching { activity.mQuestion }.isSuccess && count("select * from en_puzzle") == 12 }): DashboardActivity {
        controller = Robolectric.buildActivity(DashboardActivity::class.java).setup()
        // The default check treats a throwing mQuestion as not yet picked, and it also waits for
        // all 12 imported rows.
        waitFor(ready)
        return activity
    }

    /**
     * Queries go through the game's own Room helper, so they see what the game wrote.
     */
    private val db get() = PuzzleApplication.mInstanceDB.openHelper.readableDatabase

    fun count(sql: String): Int = db.query(sql).use { it.count }

    fun stars(id: Int): Int = db
        .query("select start_count from en_puzzle where id=$id").use { it.moveToFirst(); it.getInt(0) }

    /** Waits until the game's background tasks queued so far (AsyncTask's serial executor) have run */
    fun finishTasks() {
        val done = CountDownLatch(1)
        // The serial executor runs tasks in order, so when this one counts down, every task queued
        // before it has run.
        AsyncTask.SERIAL_EXECUTOR.execute { done.countDown() }
        waitFor { done.count == 0L }
    }

    fun waitFor(condition: () -> Boolean) {
        // The limit is ten seconds of wall time, after which the wait fails with "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            // Each round moves the paused main looper's clock by 100 ms and runs whatever becomes
            // due, then checks the condition.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            if (condition()) return
            check(System.currentTimeMillis() < end) { "timed out" }
            // The short sleep gives background threads time to work between rounds.
            Thread.sleep(10)
        }
    }

    /**
     * The fragment added last is taken as the one on top.
     */
    fun top(): Fragment = activity.supportFragmentManager.fragments.last()

    fun <T : View> view(id: Int): T = activity.findViewById(id)

    fun click(id: Int, root: View = activity.window.decorView) {
        root.findViewById<View>(id).performClick()
        // Waiting on a condition that is always true is exactly one looper round, which lets the
        // work posted by the click run.
        waitFor { true }
    }

    /** The view of the dialog fragment shown under [tag] */
    fun dialog(tag: String): View = (activity.supportFragmentManager.findFragmentByTag(tag) as DialogFragment).requireView()

    fun pressBack() {
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))
        activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK))
        waitFor { true }
    }

    fun coins(): String = view<Button>(R.id.bn_coins).text.toString()

    /** Opens the play screen of the current question and returns its option buttons */
    fun play(): List<Button> {
        click(R.id.bn_play)
        return listOf(R.id.bnOptionA, R.id.bnOptionB, R.id.bnOptionC, R.id.bnOptionD).map { view(it) }
    }

    /** The answer of the question that the play screen shows */
    fun answer(): String = db
        .query("select qn_answer from en_puzzle where qn_title=?", arrayOf(view<TextView>(R.id.tvQuestion).text.toString()))
        .use { it.moveToFirst(); it.getString(0) }

    /**
     * This throws NoSuchElementException if no button shows the stored answer.
     */
    fun List<Button>.right(): Button = answer().let { answer -> first { it.text.toString() == answer } }

    /**
     * This takes the first non-matching button, so which wrong option is picked depends on the
     * button order.
     */
    fun List<Button>.wrong(): Button = answer().let { answer -> first { it.text.toString() != answer } }
}
