/*
 * Persists app-wide settings and progress in a single private SharedPreferences file named by
 * PREF_NAME, through static companion functions. Each getter and setter looks up that file again
 * through PuzzleApplication.mAppContext, so that context must be usable before any call. Getters
 * supply a fixed default when a key is absent. Setters write through apply(), which updates the
 * in-memory values at once and saves to disk in the background. processGiftDate adds a
 * once-per-day check keyed by caller-supplied names, and the hint flags use one key per question
 * id.
 */
package com.miterix.spellingbee.util

import android.content.Context
import com.miterix.spellingbee.PuzzleApplication
import java.util.Calendar

class PreferenceHelper {
    companion object {
        /**
         * Every function here reads and writes this one file; changing the name would point all
         * reads at a new, empty file and lose the saved values.
         */
        private val PREF_NAME = "en_puzzle_general_pref"
        private var PRIVATE_MODE = Context.MODE_PRIVATE

        fun getLanguage(): String? {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            // Returns null rather than a fallback language when nothing has been saved, so callers
            // can tell that no choice was made yet.
            return sharedPref.getString("lang", null)
        }

        fun setLanguage(lang: String) {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            sharedPref.edit().putString("lang", lang).apply()
        }

        fun getExitCount(): Int {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            val count = sharedPref.getInt("exit", 0)
            return count
        }

        fun setExitCount(count: Int) {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            sharedPref.edit().putInt("exit", count).apply()
        }

        fun getAssetVersion(): Int {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            val count = sharedPref.getInt("asset_version", 0)
            return count
        }

        fun setAssetVersion(version: Int) {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            sharedPref.edit().putInt("asset_version", version).apply()
        }

        fun getCurrentId(): Int {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            // Defaults to 1, unlike the other counters here, so a fresh install starts at id 1
            // rather than 0.
            return sharedPref.getInt("current_id", 1)
        }

        fun setCurrentId(qid: Int) {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            sharedPref.edit().putInt("current_id", qid).apply()
        }

        fun getQuestionSize(): Int {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            return sharedPref.getInt("qsize", 0)
        }

        fun setQuestionSize(size: Int) {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            sharedPref.edit().putInt("qsize", size).apply()
        }



        fun getMaxId(): Int {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            return sharedPref.getInt("max", 0)
        }

        fun setMaxId(qid: Int) {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            sharedPref.edit().putInt("max", qid).apply()
        }

        fun getHintQuestion(qid: Int): Boolean {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            // Keys are built per question, so qid 12 reads "hint_12"; ids that were never set read
            // as false.
            return sharedPref.getBoolean("hint_" + qid, false)
        }

        fun setHintQuestion(qid: Int) {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            // This overload only ever sets the flag to true; use the two-argument form to clear
            // it.
            sharedPref.edit().putBoolean("hint_" + qid, true).apply()
        }

        fun setHintQuestion(qid: Int, flag: Boolean) {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )
            sharedPref.edit().putBoolean("hint_" + qid, flag).apply()
        }

        fun getCoins(): Int {
            // Returns -1 when no coin value was ever stored, which keeps an unset balance apart
            // from a stored zero.
            return PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME,
                PRIVATE_MODE
            ).getInt("coin", -1)
        }

        fun processGiftDate(key: String): Boolean {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )

            // Truncating to local midnight makes every call on the same day produce the same value
            // for today, so equal values mean the same day.
            val calendar = Calendar.getInstance()
            calendar[Calendar.HOUR_OF_DAY] = 0
            calendar[Calendar.MINUTE] = 0
            calendar[Calendar.SECOND] = 0
            calendar[Calendar.MILLISECOND] = 0

            val today = calendar.timeInMillis

            val date =  sharedPref.getLong(key, -1)
            // -1 marks a key never seen, so the first call for a key stores today and counts as a
            // new day.
            if (date == -1L) {
                sharedPref.edit().putLong(key, today).apply()
                return true
            }

            // Example: the stored value is yesterday's midnight, so the first call today differs,
            // stores today and returns true; a second call the same day finds equal values and
            // returns false. Any differing stored value counts, including a later one.
            if (date != today) sharedPref.edit().putLong(key, today).apply()
            return date != today
        }

        fun setCoins(coins: Int) {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME,
                PRIVATE_MODE
            )

            val edit = sharedPref.edit()
            edit.putInt("coin", coins)
            edit.apply()
        }

        fun setSound(value: Boolean) {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME,
                PRIVATE_MODE
            )
            sharedPref.edit().putBoolean("sound", value).apply()
        }

        fun getSound(): Boolean {
            // Sound reads as on until setSound stores a value.
            return PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME,
                PRIVATE_MODE
            ).getBoolean("sound", true)
        }

        fun setNotification(value: Boolean) {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME,
                PRIVATE_MODE
            )
            sharedPref.edit().putBoolean("notification", value).apply()
        }

        fun getNotification(): Boolean {
            // Notifications also read as on until a value is stored.
            return PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME,
                PRIVATE_MODE
            ).getBoolean("notification", true)
        }

        fun setHelpInit(value: Boolean) {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME,
                PRIVATE_MODE
            )
            sharedPref.edit().putBoolean("help", value).apply()
        }

        fun getHelpInit(): Boolean {
            // Reads false until setHelpInit(true) has been called.
            return PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME,
                PRIVATE_MODE
            ).getBoolean("help", false)
        }

        fun setQod() {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )

            // Stores, as a string, whatever AppUtil.currentDate yields at the moment of the call.
            sharedPref.edit().putString("qod", AppUtil.currentDate).apply()
        }

        fun getQod(): String {
            val sharedPref = PuzzleApplication.mAppContext.getSharedPreferences(
                PREF_NAME, PRIVATE_MODE
            )

            // Returns an empty string rather than null when setQod was never called, because the
            // default passed here is non-null.
            return sharedPref.getString("qod", "").toString()
        }
    }
}
