/*
 * Implements the Room data-access interface for questions stored in the `en_puzzle` table. It
 * covers inserting, updating, zeroing `start_count` on every row, and observing rows as
 * `LiveData`. The constructor builds three write helpers once, and each write method uses one of
 * them inside its own transaction. Each read method acquires a pooled query and passes a
 * `Callable` to the invalidation tracker. The tracker re-runs that `Callable` whenever `en_puzzle`
 * changes, and it maps each cursor row to a `Question` using the same twelve columns, in the same
 * order, that the write statements bind.
 */
package com.miterix.mathpuzzle.db;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.miterix.spellingbee.model.Question;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class QuestionDao_Impl implements QuestionDao {
  /**
   * Database shared by all the adapters, statements and queries below, so they all use its
   * transactions and invalidation tracker.
   */
  private final RoomDatabase __db;

  /**
   * Built once and reused for every insert; it compiles the INSERT text from `createQuery()` and
   * calls `bind` for each `Question`.
   */
  private final EntityInsertionAdapter __insertionAdapterOfQuestion;

  /**
   * Built once and reused for every update; `handle` binds a `Question` and runs the UPDATE keyed
   * by its id.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfQuestion;

  /**
   * Pooled statement for the reset; callers must `acquire` it before use and `release` it
   * afterwards so later calls can reuse it.
   */
  private final SharedSQLiteStatement __preparedStmtOfResetLevels;

  public QuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR IGNORE makes SQLite skip a row that would break a constraint, such as a duplicate
    // key, instead of throwing, so inserting the same question twice leaves the first copy
    // unchanged.
    this.__insertionAdapterOfQuestion = new EntityInsertionAdapter<Question>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `en_puzzle`(`id`,`qid`,`qn_title`,`op1`,`op2`,`op3`,`op4`,`qn_answer`,`qn_hint`,`qn_category`,`start_count`,`qn_image`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Question value) {
        // Placeholder indexes start at 1 and follow the column list in the INSERT text: 1 `id`, 2
        // `qid`, 3 `qn_title`, through to 12 `qn_image`. Reordering either list without the other
        // would write values into the wrong columns.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQid());
        // Each nullable string goes through `bindNull` when it is null, because Android's
        // `bindString` does not accept null, and this stores SQL NULL in the column.
        if (value.getQn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQn());
        }
        if (value.getOp1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOp1());
        }
        if (value.getOp2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOp2());
        }
        if (value.getOp3() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOp3());
        }
        if (value.getOp4() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOp4());
        }
        if (value.getAns() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAns());
        }
        if (value.getHint() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHint());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCategory());
        }
        // Column 11 is `start_count`, filled from `getStarCount()`; being a primitive int it needs
        // no null check.
        stmt.bindLong(11, value.getStarCount());
        if (value.getImagename() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImagename());
        }
      }
    };
    // UPDATE OR ABORT makes a constraint failure throw and undo the statement. A `Question` whose
    // id matches no row changes nothing and raises no error.
    this.__updateAdapterOfQuestion = new EntityDeletionOrUpdateAdapter<Question>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `en_puzzle` SET `id` = ?,`qid` = ?,`qn_title` = ?,`op1` = ?,`op2` = ?,`op3` = ?,`op4` = ?,`qn_answer` = ?,`qn_hint` = ?,`qn_category` = ?,`start_count` = ?,`qn_image` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Question value) {
        // Binds the same twelve columns in the same order as the insert adapter, so a row written
        // by either one reads back identically.
        stmt.bindLong(1, value.getId());
        stmt.bindLong(2, value.getQid());
        if (value.getQn() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getQn());
        }
        if (value.getOp1() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOp1());
        }
        if (value.getOp2() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getOp2());
        }
        if (value.getOp3() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getOp3());
        }
        if (value.getOp4() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getOp4());
        }
        if (value.getAns() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAns());
        }
        if (value.getHint() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getHint());
        }
        if (value.getCategory() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCategory());
        }
        stmt.bindLong(11, value.getStarCount());
        if (value.getImagename() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getImagename());
        }
        // Placeholder 13 feeds the WHERE clause with the same id that placeholder 1 writes, so the
        // matched row keeps its id. A `Question` carrying a different id updates that other row
        // instead.
        stmt.bindLong(13, value.getId());
      }
    };
    // A shared statement is compiled once and handed out through `acquire`/`release`, so repeated
    // resets reuse one compiled statement when it is free.
    this.__preparedStmtOfResetLevels = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every row's `start_count` becomes 0. For example, rows holding
        // 3, 1 and 0 all end at 0.
        final String _query = "update en_puzzle set start_count = 0 ";
        return _query;
      }
    };
  }

  @Override
  public void insertQuestion(final Question qn) {
    // Room's guard rejects this blocking call when it is made from inside a suspending (coroutine)
    // transaction, before any work starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The insert runs between begin and end. `setTransactionSuccessful` is reached only if it
      // does not throw, so a failed insert is rolled back by `endTransaction`.
      __insertionAdapterOfQuestion.insert(qn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateStatus(final Question qn) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // `handle` returns the number of rows changed, which is discarded here, so callers cannot
      // tell whether the id matched a row.
      __updateAdapterOfQuestion.handle(qn);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void resetLevels() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction begins and released in the finally block
    // after it ends, so it returns to the pool even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetLevels.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetLevels.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Question>> getQuestions() {
    // The ORDER BY id gives observers the rows in ascending id order on every re-run.
    final String _sql = "SELECT * FROM en_puzzle order by id";
    // Zero bind arguments; the pooled query object is held by the `Callable` below for as long as
    // it lives.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Room watches the `en_puzzle` table. The `false` means the `Callable` runs outside a
    // transaction. While the `LiveData` is active, the `Callable` re-runs on a background executor
    // after each change to the table, including the writes in this class.
    return __db.getInvalidationTracker().createLiveData(new String[]{"en_puzzle"}, false, new Callable<List<Question>>() {
      @Override
      public List<Question> call() throws Exception {
        // The `false` tells Room not to copy the cursor into memory first, so rows are read
        // straight from the database cursor and it must be closed below.
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          // Column positions are looked up by name once per run rather than once per row. A
          // missing column makes the lookup throw instead of reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQid = CursorUtil.getColumnIndexOrThrow(_cursor, "qid");
          final int _cursorIndexOfQn = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_title");
          final int _cursorIndexOfOp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "op1");
          final int _cursorIndexOfOp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "op2");
          final int _cursorIndexOfOp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "op3");
          final int _cursorIndexOfOp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "op4");
          final int _cursorIndexOfAns = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_answer");
          final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_hint");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_category");
          final int _cursorIndexOfStarCount = CursorUtil.getColumnIndexOrThrow(_cursor, "start_count");
          final int _cursorIndexOfImagename = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_image");
          // The list is sized from the row count, so an empty table yields an empty list rather
          // than null.
          final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Question _item;
            final int _tmpId;
            // Android's SQLite cursor returns 0 from `getInt` for a NULL value, so integer columns
            // never produce null here, while `getString` returns null for NULL text.
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpQid;
            _tmpQid = _cursor.getInt(_cursorIndexOfQid);
            final String _tmpQn;
            _tmpQn = _cursor.getString(_cursorIndexOfQn);
            final String _tmpOp1;
            _tmpOp1 = _cursor.getString(_cursorIndexOfOp1);
            final String _tmpOp2;
            _tmpOp2 = _cursor.getString(_cursorIndexOfOp2);
            final String _tmpOp3;
            _tmpOp3 = _cursor.getString(_cursorIndexOfOp3);
            final String _tmpOp4;
            _tmpOp4 = _cursor.getString(_cursorIndexOfOp4);
            final String _tmpAns;
            _tmpAns = _cursor.getString(_cursorIndexOfAns);
            final String _tmpHint;
            _tmpHint = _cursor.getString(_cursorIndexOfHint);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final int _tmpStarCount;
            _tmpStarCount = _cursor.getInt(_cursorIndexOfStarCount);
            final String _tmpImagename;
            _tmpImagename = _cursor.getString(_cursorIndexOfImagename);
            // The argument order of the `Question` constructor must match these locals: id, qid,
            // title, four options, answer, hint, category, star count, image name.
            _item = new Question(_tmpId,_tmpQid,_tmpQn,_tmpOp1,_tmpOp2,_tmpOp3,_tmpOp4,_tmpAns,_tmpHint,_tmpCategory,_tmpStarCount,_tmpImagename);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing in finally frees the cursor even if reading a column or building a `Question`
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is released only when this `Callable` is garbage-collected. Its
        // lifetime therefore follows the `LiveData` that owns it, not a single run.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Question>> getSolvedQuestions() {
    // Selects every row with no filter and no ORDER BY, so the list order is whatever SQLite
    // returns, unlike the id ordering in `getQuestions`.
    final String _sql = "select * from en_puzzle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches the same table, so any write in this class makes an active observer re-run this
    // query.
    return __db.getInvalidationTracker().createLiveData(new String[]{"en_puzzle"}, false, new Callable<List<Question>>() {
      @Override
      public List<Question> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQid = CursorUtil.getColumnIndexOrThrow(_cursor, "qid");
          final int _cursorIndexOfQn = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_title");
          final int _cursorIndexOfOp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "op1");
          final int _cursorIndexOfOp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "op2");
          final int _cursorIndexOfOp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "op3");
          final int _cursorIndexOfOp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "op4");
          final int _cursorIndexOfAns = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_answer");
          final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_hint");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_category");
          final int _cursorIndexOfStarCount = CursorUtil.getColumnIndexOrThrow(_cursor, "start_count");
          final int _cursorIndexOfImagename = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_image");
          // Same row mapping as `getQuestions`; only the SQL and its ordering differ.
          final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Question _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpQid;
            _tmpQid = _cursor.getInt(_cursorIndexOfQid);
            final String _tmpQn;
            _tmpQn = _cursor.getString(_cursorIndexOfQn);
            final String _tmpOp1;
            _tmpOp1 = _cursor.getString(_cursorIndexOfOp1);
            final String _tmpOp2;
            _tmpOp2 = _cursor.getString(_cursorIndexOfOp2);
            final String _tmpOp3;
            _tmpOp3 = _cursor.getString(_cursorIndexOfOp3);
            final String _tmpOp4;
            _tmpOp4 = _cursor.getString(_cursorIndexOfOp4);
            final String _tmpAns;
            _tmpAns = _cursor.getString(_cursorIndexOfAns);
            final String _tmpHint;
            _tmpHint = _cursor.getString(_cursorIndexOfHint);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final int _tmpStarCount;
            _tmpStarCount = _cursor.getInt(_cursorIndexOfStarCount);
            final String _tmpImagename;
            _tmpImagename = _cursor.getString(_cursorIndexOfImagename);
            _item = new Question(_tmpId,_tmpQid,_tmpQn,_tmpOp1,_tmpOp2,_tmpOp3,_tmpOp4,_tmpAns,_tmpHint,_tmpCategory,_tmpStarCount,_tmpImagename);
            _result.add(_item);
          }
          // Returns the full list on each run, so observers receive a new list after every change
          // to the table.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Question> getNextQuestion(final int qestionId) {
    // Looks up at most one row by `id`; the parameter is matched against `id`, not `qid`.
    final String _sql = "select * from en_puzzle where id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The id is bound once, when the `LiveData` is created, so every later re-run queries the same
    // id. To watch another id, call this method again.
    _statement.bindLong(_argIndex, qestionId);
    return __db.getInvalidationTracker().createLiveData(new String[]{"en_puzzle"}, false, new Callable<Question>() {
      @Override
      public Question call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQid = CursorUtil.getColumnIndexOrThrow(_cursor, "qid");
          final int _cursorIndexOfQn = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_title");
          final int _cursorIndexOfOp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "op1");
          final int _cursorIndexOfOp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "op2");
          final int _cursorIndexOfOp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "op3");
          final int _cursorIndexOfOp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "op4");
          final int _cursorIndexOfAns = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_answer");
          final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_hint");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_category");
          final int _cursorIndexOfStarCount = CursorUtil.getColumnIndexOrThrow(_cursor, "start_count");
          final int _cursorIndexOfImagename = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_image");
          final Question _result;
          // Only the first row is read. If no row has that id, for example an id of 7 when no row
          // 7 exists, the `LiveData` value becomes null, and observers must handle that.
          if(_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpQid;
            _tmpQid = _cursor.getInt(_cursorIndexOfQid);
            final String _tmpQn;
            _tmpQn = _cursor.getString(_cursorIndexOfQn);
            final String _tmpOp1;
            _tmpOp1 = _cursor.getString(_cursorIndexOfOp1);
            final String _tmpOp2;
            _tmpOp2 = _cursor.getString(_cursorIndexOfOp2);
            final String _tmpOp3;
            _tmpOp3 = _cursor.getString(_cursorIndexOfOp3);
            final String _tmpOp4;
            _tmpOp4 = _cursor.getString(_cursorIndexOfOp4);
            final String _tmpAns;
            _tmpAns = _cursor.getString(_cursorIndexOfAns);
            final String _tmpHint;
            _tmpHint = _cursor.getString(_cursorIndexOfHint);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final int _tmpStarCount;
            _tmpStarCount = _cursor.getInt(_cursorIndexOfStarCount);
            final String _tmpImagename;
            _tmpImagename = _cursor.getString(_cursorIndexOfImagename);
            _result = new Question(_tmpId,_tmpQid,_tmpQn,_tmpOp1,_tmpOp2,_tmpOp3,_tmpOp4,_tmpAns,_tmpHint,_tmpCategory,_tmpStarCount,_tmpImagename);
          } else {
            // A null result is emitted as the `LiveData` value, not turned into an exception.
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Question>> getEmptyPathQuestions() {
    // Selects every row without a filter or ordering, the same query text as `getSolvedQuestions`,
    // so both emit the same rows.
    final String _sql = "select * from en_puzzle";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __db.getInvalidationTracker().createLiveData(new String[]{"en_puzzle"}, false, new Callable<List<Question>>() {
      @Override
      public List<Question> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQid = CursorUtil.getColumnIndexOrThrow(_cursor, "qid");
          final int _cursorIndexOfQn = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_title");
          final int _cursorIndexOfOp1 = CursorUtil.getColumnIndexOrThrow(_cursor, "op1");
          final int _cursorIndexOfOp2 = CursorUtil.getColumnIndexOrThrow(_cursor, "op2");
          final int _cursorIndexOfOp3 = CursorUtil.getColumnIndexOrThrow(_cursor, "op3");
          final int _cursorIndexOfOp4 = CursorUtil.getColumnIndexOrThrow(_cursor, "op4");
          final int _cursorIndexOfAns = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_answer");
          final int _cursorIndexOfHint = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_hint");
          final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_category");
          final int _cursorIndexOfStarCount = CursorUtil.getColumnIndexOrThrow(_cursor, "start_count");
          final int _cursorIndexOfImagename = CursorUtil.getColumnIndexOrThrow(_cursor, "qn_image");
          // Mapping and capacity follow the same rules as the other list queries: an empty table
          // gives an empty list.
          final List<Question> _result = new ArrayList<Question>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Question _item;
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpQid;
            _tmpQid = _cursor.getInt(_cursorIndexOfQid);
            final String _tmpQn;
            _tmpQn = _cursor.getString(_cursorIndexOfQn);
            final String _tmpOp1;
            _tmpOp1 = _cursor.getString(_cursorIndexOfOp1);
            final String _tmpOp2;
            _tmpOp2 = _cursor.getString(_cursorIndexOfOp2);
            final String _tmpOp3;
            _tmpOp3 = _cursor.getString(_cursorIndexOfOp3);
            final String _tmpOp4;
            _tmpOp4 = _cursor.getString(_cursorIndexOfOp4);
            final String _tmpAns;
            _tmpAns = _cursor.getString(_cursorIndexOfAns);
            final String _tmpHint;
            _tmpHint = _cursor.getString(_cursorIndexOfHint);
            final String _tmpCategory;
            _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
            final int _tmpStarCount;
            _tmpStarCount = _cursor.getInt(_cursorIndexOfStarCount);
            final String _tmpImagename;
            _tmpImagename = _cursor.getString(_cursorIndexOfImagename);
            _item = new Question(_tmpId,_tmpQid,_tmpQn,_tmpOp1,_tmpOp2,_tmpOp3,_tmpOp4,_tmpAns,_tmpHint,_tmpCategory,_tmpStarCount,_tmpImagename);
            _result.add(_item);
          }
          // The list returned here becomes the new `LiveData` value after each re-run.
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the pooled query once this `Callable` is collected, which happens after the
        // `LiveData` created here is no longer referenced.
        _statement.release();
      }
    });
  }
}
