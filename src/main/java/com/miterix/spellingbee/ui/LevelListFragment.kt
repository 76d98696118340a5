/*
 * Shows every question as a four-column grid of level buttons, using the question view model owned
 * by the host DashboardActivity. Each time the questions LiveData emits, the grid gets a new
 * adapter, with this fragment as the click listener. A tap reads the Question from the view's tag,
 * pops the back stack and sends the question to the target fragment through onActivityResult. The
 * fragment then removes itself.
 */
package com.miterix.spellingbee.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.miterix.spellingbee.R
import com.miterix.spellingbee.model.Question
import com.miterix.spellingbee.ui.adapter.GameLevelAdapter
import com.miterix.spellingbee.ui.adapter.GridItemDecoration
import com.miterix.spellingbee.viewmodel.QuestionViewModel

/**
 * Display the questions
 */
class LevelListFragment : Fragment(), View.OnClickListener {
    private lateinit var questionViewModel: QuestionViewModel
    private lateinit var levelAdapter: GameLevelAdapter
    private lateinit var mRecyclerView: RecyclerView
    private lateinit var mView: View

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View?  { // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_level_list, container, false)
        questionViewModel = (activity as DashboardActivity).questionViewModel
        mRecyclerView = mView.findViewById(R.id.rv_levels)
        activity?.let {
            // Observing with viewLifecycleOwner stops updates once this view is destroyed.
            questionViewModel.getAllQuestions()?.observe(viewLifecycleOwner, Observer { questions ->
                levelAdapter = GameLevelAdapter(questions, this@LevelListFragment)
                mRecyclerView.adapter = levelAdapter
                // The observer can fire more than once, so the decoration is added only the first
                // time; otherwise the spacing would stack up.
                if (mRecyclerView.itemDecorationCount == 0) mRecyclerView.addItemDecoration(GridItemDecoration(2, 4))
                mRecyclerView.layoutManager = GridLayoutManager(context, 4)
            })
        }

        return mView
    }

    override fun onClick(bn: View?) {
        // A null view or a tag that is not a Question makes this cast throw.
        val qn: Question = bn?.tag as Question
        val fragmentManager = activity?.supportFragmentManager
        fragmentManager?.popBackStack()
        val intent = Intent(context, LevelListFragment::class.java)
        intent.putExtra("question", qn)
        // The chosen question travels under the "question" extra with RESULT_OK; with no target
        // fragment, nothing is delivered, but the fragment is still removed.
        targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, intent)
        fragmentManager?.beginTransaction()?.remove(this)?.commit()

    }

    companion object {
        @JvmStatic
        fun newInstance(): LevelListFragment {
            return LevelListFragment()
        }
    }
}
