/*
 * Settings handed to Mars: long-link host and ports, short-link port, client version and app key.
 */
package com.selnera.im.sdk;

public interface ImConfig {
    /**
     * 获取长连接服务地址
     */
    String getLongLinkHost();

    /**
     * 获取长连接端口
     */
    int[] getLongLinkPorts();

    /**
     * 获取短链接端口
     */
    int getShortLinkPort();

    short getClientVersion();

    String getAppKey();
}
