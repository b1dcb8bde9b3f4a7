/*
 * Callback that receives either a successful result object or a failure as a code and a message.
 */
package com.obdedex.sdk.im_sdk_plugin;

public interface FlutterCallback {

    void onSuccess(Object obj);

    void onFail(String code, String msg);
}
