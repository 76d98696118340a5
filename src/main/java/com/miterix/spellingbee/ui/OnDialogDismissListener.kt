package com.miterix.spellingbee.ui

/**
 * Notified when a dialog fragment is dismissed
 */
interface OnDialogDismissListener {
    fun dialogDismissed()
}
