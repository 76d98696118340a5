/*
 * Shows a tap-through help screen where one hint text is visible at a time, starting with the
 * level hint. Every tap on the root layout raises a counter field, and the counter picks which
 * hint and which avatar drawable to show. The views are looked up once in onCreateView and kept in
 * lateinit fields, which the click listener then reads. When the counter reaches five, the
 * fragment leaves by popping the activity's back stack.
 */
package com.miterix.spellingbee.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment

import com.miterix.spellingbee.R
import com.miterix.spellingbee.databinding.FragmentHelpBinding

class HelpFragment : Fragment() {

    private lateinit var levelHint: TextView
    private lateinit var coinsHint: TextView
    private lateinit var questionHint: TextView
    private lateinit var hintHint: TextView
    private lateinit var avatar: ImageView
    /**
     * Counts the taps so far. A value of 0 is the starting level hint, 1 to 4 each select a later
     * screen, and 5 closes the fragment; higher values match no branch, so later taps do nothing.
     */
    private var counter: Int = 0

    companion object {
        fun newInstance() = HelpFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val binding = DataBindingUtil.inflate<FragmentHelpBinding>(inflater,R.layout.fragment_help, container, false)
        val view = binding.root
        levelHint = view.findViewById(R.id.tv_hint_level)
        coinsHint = view.findViewById(R.id.tv_hint_coins)
        questionHint = view.findViewById(R.id.tv_hint_question)
        hintHint = view.findViewById(R.id.tv_hint_hint)
        avatar = view.findViewById(R.id.iv_avatar)

        // This starting state matches counter 0, so only the level hint is shown before any tap.
        levelHint.visibility = View.VISIBLE
        coinsHint.visibility = View.GONE
        questionHint.visibility = View.GONE
        hintHint.visibility = View.GONE
        // Each tap advances to the next hint; the fifth tap closes the help screen
        view.findViewById<LinearLayout>(R.id.ly_parent).setOnClickListener {
            counter += 1
            when (counter) {
                // Taps 1 and 2 both show the coins hint, so that text stays on screen for two taps
                // while only the avatar changes between the two drawables.
                1 -> {
                    levelHint.visibility = View.GONE
                    coinsHint.visibility = View.VISIBLE
                    questionHint.visibility = View.GONE
                    hintHint.visibility = View.GONE
                    avatar.setImageResource(R.drawable.ic_boy2)

                }

                2 -> {
                    levelHint.visibility = View.GONE
                    coinsHint.visibility = View.VISIBLE
                    questionHint.visibility = View.GONE
                    hintHint.visibility = View.GONE
                    avatar.setImageResource(R.drawable.ic_boy1)
                }
                // From here on the avatar keeps alternating, ic_boy2 on odd taps and ic_boy1 on
                // even taps.
                3 -> {
                    levelHint.visibility = View.GONE
                    coinsHint.visibility = View.GONE
                    questionHint.visibility = View.VISIBLE
                    hintHint.visibility = View.GONE
                    avatar.setImageResource(R.drawable.ic_boy2)
                }
                4 -> {
                    levelHint.visibility = View.GONE
                    coinsHint.visibility = View.GONE
                    questionHint.visibility = View.GONE
                    hintHint.visibility = View.VISIBLE
                    avatar.setImageResource(R.drawable.ic_boy1)
                }
                5 -> {
                    // Pops the top entry of the activity's fragment back stack. If the fragment is
                    // detached, activity is null and the safe calls make the tap do nothing.
                    activity?.supportFragmentManager?.popBackStack()
                }
            }

        }

        return view
    }
}
