package com.miterix.spellingbee

import android.widget.Button
import org.junit.Test

/** Starts the game in its host and prints the dashboard: mvn -B test -Dtest=StartGame */
class StartGame : GameHost() {

    @Test
    fun start() {
        launch()
        // This prints the level label, the coins and the picked question on one line.
        println("${view<Button>(R.id.bn_levels).text} | coins ${view<Button>(R.id.bn_coins).text} | ${activity.mQuestion.qn}")
    }
}
