/*
 * Shows a confirmation screen with two buttons. Exit plays a sound and finishes the whole
 * activity. Confirm plays a sound, re-initialises the game controller and sets the stored max id
 * and question size to 0. It then adds a new dashboard to the game container. Both handlers use
 * activity!!, so the fragment must still be attached when a button is tapped.
 */
package com.miterix.spellingbee.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.fragment.app.Fragment

import com.miterix.spellingbee.PuzzleApplication
import com.miterix.spellingbee.R
import com.miterix.spellingbee.controller.GameController
import com.miterix.spellingbee.util.PreferenceHelper

class LanguageChangeFragment : Fragment()  {
    companion object {
        @JvmStatic fun newInstance(): LanguageChangeFragment {
            return LanguageChangeFragment()
        }
    }

    val TAG = "LanguageChangeFragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view= inflater.inflate(R.layout.fragment_languagechange, container, false)

        view.findViewById<Button>(R.id.bn_exit).setOnClickListener() {
            PuzzleApplication.mAppContext.playSound(); activity!!.finish()}

        view.findViewById<Button>(R.id.bn_confirmation).setOnClickListener() {

            PuzzleApplication.mAppContext.playSound();
            // Reset game progress before returning to the dashboard
            GameController.init()
            PreferenceHelper.setMaxId(0)
            PreferenceHelper.setQuestionSize(0)
            // The dashboard is added on top rather than replacing this fragment, so this view
            // stays underneath in the container. disallowAddToBackStack means the back button
            // cannot undo this transaction.
            val fragmentTransaction = activity!!.supportFragmentManager.beginTransaction()
            fragmentTransaction.disallowAddToBackStack()
            fragmentTransaction.add(R.id.game_container, DashboardFragment.newInstance())
            fragmentTransaction.commit()
        }

        return view
    }

}
