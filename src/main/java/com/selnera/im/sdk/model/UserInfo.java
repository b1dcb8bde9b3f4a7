/*
 * Mutable holder of one user id, null until setUid is called.
 */
package com.selnera.im.sdk.model;

public class UserInfo {

    private String uid;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }
}
