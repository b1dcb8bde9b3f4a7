/*
 * Implements MessageDao over a RoomDatabase. The constructor builds one reusable statement adapter
 * for each write shape. Each write method runs its adapter inside its own transaction and commits
 * only if the statement returns without throwing. The two reads bind their arguments into a pooled
 * RoomSQLiteQuery, walk the Cursor, then close the cursor and release the query in finally. Every
 * method first asserts that no suspending transaction is open, so these are blocking calls.
 */
package com.selnera.im.sdk.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.selnera.im.sdk.db.model.MessagePo;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class MessageDao_Impl implements MessageDao {
  // The database that owns every statement and transaction opened by this class.
  private final RoomDatabase __db;

  // REPLACE-on-conflict insert, used by insertMessage and by the varargs batch.
  private final EntityInsertionAdapter<MessagePo> __insertionAdapterOfMessagePo;

  // ABORT-on-conflict insert, used only by the List batch.
  private final EntityInsertionAdapter<MessagePo> __insertionAdapterOfMessagePo_1;

  private final EntityDeletionOrUpdateAdapter<MessagePo> __deletionAdapterOfMessagePo;

  private final EntityDeletionOrUpdateAdapter<MessagePo> __updateAdapterOfMessagePo;

  // Reusable UPDATE for updateMessageId; each acquire must be matched by a release.
  private final SharedSQLiteStatement __preparedStmtOfUpdateMessageId;

  public MessageDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessagePo = new EntityInsertionAdapter<MessagePo>(__db) {
      @Override
      public String createQuery() {
        // With REPLACE, a row whose key or unique column clashes with an existing row causes the
        // old row to be deleted before the new one is inserted, so this adapter also overwrites
        // existing rows.
        return "INSERT OR REPLACE INTO `message` (`id`,`msg_id`,`push_message_id`,`direction`,`sender`,`target`,`session_topic`,`session_type`,`content`,`content_key`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessagePo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getMsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMsgId());
        }
        if (value.getPushMessageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPushMessageId());
        }
        stmt.bindLong(4, value.getDirection());
        if (value.getSender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSender());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTarget());
        }
        if (value.getSessionTopic() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSessionTopic());
        }
        stmt.bindLong(8, value.getSessionType());
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        if (value.getContentKey() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContentKey());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCreateTime());
        }
      }
    };
    this.__insertionAdapterOfMessagePo_1 = new EntityInsertionAdapter<MessagePo>(__db) {
      @Override
      public String createQuery() {
        // With ABORT, a clash throws, and the surrounding transaction ends without a commit.
        return "INSERT OR ABORT INTO `message` (`id`,`msg_id`,`push_message_id`,`direction`,`sender`,`target`,`session_topic`,`session_type`,`content`,`content_key`,`create_time`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessagePo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getMsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMsgId());
        }
        if (value.getPushMessageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPushMessageId());
        }
        stmt.bindLong(4, value.getDirection());
        if (value.getSender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSender());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTarget());
        }
        if (value.getSessionTopic() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSessionTopic());
        }
        stmt.bindLong(8, value.getSessionType());
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        if (value.getContentKey() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContentKey());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCreateTime());
        }
      }
    };
    this.__deletionAdapterOfMessagePo = new EntityDeletionOrUpdateAdapter<MessagePo>(__db) {
      @Override
      public String createQuery() {
        // Matches on the primary key alone; the other fields of the passed object are not used.
        return "DELETE FROM `message` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessagePo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
      }
    };
    this.__updateAdapterOfMessagePo = new EntityDeletionOrUpdateAdapter<MessagePo>(__db) {
      @Override
      public String createQuery() {
        // Rewrites all eleven columns of the row found by id. Placeholder 12 is the WHERE key.
        return "UPDATE OR ABORT `message` SET `id` = ?,`msg_id` = ?,`push_message_id` = ?,`direction` = ?,`sender` = ?,`target` = ?,`session_topic` = ?,`session_type` = ?,`content` = ?,`content_key` = ?,`create_time` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessagePo value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindLong(1, value.getId());
        }
        if (value.getMsgId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getMsgId());
        }
        if (value.getPushMessageId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getPushMessageId());
        }
        stmt.bindLong(4, value.getDirection());
        if (value.getSender() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSender());
        }
        if (value.getTarget() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getTarget());
        }
        if (value.getSessionTopic() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getSessionTopic());
        }
        stmt.bindLong(8, value.getSessionType());
        if (value.getContent() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getContent());
        }
        if (value.getContentKey() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getContentKey());
        }
        if (value.getCreateTime() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getCreateTime());
        }
        // The WHERE key also comes from getId, so the id is set to the value it already has. A
        // null id matches no row, because id = NULL is never true in SQL.
        if (value.getId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateMessageId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // msg_id is the first placeholder and id the second, the reverse of the method's parameter
        // order.
        final String _query = "UPDATE message SET msg_id= ? WHERE id = ?";
        return _query;
      }
    };
  }

  @Override
  public long insertMessage(final MessagePo message) {
    // Runs one REPLACE insert in its own transaction and returns the row id reported for the
    // inserted row.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      final long _result = __insertionAdapterOfMessagePo.insertAndReturnId(message);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchInsertMessage(final List<MessagePo> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the ABORT adapter, so one conflicting element throws and the whole list is rolled
      // back.
      __insertionAdapterOfMessagePo_1.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void batchInsertMessage(final MessagePo... message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the REPLACE adapter, so a clashing element overwrites the stored row instead of
      // aborting, which differs from the List overload.
      __insertionAdapterOfMessagePo.insert(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteMessage(final MessagePo message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the DELETE once for this object; the count of deleted rows returned by handle is
      // dropped.
      __deletionAdapterOfMessagePo.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateMessage(final MessagePo message) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the UPDATE once for this object; the count of changed rows is dropped.
      __updateAdapterOfMessagePo.handle(message);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateMessageId(final Long pkId, final Long msgId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in finally, after the transaction
    // ends, so later calls can reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateMessageId.acquire();
    // Argument 1 is msgId because the SET placeholder comes first in the SQL; pkId goes to
    // argument 2.
    int _argIndex = 1;
    if (msgId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, msgId);
    }
    _argIndex = 2;
    if (pkId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, pkId);
    }
    __db.beginTransaction();
    try {
      // Returns the number of changed rows: 1 when a row with pkId exists, 0 when none does or
      // when pkId is null.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateMessageId.release(_stmt);
    }
  }

  @Override
  public List<MessagePo> queryMessageWithTopic(final String sessionTopic, final int offset,
      final int limit) {
    // Arguments are bound by their position in the SQL, so limit is argument 2 and offset is
    // argument 3, even though the method takes offset first. Example: offset 20 and limit 10 bind
    // LIMIT 10 OFFSET 20, which skips 20 matching rows and returns at most the next 10.
    final String _sql = "SELECT * FROM message WHERE session_topic = ? LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null topic binds NULL, and session_topic = NULL matches nothing, so the result is an empty
    // list.
    if (sessionTopic == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, sessionTopic);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    // Passes maybeCopy false and no cancellation signal, so rows are read straight from the
    // database cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. A missing column throws here
      // instead of a wrong field being read later.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMsgId = CursorUtil.getColumnIndexOrThrow(_cursor, "msg_id");
      final int _cursorIndexOfPushMessageId = CursorUtil.getColumnIndexOrThrow(_cursor, "push_message_id");
      final int _cursorIndexOfDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "direction");
      final int _cursorIndexOfSender = CursorUtil.getColumnIndexOrThrow(_cursor, "sender");
      final int _cursorIndexOfTarget = CursorUtil.getColumnIndexOrThrow(_cursor, "target");
      final int _cursorIndexOfSessionTopic = CursorUtil.getColumnIndexOrThrow(_cursor, "session_topic");
      final int _cursorIndexOfSessionType = CursorUtil.getColumnIndexOrThrow(_cursor, "session_type");
      final int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, "content");
      final int _cursorIndexOfContentKey = CursorUtil.getColumnIndexOrThrow(_cursor, "content_key");
      final int _cursorIndexOfCreateTime = CursorUtil.getColumnIndexOrThrow(_cursor, "create_time");
      // Sizes the list to the cursor's row count up front.
      final List<MessagePo> _result = new ArrayList<MessagePo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessagePo _item;
        _item = new MessagePo();
        final Long _tmpId;
        // Nullable Long columns are checked with isNull, so SQL NULL becomes Java null instead of
        // 0.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getLong(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final Long _tmpMsgId;
        if (_cursor.isNull(_cursorIndexOfMsgId)) {
          _tmpMsgId = null;
        } else {
          _tmpMsgId = _cursor.getLong(_cursorIndexOfMsgId);
        }
        _item.setMsgId(_tmpMsgId);
        final Long _tmpPushMessageId;
        if (_cursor.isNull(_cursorIndexOfPushMessageId)) {
          _tmpPushMessageId = null;
        } else {
          _tmpPushMessageId = _cursor.getLong(_cursorIndexOfPushMessageId);
        }
        _item.setPushMessageId(_tmpPushMessageId);
        final int _tmpDirection;
        // direction and session_type have no null check; they are read straight with getInt.
        _tmpDirection = _cursor.getInt(_cursorIndexOfDirection);
        _item.setDirection(_tmpDirection);
        final String _tmpSender;
        // String columns have no null check; getString returns null for SQL NULL.
        _tmpSender = _cursor.getString(_cursorIndexOfSender);
        _item.setSender(_tmpSender);
        final String _tmpTarget;
        _tmpTarget = _cursor.getString(_cursorIndexOfTarget);
        _item.setTarget(_tmpTarget);
        final String _tmpSessionTopic;
        _tmpSessionTopic = _cursor.getString(_cursorIndexOfSessionTopic);
        _item.setSessionTopic(_tmpSessionTopic);
        final int _tmpSessionType;
        _tmpSessionType = _cursor.getInt(_cursorIndexOfSessionType);
        _item.setSessionType(_tmpSessionType);
        final String _tmpContent;
        _tmpContent = _cursor.getString(_cursorIndexOfContent);
        _item.setContent(_tmpContent);
        final String _tmpContentKey;
        _tmpContentKey = _cursor.getString(_cursorIndexOfContentKey);
        _item.setContentKey(_tmpContentKey);
        final Long _tmpCreateTime;
        if (_cursor.isNull(_cursorIndexOfCreateTime)) {
          _tmpCreateTime = null;
        } else {
          _tmpCreateTime = _cursor.getLong(_cursorIndexOfCreateTime);
        }
        _item.setCreateTime(_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public long queryMaxPushMessageId() {
    // Sorting by push_message_id descending and keeping one row picks the largest value among rows
    // with direction 1. Example: rows with 5, 9 and 7 give 9.
    final String _sql = "SELECT push_message_id FROM message WHERE direction = 1 ORDER BY push_message_id desc limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final long _result;
      // An empty result falls back to 0, so a caller gets the same value for no matching rows as
      // for a largest id of 0.
      if(_cursor.moveToFirst()) {
        _result = _cursor.getLong(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released back to its pool even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }
}
