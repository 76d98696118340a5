/*
 * Builds the Room database that holds the en_puzzle table and hands out its QuestionDao.
 * createOpenHelper wraps a RoomOpenHelper delegate whose callbacks create, drop, open and check
 * the schema, then asks the configured factory for the SQLite helper. On open the delegate stores
 * the database and starts the invalidation tracker, which watches only en_puzzle. Callbacks in
 * mCallbacks hear of creation, opening and destructive migration in list order. clearAllTables
 * empties the table off the main thread, and questionDao lazily makes one shared DAO.
 */
package com.miterix.spellingbee.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.miterix.mathpuzzle.db.QuestionDao;
import com.miterix.mathpuzzle.db.QuestionDao_Impl;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Set once by questionDao; volatile so a thread reading it outside the lock sees a fully built
  // DAO.
  private volatile QuestionDao _questionDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate is given schema version 2; the two hash strings after it go to RoomOpenHelper
    // together with it.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(2) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // These columns, all NOT NULL with id as primary key, must match those listed in
        // onValidateSchema, or opening an existing file fails validation.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `en_puzzle` (`id` INTEGER NOT NULL, `qid` INTEGER NOT NULL, `qn_title` TEXT NOT NULL, `op1` TEXT NOT NULL, `op2` TEXT NOT NULL, `op3` TEXT NOT NULL, `op4` TEXT NOT NULL, `qn_answer` TEXT NOT NULL, `qn_hint` TEXT NOT NULL, `qn_category` TEXT NOT NULL, `start_count` INTEGER NOT NULL, `qn_image` TEXT NOT NULL, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the identity hash, the same string passed to RoomOpenHelper below, so a later
        // open can compare it.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5a1c3e0f2b7d4c9e8a6f1b3d5c7e9a02')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only en_puzzle is dropped here; room_master_table is left in place.
        _db.execSQL("DROP TABLE IF EXISTS `en_puzzle`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            // Each registered callback learns that the stored data was destroyed.
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stored first, so this database object refers to the opened connection before the tracker
        // and callbacks use it.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers before a migration; en_puzzle is a plain table, so none are
        // expected.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 12 matches the twelve columns put below.
        final HashMap<String, TableInfo.Column> _columnsEnPuzzle = new HashMap<String, TableInfo.Column>(12);
        // Arguments are name, type, NOT NULL, primary-key position (1 for id, 0 for every other
        // column) and no default value.
        _columnsEnPuzzle.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnPuzzle.put("qid", new TableInfo.Column("qid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnPuzzle.put("qn_title", new TableInfo.Column("qn_title", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnPuzzle.put("op1", new TableInfo.Column("op1", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnPuzzle.put("op2", new TableInfo.Column("op2", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnPuzzle.put("op3", new TableInfo.Column("op3", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnPuzzle.put("op4", new TableInfo.Column("op4", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnPuzzle.put("qn_answer", new TableInfo.Column("qn_answer", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnPuzzle.put("qn_hint", new TableInfo.Column("qn_hint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnPuzzle.put("qn_category", new TableInfo.Column("qn_category", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnPuzzle.put("start_count", new TableInfo.Column("start_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsEnPuzzle.put("qn_image", new TableInfo.Column("qn_image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysEnPuzzle = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesEnPuzzle = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoEnPuzzle = new TableInfo("en_puzzle", _columnsEnPuzzle, _foreignKeysEnPuzzle, _indicesEnPuzzle);
        final TableInfo _existingEnPuzzle = TableInfo.read(_db, "en_puzzle");
        // TableInfo equality covers columns, foreign keys and indices; any difference, such as a
        // missing column or a changed type, fails the open with both descriptions in the message.
        if (! _infoEnPuzzle.equals(_existingEnPuzzle)) {
          return new RoomOpenHelper.ValidationResult(false, "en_puzzle(com.miterix.spellingbee.model.Question).\n"
                  + " Expected:\n" + _infoEnPuzzle + "\n"
                  + " Found:\n" + _existingEnPuzzle);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5a1c3e0f2b7d4c9e8a6f1b3d5c7e9a02", "b6e0d2f4a8c1e3b5d7f9a1c3e5b7d9f1");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration picks the SQLite implementation; this method supplies
    // only the name and callback.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // No shadow tables or views; en_puzzle is the only table whose changes observers can hear of.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "en_puzzle");
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, since the delete, checkpoint and VACUUM all block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `en_puzzle`");
      super.setTransactionSuccessful();
    } finally {
      // Runs even when the delete throws, rolling back unless setTransactionSuccessful was
      // reached.
      super.endTransaction();
      // A full WAL checkpoint moves logged pages into the main file first; the cursor is closed at
      // once since only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // QuestionDao needs no type converters, so it maps to an empty list.
    _typeConvertersMap.put(QuestionDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs are required, so the set stays empty.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations; schema changes need migrations supplied elsewhere or a destructive
    // rebuild.
    return Arrays.asList();
  }

  @Override
  public QuestionDao questionDao() {
    if (_questionDao != null) {
      return _questionDao;
    } else {
      // The second null check inside the lock stops two threads that both missed the first check
      // from building two DAOs.
      synchronized(this) {
        if(_questionDao == null) {
          _questionDao = new QuestionDao_Impl(this);
        }
        return _questionDao;
      }
    }
  }
}
