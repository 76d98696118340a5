package com.miterix.spellingbee.databinding

import android.view.View
import androidx.databinding.ViewDataBinding

/**
 * Binding of fragment_help: nothing to fill
 */
class FragmentHelpBinding(root: View) : ViewDataBinding(root)
