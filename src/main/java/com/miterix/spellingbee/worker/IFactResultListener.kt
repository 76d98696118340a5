/*
 * Declares a single callback for receiving a list of Fact objects.
 */
package com.miterix.spellingbee.worker

import com.miterix.spellingbee.model.Fact

interface IFactResultListener {
    fun onLoaded(factList: List<Fact>)
}
