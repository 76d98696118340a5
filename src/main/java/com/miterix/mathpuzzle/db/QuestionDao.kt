/*
 * Room data access for the en_puzzle table. Writes are plain blocking calls, while reads return
 * LiveData that Room re-queries whenever the table changes.
 */
package com.miterix.mathpuzzle.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

import com.miterix.spellingbee.model.Question

@Dao
interface QuestionDao {

    /**
     * With IGNORE, inserting a question whose primary key already exists leaves the stored row,
     * including its start_count, unchanged.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    fun insertQuestion(qn: Question)

    @Update
    fun updateStatus(qn: Question)

    @Query("select * from en_puzzle")
    fun getQuestions(): LiveData<List<Question>>

    @Query("update en_puzzle set start_count=0")
    fun resetLevels()

    @Query("select * from en_puzzle where id<7")
    fun getEmptyPathQuestions(): LiveData<List<Question>>

    /**
     * There is no ORDER BY, so the row is whichever matching row the scan yields first, and it
     * emits null when no row has a larger id.
     */
    @Query("select * from en_puzzle where id>(:qestionId) limit 1")
    fun getNextQuestion(qestionId: Int): LiveData<Question>

    /**
     * A start_count of 1 marks a solved row, and resetLevels turns every row back to 0.
     */
    @Query("select * from en_puzzle where start_count=1")
    fun getSolvedQuestions(): LiveData<List<Question>>

}
