/*
 * Persists chat messages in the Room message table through MessageDao and reads them back by
 * session topic. Outgoing Message objects and incoming protobuf push messages both become
 * MessagePo rows, sent ones with direction SEND and received ones with RECEIVE. The single
 * instance comes from the holder class, and building it reads ChatManager's context, so that
 * context must be available before the first getInstance call. The insert methods are synchronized
 * on the instance, so they do not interleave with one another; reads and updateMessageId are not
 * synchronized.
 */
package com.selnera.im.sdk.db;

import android.util.Log;

import com.selnera.im.common.model.proto.MessageProto;
import com.selnera.im.sdk.ChatManager;
import com.selnera.im.sdk.consts.MessageDirection;
import com.selnera.im.sdk.db.dao.MessageDao;
import com.selnera.im.sdk.db.model.MessagePo;
import com.selnera.im.sdk.model.message.Message;

import java.util.ArrayList;
import java.util.List;

public class DbManager {

    private SdkDataBase sdkDataBase;

    private MessageDao messageDao;

    public DbManager() {
        this.sdkDataBase = SdkDataBase.getInstance(ChatManager.getInstance().getContext());
        this.messageDao = SdkDataBase.getInstance(ChatManager.getInstance().getContext()).getMessageDao();
    }

    /**
     * Turns every message into a row and inserts them all in one DAO call; a null or empty list
     * writes nothing.
     */
    public synchronized void batchSaveMessage(List<Message> messageList) {

        if (messageList == null || messageList.size() == 0) {
            return;
        }

        List<MessagePo> messagePoList = new ArrayList<>(messageList.size());

        for (Message m : messageList) {
            MessagePo messagePo = new MessagePo();
            messagePo.setMsgId(m.getMsgId());
            // direction is NOT NULL in the table, so a missing direction is stored as SEND (0).
            messagePo.setDirection(m.getDirection() == null ? MessageDirection.SEND.getValue() : m.getDirection());
            copyMessage(m, messagePo);
            // The row time is the message's send time, whereas saveSendMessage stamps the current
            // time.
            messagePo.setCreateTime(m.getSendTime());
            messagePoList.add(messagePo);
        }
        MessagePo[] messagePos = messagePoList.toArray(new MessagePo[0]);

        SdkDataBase sdkDataBase = SdkDataBase.getInstance(ChatManager.getInstance().getContext());
        sdkDataBase.getMessageDao().batchInsertMessage(messagePos);
    }

    /**
     * Pages the rows of one session topic by offset and limit, in the order that MessageDao's
     * query defines.
     */
    public List<MessagePo> selectMessage(String sessionTopic,int offset,int limit) {
        return messageDao.queryMessageWithTopic(sessionTopic,offset,limit);
    }

    /**
     * Uses the same topic query, because copyMessage stores a message's target as its session
     * topic.
     */
    public List<MessagePo> selectSingleMessage(String targetId,int offset,int limit) {
       return selectMessage(targetId,offset,limit);
    }

    /**
     * Stores an outgoing message and passes it to callback with msgId set to the id that
     * insertMessage returned; callback must be non-null.
     */
    public synchronized void saveSendMessage(Message message, Callback callback) {

        MessagePo messagePo = new MessagePo();
        messagePo.setDirection(MessageDirection.SEND.getValue());
        copyMessage(message, messagePo);
        messagePo.setCreateTime(System.currentTimeMillis());

        // The insert, the msgId update and the callback run together inside one transaction on the
        // calling thread, so the callback runs before the transaction commits.
        sdkDataBase.runInTransaction(new Runnable() {
            @Override
            public void run() {
                long id = messageDao.insertMessage(messagePo);
                message.setMsgId(id);
                callback.onSuccess(message);
            }
        });

        messageDao.queryMessageWithTopic("zan",0,100);
        Log.i("","");
    }

    /**
     * Copies the pushed message's id (the push message id), routing fields, text and timestamp into
     * a RECEIVE row.
     */
    public synchronized void saveReceivedMessage(MessageProto.Message pushMessage) {

        MessagePo messagePo = new MessagePo();
        messagePo.setDirection(MessageDirection.RECEIVE.getValue());
        // Received rows leave msg_id null; the server id goes into push_message_id, and
        // getMaxPushMessageId reads its maximum.
        messagePo.setPushMessageId(pushMessage.getMsgId());
        messagePo.setSender(pushMessage.getSender());
        messagePo.setTarget(pushMessage.getTarget());
        messagePo.setSessionType(pushMessage.getTopicType());
        messagePo.setSessionTopic(pushMessage.getTopic());
        // Only the text of the content is kept.
        messagePo.setContent(pushMessage.getContent().getText());
        messagePo.setCreateTime(pushMessage.getTimestamp());

        messageDao.insertMessage(messagePo);
    }

    /**
     * Copies a message's routing fields and content; its session topic is its target, as in
     * selectSingleMessage and selectGroupMessage.
     */
    private static void copyMessage(Message message, MessagePo messagePo) {
        messagePo.setSender(message.getSender());
        messagePo.setTarget(message.getTarget());
        // session_type is NOT NULL, so a missing topic type is stored as 0, which matches no
        // SessionTypeEnum code.
        messagePo.setSessionType(message.getTopicType() == null ? 0 : message.getTopicType());
        messagePo.setSessionTopic(message.getTarget());
        // A null content is stored as a null content column.
        messagePo.setContent(message.getContent() == null ? null : message.getContent().getContentStr());
    }

    public void updateMessageId(Long oldMsgId, Long msgId){
        messageDao.updateMessageId(oldMsgId,msgId);
    }

    public synchronized void saveMessage(MessagePo messagePo) {
        messageDao.insertMessage(messagePo);
    }

    /**
     * Runs the same topic query as single chats, since group rows also store their target as
     * session topic.
     */
    public List<MessagePo> selectGroupMessage(String topic,int offset,int limit) {
        return selectMessage(topic,offset,limit);
    }

    /**
     * Returns the largest push_message_id among stored rows; of the writers here, only
     * saveReceivedMessage sets that column.
     */
    public long getMaxPushMessageId(){
        return messageDao.queryMaxPushMessageId();
    }

    public static DbManager getInstance() {
        return DbManager.ManagerHolder.INSTANCE;
    }

    /**
     * Receives the message after saveSendMessage has set its msgId.
     */
    public interface Callback{
        void onSuccess(Message message);
    }

    /**
     * The JVM initializes this holder, and so builds INSTANCE, once, on the first getInstance
     * call.
     */
    private static final class ManagerHolder {
        private static DbManager INSTANCE = new DbManager();
    }


}
