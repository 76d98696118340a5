/*
 * Draws one level row: the level number on a checkbox, filled or outlined star icons and a lock,
 * chosen from the Question's starCount and the stored max id. Binding stores the Question as the
 * row's tag, and the click handler reads that tag at tap time. A tap is passed to the shared
 * callback only for a level that has stars or is the highest unlocked one. The callback receives
 * the row view, whose tag carries the Question.
 */
package com.miterix.spellingbee.ui.adapter

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.miterix.spellingbee.R
import com.miterix.spellingbee.model.Question
import com.miterix.spellingbee.util.PreferenceHelper

class LevelViewHolder (itemView: View, var callback: View.OnClickListener)
    : RecyclerView.ViewHolder(itemView) {

    /**
     * Rows are recycled, so each branch below sets the visibility of all seven icons and the
     * checked state. Otherwise a reused row would keep icons from the level it showed before.
     */
    fun bindView(level: Question) {


        itemView.findViewById<CheckBox>(R.id.cb_level_number).setText(level.id.toString())
        itemView.tag=level
        itemView.setOnClickListener {

            // The tag is read at tap time rather than captured, so the level handled is the one
            // bound last.
            val tag = itemView.tag

            if (tag is Question) {

                val tappedLevel = tag

                // Locked levels (no stars and not the highest unlocked one) ignore taps
                if(tappedLevel.starCount!=0||tappedLevel.id==PreferenceHelper.getMaxId())
                    // Example: with max id 5, a zero-star level 5 passes and level 6 is ignored,
                    // while a two-star level 3 passes whatever the max id is.
                    callback.onClick(itemView)

            }
        }


        // A starCount outside 0..3 matches no branch and leaves the row as its previous bind drew
        // it.
        when (level.starCount)
        {

            0 ->
            {

                // A zero-star level that equals the max id is playable: it shows checked, with
                // three outlined stars and no lock.
                if(PreferenceHelper.getMaxId() == level.id) {

                    itemView.findViewById<CheckBox>(R.id.cb_level_number).isChecked = true
                    itemView.findViewById<ImageView>(R.id.iv_star_one_incomplete).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_star_two_incomplete).visibility = View.VISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_star_three_incomplete).visibility = View.VISIBLE

                    itemView.findViewById<ImageView>(R.id.iv_star_one).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_star_two).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_star_three).visibility = View.INVISIBLE

                    itemView.findViewById<ImageView>(R.id.iv_level_locked).visibility = View.INVISIBLE
                }
                else{

                    // Every other zero-star level is drawn locked: unchecked, with the lock shown
                    // and all six star icons hidden.
                    itemView.findViewById<CheckBox>(R.id.cb_level_number).isChecked = false
                    itemView.findViewById<ImageView>(R.id.iv_level_locked).visibility = View.VISIBLE

                    itemView.findViewById<ImageView>(R.id.iv_star_one).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_star_two_incomplete).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_star_three_incomplete).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_star_one_incomplete).visibility = View.INVISIBLE

                    itemView.findViewById<ImageView>(R.id.iv_star_two).visibility = View.INVISIBLE
                    itemView.findViewById<ImageView>(R.id.iv_star_three).visibility = View.INVISIBLE

                }

            }
            1 ->
            {

                // One star: the first star is filled, the second and third show as outlines, and
                // the lock is hidden.
                itemView.findViewById<CheckBox>(R.id.cb_level_number).isChecked = true
                itemView.findViewById<ImageView>(R.id.iv_star_one).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_star_two_incomplete).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_star_three_incomplete).visibility = View.VISIBLE

                itemView.findViewById<ImageView>(R.id.iv_star_one_incomplete).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.iv_star_two).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.iv_star_three).visibility = View.INVISIBLE

                itemView.findViewById<ImageView>(R.id.iv_level_locked).visibility = View.INVISIBLE
            }
            2 ->
            {

                // Two stars: the first two are filled, the third shows as an outline, and the lock
                // is hidden.
                itemView.findViewById<CheckBox>(R.id.cb_level_number).isChecked = true
                itemView.findViewById<ImageView>(R.id.iv_star_one).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_star_two).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_star_three_incomplete).visibility = View.VISIBLE

                itemView.findViewById<ImageView>(R.id.iv_star_one_incomplete).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.iv_star_two_incomplete).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.iv_star_three).visibility = View.INVISIBLE

                itemView.findViewById<ImageView>(R.id.iv_level_locked).visibility = View.INVISIBLE
            }
            3 ->
            {
                // Three stars: all three are filled, every outline is hidden, and the level shows
                // as completed.
                itemView.findViewById<CheckBox>(R.id.cb_level_number).isChecked = true
                itemView.findViewById<ImageView>(R.id.iv_star_one).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_star_two).visibility = View.VISIBLE
                itemView.findViewById<ImageView>(R.id.iv_star_three).visibility = View.VISIBLE

                itemView.findViewById<ImageView>(R.id.iv_star_one_incomplete).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.iv_star_two_incomplete).visibility = View.INVISIBLE
                itemView.findViewById<ImageView>(R.id.iv_star_three_incomplete).visibility = View.INVISIBLE

                itemView.findViewById<ImageView>(R.id.iv_level_locked).visibility = View.INVISIBLE

            }
        }

    }

}
