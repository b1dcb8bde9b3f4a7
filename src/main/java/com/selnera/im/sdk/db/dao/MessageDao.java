/*
 * Declares the operations on the message table: single and batch inserts, delete and full update
 * by primary key, a msg_id patch by primary key, paged reads by session topic, and a lookup of the
 * largest push_message_id among rows with direction 1.
 */
package com.selnera.im.sdk.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.selnera.im.sdk.db.model.MessagePo;

import java.util.List;

@Dao
public interface MessageDao {
    // 插入消息
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insertMessage(MessagePo message);

    // 批量插入消息
    @Insert
    void batchInsertMessage(List<MessagePo> list);

    // 批量插入消息
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void batchInsertMessage(MessagePo... message);

    // 删除数据
    @Delete
    void deleteMessage(MessagePo message);

    // 更新数据
    @Update
    void updateMessage(MessagePo message);

    /**
     * Changes only msg_id and leaves every other column of the row as it was.
     */
    @Query("UPDATE message SET msg_id= :msgId WHERE id = :pkId")
    int updateMessageId(Long pkId, Long msgId);

    @Query("SELECT * FROM message WHERE session_topic = :sessionTopic LIMIT :limit OFFSET :offset")
    List<MessagePo> queryMessageWithTopic(String sessionTopic, int offset, int limit);

    /**
     * Returns 0 when no row has direction 1.
     */
    @Query("SELECT push_message_id FROM message WHERE direction = 1 ORDER BY push_message_id desc limit 1")
    long queryMaxPushMessageId();
}
