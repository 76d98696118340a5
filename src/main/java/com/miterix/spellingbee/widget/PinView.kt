package com.miterix.spellingbee.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

/**
 * The answer field of the question of the day: takes no more than [itemCount] characters
 */
class PinView(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs) {

    var itemCount: Int = 0
        set(value) {
            field = value
            filters = arrayOf(InputFilter.LengthFilter(value))
        }
}
