/*
 * Starts the sound and notification switches at the values PreferenceHelper returns when the
 * binding is made.
 */
package com.miterix.spellingbee.databinding

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import androidx.databinding.ViewDataBinding
import com.miterix.spellingbee.R
import com.miterix.spellingbee.util.PreferenceHelper

/**
 * Binding of fragment_settings: the switches start at the saved settings
 */
class FragmentSettingsBinding(root: View) : ViewDataBinding(root) {

    /**
     * Runs once, at construction; later changes to the saved settings do not move the switches,
     * and nothing here writes switch changes back.
     */
    init {
        root.findViewById<SwitchCompat>(R.id.sw_sound).isChecked = PreferenceHelper.getSound()
        root.findViewById<SwitchCompat>(R.id.sw_notification).isChecked = PreferenceHelper.getNotification()
    }
}
