/*
 * Shows one question and its four answer options through data binding, and checks a tapped option
 * as the answer. newInstance stores the question in the arguments bundle, onCreate reads it back
 * into mQuestion, and onCreateView binds it to the layout and looks up the option views. A tap
 * passes the button's label to GameController together with that same question, so the answer is
 * judged against the question on screen.
 */
package com.miterix.spellingbee.ui

import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.miterix.spellingbee.PuzzleApplication
import com.miterix.spellingbee.R
import com.miterix.spellingbee.controller.GameController
import com.miterix.spellingbee.databinding.FragmentGameQodBinding
import com.miterix.spellingbee.model.Question
import com.miterix.spellingbee.viewmodel.QuestionViewModel
import com.miterix.spellingbee.widget.PinView

class PlayQodFragment : Fragment(), View.OnClickListener {
    /**
     * Null until onCreate finds a question in the arguments, and stays null if the fragment was
     * built without newInstance.
     */
    private var mQuestion: Question? = null
    private lateinit var binding: FragmentGameQodBinding

    private lateinit var questionViewModel: QuestionViewModel
    private lateinit var mView: View
    private lateinit var pinView: PinView
    private lateinit var optionLayout: ViewGroup

    /**
     * Holds op1 to op4 as strings. With no question, each entry is the text "null", because
     * calling toString on a null reference returns that text.
     */
    private lateinit var optionTexts: MutableList<String>


    /**
     * Reads the question from the fragment arguments
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            mQuestion = it.getParcelable(ARG_PARAM1)
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_game_qod, container, false)
        mView = binding.root

        // set data binding object
        binding.lifecycleOwner = viewLifecycleOwner
        binding.question = mQuestion

        // the four answer options of the question
        optionTexts = mutableListOf(
            mQuestion?.op1.toString(),
            mQuestion?.op2.toString(),
            mQuestion?.op3.toString(),
            mQuestion?.op4.toString()
        )

        // Requires DashboardActivity as the host, since this cast throws for any other activity.
        questionViewModel = (activity as DashboardActivity).questionViewModel

        // initialize UI components
        optionLayout = mView.findViewById(R.id.ly_option)
        pinView = mView.findViewById(R.id.pinView)

        // Lets a long question scroll inside its own text view.
        mView.findViewById<TextView>(R.id.tvQuestion).movementMethod = ScrollingMovementMethod()

        return mView
    }

    /**
     * Override [View.OnClickListener.onClick]: checks the tapped button's text as the answer
     */
    override fun onClick(bn: View?) {
        PuzzleApplication.mAppContext.playSound()
       // The answer is the button's visible label, so onClick expects to be called only with
       // Button views.
       val userSelectAnswer = (bn as Button).text.toString()
        GameController.isValidAnswer(userSelectAnswer, mQuestion)
    }

    companion object {
        // argument Object
        const val ARG_PARAM1 = "param1"

        /**
         * Generate the object of current fragment
         */
        @JvmStatic
        fun newInstance(param1: Question) =
            PlayQodFragment().apply {
                // Keeping the question in arguments lets onCreate read it again when the fragment
                // is recreated.
                arguments = Bundle().apply {
                    putParcelable(ARG_PARAM1, param1)
                }
            }

    }
}
