/*
 * Fixed ImConfig with one long-link port, 8000, short-link port 8999 and no app key. Its client
 * version 0X00C8 is 200, the same value ChatManager's built-in config reports.
 */
package com.selnera.im.sdk;

public class DebugImConfig implements ImConfig {
    public static final String LONG_LINK_HOST = "203.0.113.10";
    public static final int[] LONG_LINK_PORTS = new int[]{8000};
    public static final int SHORT_LINK_PORT = 8999;
    public static final short PRODUCT_ID = 0X00C8;

    @Override
    public int[] getLongLinkPorts() {
        return LONG_LINK_PORTS;
    }

    @Override
    public String getAppKey() {
        return null;
    }

    @Override
    public short getClientVersion() {
        return PRODUCT_ID;
    }

    @Override
    public String getLongLinkHost() {
        return LONG_LINK_HOST;
    }

    @Override
    public int getShortLinkPort() {
        return SHORT_LINK_PORT;
    }

}
