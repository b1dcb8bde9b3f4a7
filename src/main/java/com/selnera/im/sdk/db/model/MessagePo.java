/*
 * Plain holder for one stored message, with a getter and setter per column and no logic of its
 * own; the boxed Long fields stay null until set, while direction and sessionType read 0.
 */
package com.selnera.im.sdk.db.model;

/**
 * A row of the message table, as MessageDao_Impl binds and reads it.
 */
public class MessagePo {

    /**
     * Boxed: null until setId is called, unlike an int field that would read 0.
     */
    private Long id;

    private Long msgId;

    /**
     * Boxed like msgId, so a null here stays null rather than becoming 0.
     */
    private Long pushMessageId;

    /**
     * Primitive, so an unset direction reads 0, the same as a stored 0.
     */
    private int direction;

    private String sender;

    private String target;

    private String sessionTopic;

    /**
     * Primitive like direction; an unset value reads 0.
     */
    private int sessionType;

    /**
     * Kept as text; nothing here turns it into a content class.
     */
    private String content;

    private String contentKey;

    /**
     * Boxed; null until setCreateTime is called.
     */
    private Long createTime;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getMsgId() {
        return msgId;
    }

    public void setMsgId(Long msgId) {
        this.msgId = msgId;
    }

    public Long getPushMessageId() {
        return pushMessageId;
    }

    public void setPushMessageId(Long pushMessageId) {
        this.pushMessageId = pushMessageId;
    }

    public int getDirection() {
        return direction;
    }

    public void setDirection(int direction) {
        this.direction = direction;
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

    public String getSessionTopic() {
        return sessionTopic;
    }

    public void setSessionTopic(String sessionTopic) {
        this.sessionTopic = sessionTopic;
    }

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getContentKey() {
        return contentKey;
    }

    public void setContentKey(String contentKey) {
        this.contentKey = contentKey;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
