/*
 * Holds a session record's integer id, topic text and integer type.
 */
package com.selnera.im.sdk.db.model;

public class SessionPo {

    private Integer id;

    private String topic;

    private Integer type;
}
