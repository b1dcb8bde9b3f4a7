package com.selnera.im.sdk.model;

import java.util.HashMap;

/**
 * A call's outcome as Dart receives it: {code, msg, data}, code 0 for success.
 */
public class FlutterResult extends HashMap<String, Object> {

    private FlutterResult(int code, String msg, Object data) {
        put("code", code);
        put("msg", msg);
        put("data", data);
    }

    public static FlutterResult ok(Object data) {
        return new FlutterResult(0, "ok", data);
    }

    public static FlutterResult fail(int code, String msg) {
        return new FlutterResult(code, msg, null);
    }
}
