/*
 * Sends app usage events to an analytics service through the analytics object held by a
 * DashboardActivity. Each function builds a new Bundle, puts in one value and sometimes a fixed
 * label, then calls logEvent once. The functions keep no state of their own and share nothing
 * beyond the activity passed in. Screens, settings and ads all share the standard VIEW_ITEM event
 * and are told apart only by the DESTINATION string, so a new one should follow that pattern with
 * a label of its own.
 */
package com.miterix.spellingbee.util

import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics
import com.miterix.spellingbee.ui.DashboardActivity

class AnalyticsUtil {

    companion object {

        /**
         * Logs the "feedback" event with the constant 1, so the only useful data is how many times
         * the event occurs.
         */
        fun logExitFeedback(activity: DashboardActivity){
            val bundle = Bundle()
            bundle.putInt("feedback",  1)
            activity.analytics.logEvent("feedback",bundle)

        }

        /**
         * The question number is stored as a string, not an int, under "q_no"; for example, 7 is
         * logged as "7".
         */
        fun logHint(activity: DashboardActivity,value : Int){
            val bundle = Bundle()
            bundle.putString("q_no", value.toString())
            activity.analytics.logEvent("hint",bundle)

        }

        /**
         * Uses the same "q_no" key as logHint, so hints and answers are told apart only by the
         * event name.
         */
        fun logAnswer(activity: DashboardActivity,value : Int){
            val bundle = Bundle()
            bundle.putString("q_no", value.toString())
            activity.analytics.logEvent("answer",bundle)

        }

        /**
         * The question text is passed through unchanged under "question" in a "game_progress"
         * event.
         */
        fun logProgress(activity: DashboardActivity,value : String){
            val bundle = Bundle()
            bundle.putString("question", value)
            activity.analytics.logEvent("game_progress",bundle)

        }

        /**
         * Uses the standard earn-virtual-currency event, with VALUE holding the amount and the
         * currency name fixed to "earn".
         */
        fun rewardEarned(activity: DashboardActivity,value : Int){
            val bundle = Bundle()
            bundle.putInt(FirebaseAnalytics.Param.VALUE, value)
            bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "earn")
            activity.analytics.logEvent(FirebaseAnalytics.Event.EARN_VIRTUAL_CURRENCY,bundle)

        }

        /**
         * The level argument goes into VALUE of the standard spend event, and the currency name
         * "spent" also sets it apart from rewardEarned.
         */
        fun rewardSpent(activity: DashboardActivity,level : Int){
            val bundle = Bundle()
            bundle.putInt(FirebaseAnalytics.Param.VALUE, level)
            bundle.putString(FirebaseAnalytics.Param.VIRTUAL_CURRENCY_NAME, "spent")
            activity.analytics.logEvent(FirebaseAnalytics.Event.SPEND_VIRTUAL_CURRENCY,bundle)

        }

        /**
         * The two ad loggers differ only in DESTINATION, "MainAd" here and "LevelAd" in logPlayAd.
         */
        fun logMainScreenAd(activity: DashboardActivity,level : Int){
            val bundle = Bundle()
            bundle.putInt(FirebaseAnalytics.Param.VALUE, level)
            bundle.putString(FirebaseAnalytics.Param.DESTINATION, "MainAd")
            activity.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle)

        }

        fun logPlayAd(activity: DashboardActivity,level : Int){
            val bundle = Bundle()
            bundle.putInt(FirebaseAnalytics.Param.VALUE, level)
            bundle.putString(FirebaseAnalytics.Param.DESTINATION, "LevelAd")
            activity.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle)

        }

        /**
         * VALUE is a Boolean here rather than an int; for example, false logs VALUE false with
         * DESTINATION "music".
         */
        fun logMusicSettings(activity: DashboardActivity,state : Boolean){
            val bundle = Bundle()
            bundle.putBoolean(FirebaseAnalytics.Param.VALUE, state)
            bundle.putString(FirebaseAnalytics.Param.DESTINATION, "music")
            activity.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle)

        }

        fun logNotificationSettings(activity: DashboardActivity,state : Boolean){
            val bundle = Bundle()
            bundle.putBoolean(FirebaseAnalytics.Param.VALUE, state)
            bundle.putString(FirebaseAnalytics.Param.DESTINATION, "notification")
            activity.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle)

        }

        /**
         * The open argument goes into VALUE unchanged, and the fixed DESTINATION string alone
         * names the screen.
         */
        fun logHelp(activity: DashboardActivity,open : Int){
            val bundle = Bundle()
            bundle.putInt(FirebaseAnalytics.Param.VALUE, open)
            bundle.putString(FirebaseAnalytics.Param.DESTINATION, "help")
            activity.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle)

        }

        fun logSettings(activity: DashboardActivity,open : Int){
            val bundle = Bundle()
            bundle.putInt(FirebaseAnalytics.Param.VALUE, open)
            bundle.putString(FirebaseAnalytics.Param.DESTINATION, "settings")
            activity.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle)

        }

        fun logLevel(activity: DashboardActivity,open : Int){
            val bundle = Bundle()
            bundle.putInt(FirebaseAnalytics.Param.VALUE, open)
            bundle.putString(FirebaseAnalytics.Param.DESTINATION, "level")
            activity.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle)

        }

        fun logPlay(activity: DashboardActivity,open : Int){
            val bundle = Bundle()
            bundle.putInt(FirebaseAnalytics.Param.VALUE, open)
            bundle.putString(FirebaseAnalytics.Param.DESTINATION, "play")
            activity.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle)

        }

        fun logQod(activity: DashboardActivity,open : Int){
            val bundle = Bundle()
            bundle.putInt(FirebaseAnalytics.Param.VALUE, open)
            bundle.putString(FirebaseAnalytics.Param.DESTINATION, "qod")
            activity.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle)

        }

        /**
         * Like the other VIEW_ITEM loggers, only the "reset" label tells this event apart from the
         * rest.
         */
        fun logReset(activity: DashboardActivity,open : Int){
            val bundle = Bundle()
            bundle.putInt(FirebaseAnalytics.Param.VALUE, open)
            bundle.putString(FirebaseAnalytics.Param.DESTINATION, "reset")
            activity.analytics.logEvent(FirebaseAnalytics.Event.VIEW_ITEM,bundle)

        }
    }

}
