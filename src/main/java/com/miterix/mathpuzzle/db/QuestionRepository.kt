/*
 * Sits between callers and QuestionDao. On construction it takes the DAO from PuzzleApplication's
 * database and builds the all-questions and solved-questions LiveData, which run only once
 * observed. Inserts, updates and resets go to AsyncTasks, because Room rejects writes on the main
 * thread. Observers of the LiveData getters then see each change once the background write
 * commits.
 */
package com.miterix.mathpuzzle.db

import android.app.Application
import android.os.AsyncTask

import androidx.lifecycle.LiveData

import com.miterix.spellingbee.PuzzleApplication
import com.miterix.spellingbee.model.Question
import com.miterix.spellingbee.util.LOG

class QuestionRepository(app: Application) {

    /**
     * Nullable only because it is assigned in init, so every use goes through a null-safe call.
     */
    private var mQuestionDao: QuestionDao? = null
    private var mOpenQuestion: LiveData<Question>? = null
    private var mAllQuestions: LiveData<List<Question>>? = null
    private var mEmptyPathQn: LiveData<List<Question>>? = null
    private var mAllSolved:LiveData<List<Question>>? = null

    private var mNextQuestion: LiveData<Question>? = null

    val allQuestions: LiveData<List<Question>>?
        get() = mAllQuestions

    val openQuestion: LiveData<Question>?
        get() = mOpenQuestion

    val allSolvedQuestions: LiveData<List<Question>>?
        get() = mAllSolved

    val emptyPathQuestions: LiveData<List<Question>>?
        get() = mEmptyPathQn

    /**
     * Each call builds a fresh LiveData and replaces the stored one. Observers of an earlier
     * result keep following the earlier id.
     */
    fun getNextQuestion(qId: Int): LiveData<Question>? {
        mNextQuestion = mQuestionDao?.getNextQuestion(qId)
        return mNextQuestion
    }



    init {
        mQuestionDao = PuzzleApplication.mInstanceDB.questionDao()
        mAllQuestions = mQuestionDao?.getQuestions()
        mAllSolved = mQuestionDao?.getSolvedQuestions()
    }

    fun insertQuestion(qn: Question) {
        // Each write needs a new task because an AsyncTask instance runs only once. execute()
        // queues tasks on one serial executor, so an insert followed by a reset is applied in that
        // order.
        InsertAsyncTask(mQuestionDao).execute(qn)
    }


    fun resetQuestions() {
        ResetTask(mQuestionDao).execute()
    }

    fun updateQuestion(qn: Question) {
        UpdateAsyncTask(mQuestionDao).execute(qn)
    }

    class UpdateAsyncTask(var questionDao: QuestionDao?) : AsyncTask<Question, Void, Void>() {
        override fun doInBackground(vararg questions: Question?): Void? {

            // Only the first argument is used, and the execute calls above always pass exactly
            // one.
            val question: Question? = questions[0]
            if (question != null && questionDao != null) {
                questionDao?.updateStatus(question)
            }

            return null
        }

    }

    class InsertAsyncTask(var questionDao: QuestionDao?) : AsyncTask<Question, Void, Void>() {

        override fun doInBackground(vararg questions: Question?): Void? {

            val question: Question? = questions[0]
            LOG.d("REPO", "**insert question:$question")
            LOG.d("REPO", "**dao:" + (questionDao == null))

            if (question != null && questionDao != null) {
                questionDao?.insertQuestion(question)
            }
            return null
        }

    }

    /**
     * Takes no input and clears start_count on every row in one statement.
     */
    class ResetTask(var questionDao: QuestionDao?) : AsyncTask<Void, Void, Void>() {

        override fun doInBackground(vararg params: Void?): Void? {

            if (questionDao != null) {
                questionDao?.resetLevels()
            }
            return null
        }

    }

}
