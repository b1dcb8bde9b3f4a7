/*
 * Callback that receives an error code and an error type for connection reporting.
 */
package com.selnera.im.sdk.callback;

public interface IConnectInfoReportCallback {

    void report(int errCode, int errType);
}
