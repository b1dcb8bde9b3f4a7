/*
 * Concrete SdkDataBase that tells Room how to build, check and track the message table.
 * createOpenHelper wraps a RoomOpenHelper delegate for schema version 1: it creates the table and
 * its five indexes in a fresh file, drops the table on destructive migration, forwards create and
 * open events to the registered callbacks, and on open compares the table on disk with the
 * expected columns and indexes. createInvalidationTracker watches that table for changes,
 * clearAllTables empties it, and getMessageDao hands out one MessageDao_Impl per database.
 */
package com.selnera.im.sdk.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.selnera.im.sdk.db.dao.MessageDao;
import com.selnera.im.sdk.db.dao.MessageDao_Impl;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SdkDataBase_Impl extends SdkDataBase {
  private volatile MessageDao _messageDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash passed after the delegate must equal the one that createAllTables writes into
    // room_master_table; RoomOpenHelper compares the stored value on each open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Only direction and session_type are NOT NULL, so every insert must supply them;
        // AUTOINCREMENT assigns id when a row's id is null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `message` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `msg_id` INTEGER, `push_message_id` INTEGER, `direction` INTEGER NOT NULL, `sender` TEXT, `target` TEXT, `session_topic` TEXT, `session_type` INTEGER NOT NULL, `content` TEXT, `content_key` TEXT, `create_time` INTEGER)");
        // msg_id and push_message_id are unique, but SQLite treats NULLs as distinct, so any
        // number of received rows with a null msg_id and sent rows with a null push_message_id can
        // coexist.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_msg_id` ON `message` (`msg_id`)");
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_message_push_message_id` ON `message` (`push_message_id`)");
        // Non-unique indexes serve filtering and sorting by session topic, content key and
        // creation time.
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_session_topic` ON `message` (`session_topic`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_content_key` ON `message` (`content_key`)");
        _db.execSQL("CREATE INDEX IF NOT EXISTS `index_message_create_time` ON `message` (`create_time`)");
        // Stores the schema hash so that a later open can tell whether the file matches this
        // schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21389262bffcb95be2c35e721cb35cc1')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // After the table is dropped, each registered callback is told of the destructive
        // migration.
        _db.execSQL("DROP TABLE IF EXISTS `message`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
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
        // The database reference is set and the invalidation tracker initialised before any
        // callback runs, so queries made from a callback go through a ready database.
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
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected shape of the message table: eleven columns, where only id has a primary-key
        // position (1) and only direction and session_type are not null.
        final HashMap<String, TableInfo.Column> _columnsMessage = new HashMap<String, TableInfo.Column>(11);
        _columnsMessage.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("msg_id", new TableInfo.Column("msg_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("push_message_id", new TableInfo.Column("push_message_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("direction", new TableInfo.Column("direction", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("sender", new TableInfo.Column("sender", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("target", new TableInfo.Column("target", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("session_topic", new TableInfo.Column("session_topic", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("session_type", new TableInfo.Column("session_type", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("content", new TableInfo.Column("content", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("content_key", new TableInfo.Column("content_key", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsMessage.put("create_time", new TableInfo.Column("create_time", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The expected table has no foreign keys and the same five indexes that createAllTables
        // builds, with uniqueness only on msg_id and push_message_id.
        final HashSet<TableInfo.ForeignKey> _foreignKeysMessage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesMessage = new HashSet<TableInfo.Index>(5);
        _indicesMessage.add(new TableInfo.Index("index_message_msg_id", true, Arrays.asList("msg_id")));
        _indicesMessage.add(new TableInfo.Index("index_message_push_message_id", true, Arrays.asList("push_message_id")));
        _indicesMessage.add(new TableInfo.Index("index_message_session_topic", false, Arrays.asList("session_topic")));
        _indicesMessage.add(new TableInfo.Index("index_message_content_key", false, Arrays.asList("content_key")));
        _indicesMessage.add(new TableInfo.Index("index_message_create_time", false, Arrays.asList("create_time")));
        final TableInfo _infoMessage = new TableInfo("message", _columnsMessage, _foreignKeysMessage, _indicesMessage);
        final TableInfo _existingMessage = TableInfo.read(_db, "message");
        // Any difference in columns, indexes or keys makes the open fail with both the expected
        // and the found description.
        if (! _infoMessage.equals(_existingMessage)) {
          return new RoomOpenHelper.ValidationResult(false, "message(com.selnera.im.sdk.db.model.MessagePo).\n"
                  + " Expected:\n" + _infoMessage + "\n"
                  + " Found:\n" + _existingMessage);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "21389262bffcb95be2c35e721cb35cc1", "82d38cafbfc683f1b806836c9966198e");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory from the configuration creates the helper, and the name set by the builder
    // selects the database file.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only the message table is observed; there are no shadow or view tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "message");
  }

  @Override
  public void clearAllTables() {
    // This throws on the main thread unless main-thread queries are allowed, which
    // SdkDataBase.create does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Deleting inside a transaction makes the delete all or nothing.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `message`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The WAL checkpoint and VACUUM run after the transaction ends, and VACUUM runs only when no
      // enclosing transaction is open, because SQLite rejects VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public MessageDao getMessageDao() {
    // Double-checked locking on the volatile field: once the DAO exists, the fast path skips the
    // lock, and the second check inside the lock keeps two threads from each creating a DAO.
    if (_messageDao != null) {
      return _messageDao;
    } else {
      synchronized(this) {
        if(_messageDao == null) {
          _messageDao = new MessageDao_Impl(this);
        }
        return _messageDao;
      }
    }
  }
}
