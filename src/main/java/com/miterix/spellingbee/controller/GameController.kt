/*
 * Static helpers apply game rules to state kept in PreferenceHelper: coin balance, current and
 * highest level, paid hints and gift timers. Affordability checks compare the stored balance with
 * fixed prices, while addCoin and useCoin read it and store the sum.
 */
package com.miterix.spellingbee.controller

import com.miterix.spellingbee.model.Question
import com.miterix.spellingbee.util.PreferenceHelper

class GameController {

    companion object {

        private var gameLevel: Int = 1

        const val LEVEL_COMPLETE=10
        const val HINT=50
        const val FUEL=10
        const val REWARD=30
        const val LIFE_FIFTY=100

        var sStar=3


        fun canShowHint(id:Int):Boolean{
            val coins = PreferenceHelper.getCoins()
            // A hint already shown for this id stays free; otherwise the balance must cover HINT,
            // which is 50 coins.
            return PreferenceHelper.getHintQuestion(id) || coins >=HINT
        }

        fun canUseFifty():Boolean{
            return PreferenceHelper.getCoins() >= LIFE_FIFTY
        }

        fun isHintNeedsCoins(id: Int):Boolean{
            return !PreferenceHelper.getHintQuestion(id)
        }

        fun hintDisplayed(id:Int){
            PreferenceHelper.setHintQuestion(id)
        }

        fun isValidAnswer(ans: String?, qn:Question?): Boolean{
           // The comparison is exact and case-sensitive, and a null answer or question is never
           // valid.
           return if(qn != null && ans != null){
                qn.ans.equals(ans)
            }else{
                false
            }
        }


        fun getGameLevel(): Int {
           return PreferenceHelper.getCurrentId()
        }

        fun setGameLevel(level: Int) {
            gameLevel=level
            PreferenceHelper.setCurrentId(level)
            // Max id only grows, so replaying an earlier level keeps the highest level reached.
            if(PreferenceHelper.getMaxId() < level){
                PreferenceHelper.setMaxId(level)
            }
        }

        fun addCoin(count:Int) {
            var coins=PreferenceHelper.getCoins()
            PreferenceHelper.setCoins(coins+count)
        }

        fun useCoin(count:Int) {
            var coins=PreferenceHelper.getCoins()
            PreferenceHelper.setCoins(coins-count)
        }

        fun remainingCoin(): Int {
            return PreferenceHelper.getCoins()
        }

        fun init(){
            // A stored value of -1 means no coins yet; adding 101 to it leaves 100, which exactly
            // meets LIFE_FIFTY.
            if(remainingCoin()==-1){
                // no coins stored yet: grant the starting amount
                addCoin(101)
            }
        }

        fun isNextDay():Boolean{
            return PreferenceHelper.processGiftDate("reward_time")
        }
        fun isNextRewardDay():Boolean{
            return PreferenceHelper.processGiftDate("reward_time_repeat_day")
        }


    }

}
