package com.selnera.im.sdk.model;

/**
 * The user that connects: Dart's {uid, token}.
 */
public class LoginUser {

    private String uid;

    private String token;

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
