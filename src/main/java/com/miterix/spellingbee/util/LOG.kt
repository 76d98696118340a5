/*
 * Thin wrappers that pass tag and message straight to Log.d and Log.e.
 */
package com.miterix.spellingbee.util

import android.util.Log

class LOG {

    companion object {

        fun d(tag: String, msg: String) {
            Log.d(tag, msg)
        }

        fun e(tag: String, msg: String) {
            Log.e(tag, msg)
        }
    }

}
