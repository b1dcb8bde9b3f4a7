package com.selnera.im.sdk.consts;

/**
 * Errors that a send reports through MessageSendCallBack.onFail before any server answer.
 */
public enum SendErrorEnum {

    SDK_NOT_INIT(-100, "SDK未初始化"),
    LINK_DOWN(-101, "长连接不可用");

    private final int code;

    private final String msg;

    SendErrorEnum(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
