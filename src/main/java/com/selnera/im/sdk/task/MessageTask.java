/*
 * Builds the MESSAGE command's protobuf body from a Message and turns the link's answer into
 * MessageSendCallBack calls. MarsServiceProxy.send reads the cmd id from the TaskProperty
 * annotation, calls req2buf, then hands onTaskEnd to the link. For that reason addMessageCallBack
 * must come before send.
 */
package com.selnera.im.sdk.task;

import com.google.protobuf.InvalidProtocolBufferException;
import com.selnera.im.common.model.proto.MessageProto;
import com.selnera.im.sdk.TaskProperty;
import com.selnera.im.sdk.callback.MessageSendCallBack;
import com.selnera.im.sdk.consts.SdkConst;
import com.selnera.im.sdk.consts.SendErrorEnum;
import com.selnera.im.sdk.db.DbManager;
import com.selnera.im.sdk.model.message.Message;

/**
 * Sends one message: stores it locally, which gives its local id, and reports the server's answer
 * to the callback.
 */
@TaskProperty(cmdID = SdkConst.Cmd.MESSAGE)
public class MessageTask {

    private final Message message;

    private MessageSendCallBack callBack;

    public MessageTask(Message message) {
        this.message = message;
    }

    public MessageTask addMessageCallBack(MessageSendCallBack callBack) {
        this.callBack = callBack;
        return this;
    }

    public byte[] req2buf() {
        // The message is stored before its body is built, and the empty callback ignores the
        // result of the save.
        DbManager.getInstance().saveSendMessage(message, saved -> {
        });
        // getMsgId is unboxed here, so msgId must be non-null; the timestamp is the moment the
        // body is built, not the message's sendTime.
        MessageProto.Message.Builder builder = MessageProto.Message.newBuilder()
                .setMsgId(message.getMsgId())
                .setTimestamp(System.currentTimeMillis());
        // Only non-null fields are set, as protobuf setters reject null.
        if (message.getType() != null) {
            builder.setType(message.getType());
        }
        if (message.getSender() != null) {
            builder.setSender(message.getSender());
        }
        if (message.getTarget() != null) {
            builder.setTarget(message.getTarget());
        }
        if (message.getTopicType() != null) {
            builder.setTopicType(message.getTopicType());
        }
        MessageProto.Content content = message.getContent() == null ? null : message.getContent().toProto();
        if (content != null) {
            builder.setContent(content);
        }
        return builder.build().toByteArray();
    }

    public void onTaskEnd(byte[] response, int errCode) {
        // Every nonzero code becomes LINK_DOWN, so the link's own code is not passed on.
        if (errCode != 0) {
            callBack.onFail(SendErrorEnum.LINK_DOWN.getCode(), SendErrorEnum.LINK_DOWN.getMsg());
            return;
        }
        try {
            MessageProto.MessageResponse answer = MessageProto.MessageResponse.parseFrom(response);
            if (answer.getErrCode() == MessageProto.MessageResponse.Error.ERR_OK_VALUE) {
                callBack.onSuccess(message.getMsgId());
            } else {
                callBack.onFail(answer.getErrCode(), answer.getErrMsg());
            }
        } catch (InvalidProtocolBufferException e) {
            // An answer that can't be parsed is reported as ERR_SYS with the parser's message.
            callBack.onFail(MessageProto.MessageResponse.Error.ERR_SYS_VALUE, e.getMessage());
        }
    }
}
