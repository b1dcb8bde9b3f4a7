/*
 * Generic result callback: an untyped value on success, else an error code and message.
 */
package com.selnera.im.sdk.callback;

public interface ICallback {

    void onSuccess(Object object);

    void onFail(Integer errCode, String errMsg);
}
