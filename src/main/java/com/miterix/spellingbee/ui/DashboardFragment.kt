/*
 * Imports new questions from the bundled raw JSON set into the question store in the background,
 * then hands the next puzzle question to the host activity, and opens the play screen when a
 * played level comes back successfully. onCreate fetches the activity-scoped QuestionViewModel
 * before it starts the loader, because both the background insert and the later lookup of the next
 * question go through it. The loader's doInBackground runs on a worker thread and its
 * onPostExecute on the main thread, so the question lookup only begins once the import step has
 * finished or been skipped.
 */
package com.miterix.spellingbee.ui

import android.app.Activity
import android.content.Intent
import android.os.AsyncTask
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import com.miterix.spellingbee.PuzzleApplication
import com.miterix.spellingbee.R
import com.miterix.spellingbee.model.Question
import com.miterix.spellingbee.util.Constants
import com.miterix.spellingbee.util.FileUtil
import com.miterix.spellingbee.util.LOG
import com.miterix.spellingbee.util.PreferenceHelper
import com.miterix.spellingbee.viewmodel.QuestionViewModel
import org.json.JSONArray
import org.json.JSONObject

/**
 * The main screen of the dashboard.
 * This fragment is used to select the levels to start the game.
 */
class DashboardFragment : Fragment() {
    /**
     * Tag passed to LOG for the error messages written by the loader below.
     */
    val TAG = "DashboardFragment"
    private lateinit var questionViewModel: QuestionViewModel
    private lateinit var progressBar: ProgressBar
    // Loads the questions from the raw asset into the database when the asset version changed
    private var assetLoader: AsyncTask<Void, Void, Void> = object : AsyncTask<Void, Void, Void>() {
        // Runs off the main thread, so each Question insert here happens before onPostExecute is
        // called.
        override fun doInBackground(vararg args: Void): Void? {
            val assets = FileUtil.loadJSONFromRaw(PuzzleApplication.mAppContext, R.raw.qset)
            val assetVersion = PreferenceHelper.getAssetVersion()
            // The "error" result from FileUtil is only logged; nothing is inserted and the stored
            // question size is left as it was.
            if (assets == "error") {
                LOG.e(TAG, "Cloud not process the asset file")
            } else {
                val jsonQset = JSONObject(assets)
                val version = jsonQset.getInt("version")
                // A matching version ends the import early, so neither the inserts nor
                // setQuestionSize run.
                if (version == assetVersion) return null
                val jsonArray: JSONArray? = jsonQset.getJSONArray("data")
                if (jsonArray != null) {
                    // Count of entries imported earlier; with takeLast below, only entries beyond
                    // this count are inserted, on the rule that new entries are appended to the
                    // end of "data".
                    val questionSize = PreferenceHelper.getQuestionSize()
                    // Only the entries added since the last import are inserted
                    val list = (0 until jsonArray.length()).map { jsonArray.get(it) }.takeLast((jsonArray.length() - questionSize).coerceAtLeast(0)).toMutableList()
                    // Shuffling happens before numbering, so the new entries still get consecutive
                    // numbers, in shuffled order.
                    if (Constants.RANDOM_QUESTION) list.shuffle()
                    list.filterIsInstance<JSONObject>().forEachIndexed { counter, jsonItem ->
                        var imageName = ""
                        if (jsonItem.has("imagename")) imageName = jsonItem.getString("imagename")
                        // The first argument continues numbering from earlier imports: with
                        // questionSize 10 and 12 entries in "data", takeLast(2) keeps the last
                        // two, which get 11 and 12. If "data" shrinks below questionSize,
                        // coerceAtLeast(0) makes takeLast(0), so nothing is inserted.
                        val question = Question(questionSize + counter + 1, jsonItem.getString("id").toInt(), jsonItem.getString("question"),
                                jsonItem.getString("option1"), jsonItem.getString("option2"), jsonItem.getString("option3"),
                                jsonItem.getString("option4"), jsonItem.getString("answer"), jsonItem.getString("hint"),
                                jsonItem.getString("category"), 0, imageName)
                        questionViewModel.insertQuestion(question)
                    }
                    // Stores the full array length, so the next import skips everything already
                    // counted here.
                    PreferenceHelper.setQuestionSize(jsonArray.length())
                }
            }
            return null
        }

        // Runs on the main thread after doInBackground returns, whether or not an import took
        // place.
        override fun onPostExecute(params: Void?) {
            super.onPostExecute(params)
            val nextPuzzleQuestion: LiveData<Question>? = questionViewModel.getNextQuestion(PreferenceHelper.getCurrentId())
            // The observer is bound to this fragment's lifecycle, and each new emission overwrites
            // the activity's mQuestion.
            nextPuzzleQuestion?.observe(this@DashboardFragment) { question ->
                if (question != null) {
                    if (activity != null) {
                        (activity as DashboardActivity).mQuestion = question
                    } else {
                        LOG.e(TAG, "**Activity is nul while trying to set question")
                    }
                } else {
                    LOG.e(TAG, "**Question is nul while trying to set question")
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Requires the host to be a DashboardActivity; any other host makes this cast throw.
        val dashboardActivity = activity as DashboardActivity
        questionViewModel = dashboardActivity.questionViewModel
        val view: View = inflater.inflate(R.layout.fragment_dashboard, container, false)
        progressBar = view.findViewById(R.id.pb_progress)

        val playBox: Button = view.findViewById(R.id.bn_play)
        val playAnimation = AnimationUtils.loadAnimation(activity, R.anim.blink)
        // The blink animation draws attention to the play button as soon as the view is built.
        playBox.startAnimation(playAnimation)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be assigned before execute, because the loader reads questionViewModel both in the
        // background and in onPostExecute.
        questionViewModel = ViewModelProvider(requireActivity()).get(QuestionViewModel::class.java)
        // The import starts in onCreate, before the view exists, so it can run while the layout is
        // being inflated.
        assetLoader.execute()
    }

    companion object {
        @JvmStatic
        fun newInstance(): DashboardFragment {
            return DashboardFragment()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result from the play screen's request code moves to the next level;
        // any other result is ignored.
        if (requestCode == PlayFragment.FRAGMENT_CODE && resultCode == Activity.RESULT_OK) {
            // The level is set from this question's id, so the result intent must carry a
            // "question" extra; without it, the !! throws.
            val question = data?.getParcelableExtra<Question?>("question")
            (activity as DashboardActivity).questionViewModel.setGameLevel(question?.id!!)
            PuzzleApplication.mAppContext.playSound()
            // The back stack entry lets Back return from the play screen to the dashboard.
            var transaction = activity?.supportFragmentManager?.beginTransaction()
            transaction?.addToBackStack("transaction")
            // The four animations are enter, exit, pop enter and pop exit, so Back plays the
            // reverse slide.
            transaction?.setCustomAnimations(R.anim.enter_from_right, R.anim.exit_to_left, R.anim.enter_from_left, R.anim.exit_to_right)
            // The returned question and false are passed to PlayFragment.newInstance for the new
            // play screen.
            transaction?.replace(R.id.game_container, PlayFragment.newInstance(question, false))
            transaction?.commit()
        }
    }
}
