package com.miterix.spellingbee.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/**
 * Passes the first value on to the given observer, then removes itself from the live data
 */
class OnceObserver<T>(private val observer: Observer<T>,
                             private val liveData: LiveData<T>
                                ) : Observer<T> {
    override fun onChanged(t: T) {
        observer.onChanged(t)
        // The observer is removed only after the value is handed on, so later changes never reach
        // the wrapped observer.
        liveData.removeObserver(this)
    }
}
