/*
 * Groups distinct integer command codes, session type codes that match SessionTypeEnum SINGLE and
 * GROUP, and string keys for user fields, as nested interfaces.
 */
package com.selnera.im.sdk.consts;

public interface SdkConst {

    interface Cmd {
        int HEART = 6;

        int CONNECT = 10;

        int MESSAGE = 3;

        int ACK = 13;

        int USER_INFO = 14;

        int PUSH_MESSAGE = 12;
    }

    interface Session {
        int TYPE_SINGLE = 1;
        int TYPE_GROUP = 2;
    }

    interface USER {
        String KEY_ID = "ID";
        String KEY_PHONE = "PHONE";
        String KEY_TOKEN = "TOKEN";
    }
}
