/*
 * Data-binding adapter that loads a drawable resource, named by the imageFile attribute, into an
 * ImageView; other view types are left unchanged.
 */
package com.miterix.spellingbee.util

import android.util.Log
import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.miterix.spellingbee.PuzzleApplication

@BindingAdapter("imageFile")
fun setImageForQuestion(view: View, fileName: String) {
    LOG.d("Binding**", "filename:" + fileName + ",isVisible:" + (view.visibility == View.VISIBLE))
    try {
        if (view is ImageView) {
            // Looks up the first split element as a drawable in the app's own package;
            // getIdentifier yields 0 when none matches.
            val resId = PuzzleApplication.mAppContext.resources
                .getIdentifier(fileName.split(*charArrayOf()).get(0), "drawable", PuzzleApplication.mAppContext.getPackageName())
            view.setImageResource(resId);
        }
    } catch (e:Exception){
            Log.e("MathPuzzle", "Filename:" + fileName + ", not found");
    }
}
