package com.obdedex.sy.net;

/**
 * The app server's reply: code 0 is success, any other code an error told in msg; data is the
 * payload as Gson reads it (a JSON object becomes a Map).
 */
public class RequestResult {

    private int code;
    private String msg;
    private Object data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Object getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}
