package com.selnera.im.sdk.model.message;

import com.selnera.im.common.model.proto.MessageProto;
import com.selnera.im.sdk.consts.MessageTypeEnum;
import com.selnera.im.sdk.model.NeedIterative;

/**
 * One chat message. Its content converts in depth with BeanUtils, as a TextMessageContent when it
 * comes back from a map.
 */
public class Message {

    private Long msgId;

    private Integer type;

    private String sender;

    private String target;

    private Integer topicType;

    private Long sendTime;

    private Integer direction;

    @NeedIterative("com.selnera.im.sdk.model.message.TextMessageContent")
    private MessageContent content;

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public Integer getTopicType() {
        return topicType;
    }

    public void setTopicType(Integer topicType) {
        this.topicType = topicType;
    }

    public Long getSendTime() {
        return sendTime;
    }

    public void setSendTime(Long sendTime) {
        this.sendTime = sendTime;
    }

    public Integer getDirection() {
        return direction;
    }

    public void setDirection(Integer direction) {
        this.direction = direction;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    /**
     * Takes a pushed content by the message's type, which must be set first; only text has a content
     * class that reads it.
     */
    public void setContent(MessageProto.Content content) {
        if (type != null && type == MessageTypeEnum.TEXT.getValue()) {
            TextMessageContent text = new TextMessageContent();
            text.fromProto(content);
            this.content = text;
        }
    }
}
