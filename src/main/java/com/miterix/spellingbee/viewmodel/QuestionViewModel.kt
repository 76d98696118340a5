/*
 * Exposes question data and game progress to the UI. Question lists come from a QuestionRepository
 * built once in init. Level and coin LiveData mirror values held by GameController, and each
 * setter updates the LiveData before writing through to the controller.
 */
package com.miterix.spellingbee.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.miterix.mathpuzzle.db.QuestionRepository
import com.miterix.spellingbee.controller.GameController
import com.miterix.spellingbee.model.Question

class QuestionViewModel(var app:Application):AndroidViewModel(app) {
    private var qnRepo: QuestionRepository? = null
    private var mAllQuestions:LiveData<List<Question>>? = null
    private var mAllSolvedQuestions:LiveData<List<Question>>? = null
    private var mEmptyPathQn:LiveData<List<Question>>? = null
    private var mNextQuestion:LiveData<Question>? = null

    /**
     * The repository's LiveData lists are captured once here, so each getter returns the same
     * instance for the life of the view model.
     */
    init {
        qnRepo = QuestionRepository(app)
        mAllQuestions = qnRepo?.allQuestions
        mAllSolvedQuestions = qnRepo?.allSolvedQuestions
        mEmptyPathQn = qnRepo?.emptyPathQuestions
    }

    val gameLevel : MutableLiveData<Int> = MutableLiveData(GameController.getGameLevel())

    fun setGameLevel(level:Int){
        gameLevel.setValue(level)
        GameController.setGameLevel(level)
    }

    private var gameCoins : MutableLiveData<Int> = MutableLiveData(GameController.remainingCoin())

    fun addCoin(coin:Int){
        // The new total is computed from the balance before GameController.addCoin runs: with 10
        // remaining, adding 5 publishes 15, which matches the controller after the next line.
        gameCoins.setValue(GameController.remainingCoin()+coin)
        GameController.addCoin(coin)
    }

    fun useCoin(coin:Int){
        // Uses the same order as addCoin: with 10 remaining, using 3 publishes 7 before the
        // controller deducts.
        gameCoins.setValue(GameController.remainingCoin()-coin)
        GameController.useCoin(coin)
    }

    fun getRemainingCoins() : MutableLiveData<Int> {
        return gameCoins
    }

    fun getAllQuestions() : LiveData<List<Question>>? {
        return mAllQuestions
    }

    fun getAllSolvedQuestions() : LiveData<List<Question>>? {
        return mAllSolvedQuestions
    }

    fun resetLevels() {
        qnRepo?.resetQuestions()
    }

    fun getNextQuestion(qid: Int) : LiveData<Question>? {
        // Each call fetches a new LiveData for the id and replaces the stored one.
        mNextQuestion = qnRepo?.getNextQuestion(qid)
        return mNextQuestion
    }

    fun insertQuestion(qn: Question) {
        qnRepo?.insertQuestion(qn)
    }

    fun updateQuestion(qn: Question) {
        qnRepo?.updateQuestion(qn)
    }

    fun getEmptyPathQuestions(): LiveData<List<Question>>? {
        return mEmptyPathQn
    }
}
