// Stand-in for Huawei HMS push (not served): a received message and its data.
package com.huawei.hms.push;

public class RemoteMessage {

    private final String data;

    public RemoteMessage(String data) {
        this.data = data;
    }
}
