/*
 * Gives today's date as text: four-digit year, month and day joined by dots.
 */
package com.miterix.spellingbee.util

import java.text.SimpleDateFormat
import java.util.Date

class AppUtil {

    companion object {

        /**
         * Computed again on every read, using the default locale and time zone.
         */
        val currentDate : String
            get() = SimpleDateFormat("yyyy.MM.dd").format(Date())
    }

}
