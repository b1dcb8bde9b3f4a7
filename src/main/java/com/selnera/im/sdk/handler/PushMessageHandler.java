/*
 * Turns one raw push payload into an SDK Message. It parses the bytes as MessageProto.Message,
 * passes the message id to MarsServiceProxy.addAckMsgId and saves the message through DbManager.
 * It then copies the fields into a Message marked RECEIVE and hands that to the injected
 * BizMessageHandler. A payload that fails to parse is only logged, so nothing is saved or handed
 * on.
 */
package com.selnera.im.sdk.handler;

import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.selnera.im.common.model.proto.MessageProto;
import com.selnera.im.sdk.consts.MessageDirection;
import com.selnera.im.sdk.db.DbManager;
import com.selnera.im.sdk.model.message.Message;
import com.selnera.im.sdk.remote.MarsServiceProxy;
import com.selnera.im.sdk.remote.PushMessage;

/**
 * The class has the same simple name as the interface it implements, so the interface has to be
 * written with its full package name.
 */
public class PushMessageHandler implements com.selnera.im.sdk.remote.PushMessageHandler {

    private static final String TAG = "Sdk.PushMessageHandler";

    private BizMessageHandler bizMessageHandler;

    /**
     * Must not be null, because process calls it only after the message has already been saved.
     */
    public PushMessageHandler(BizMessageHandler bizMessageHandler) {
        this.bizMessageHandler = bizMessageHandler;
    }

    @Override
    public void process(PushMessage pushMessage) {
        try {
            Log.i(TAG, "receive a push message!");
            MessageProto.Message message = MessageProto.Message.parseFrom(pushMessage.buffer);
            Log.i(TAG, "content :" + message.getContent().getText());
            MarsServiceProxy.addAckMsgId(message.getMsgId());
            DbManager.getInstance().saveReceivedMessage(message);
            Message msg = new Message();
            msg.setSender(message.getSender());
            msg.setType(message.getType());
            msg.setSendTime(message.getTimestamp());
            msg.setDirection(MessageDirection.RECEIVE.getValue());
            msg.setMsgId(message.getMsgId());
            msg.setTarget(message.getTarget());
            msg.setTopicType(message.getTopicType());
            msg.setContent(message.getContent());
            bizMessageHandler.handler(msg);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

    }
}
