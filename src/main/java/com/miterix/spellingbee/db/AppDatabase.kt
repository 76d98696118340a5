/*
 * Defines the Room database at schema version 2 with Question as its only entity. Callers get one
 * shared instance through AppDatabase(context), which builds it on first use. Opening a version-1
 * file runs the 1→2 migration, which rebuilds en_puzzle with a qn_image column.
 */
package com.miterix.spellingbee.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.miterix.mathpuzzle.db.QuestionDao
import com.miterix.spellingbee.model.Question

@Database(entities = [Question::class], version = 2, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun questionDao(): QuestionDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null
        private val LOCK = Any()

        /**
         * The second null check inside the lock stops two threads that both saw null from building
         * two databases.
         */
        operator fun invoke(context: Context) = instance ?: synchronized(LOCK) {
            instance ?: buildDatabase(context).also {
                instance = it
            }
        }

        /**
         * The INSERT maps columns by position, so the literal 'n' lands in qn_image for every
         * copied row whatever its alias. A version-1 row gets qn_image = 'n' and keeps its other
         * values.
         */
        private val MIGRATION_1_2: Migration = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Create the new table
                database.execSQL("CREATE table en_puzzle_new (id INTEGER NOT NULL PRIMARY KEY, qid INTEGER NOT NULL,  qn_title TEXT NOT NULL, op1 TEXT NOT NULL, op2 TEXT NOT NULL, op3 TEXT NOT NULL, op4 TEXT NOT NULL, qn_answer TEXT NOT NULL, qn_hint TEXT NOT NULL, qn_category TEXT NOT NULL, start_count INTEGER NOT NULL, qn_image TEXT NOT NULL)");
                // Copy the data
                database.execSQL("INSERT INTO en_puzzle_new (id, qid, qn_title, op1, op2, op3, op4, qn_answer, qn_hint, qn_category, start_count, qn_image  ) " +
                        "SELECT id, qid, qn_title, op1, op2, op3, op4, qn_answer, qn_hint, qn_category, start_count, 'n' AS qnimage " +
                        "FROM en_puzzle");
                // Remove the old table
                database.execSQL("DROP TABLE en_puzzle");
                // Change the table name to the correct one
                database.execSQL("ALTER TABLE en_puzzle_new RENAME TO en_puzzle");

            }
        }

        /**
         * Only the 1→2 path is registered, so opening a file with any other older version has no
         * migration for Room to apply.
         */
        private fun buildDatabase(context: Context) =
                Room.databaseBuilder(context, AppDatabase::class.java,
                        "question.db").addMigrations(MIGRATION_1_2).build()

    }
}
