/*
 * Send outcome callback: the client message id on success, else a code and message.
 */
package com.selnera.im.sdk.callback;

public interface MessageSendCallBack {

    void onSuccess(Long clientMsgId);

    void onFail(int errCode, String errMsg);


}
