/*
 * Holds one mutable flag for the whole process, which starts as true.
 */
package com.miterix.spellingbee.util

class Constants {

    companion object {

        /**
         * Because it is a var, any code can change it at runtime for every reader.
         */
        var RANDOM_QUESTION = true
    }

}
