/*
 * Supplies the SDK's connection settings. Each call to getImConfig builds a new anonymous ImConfig
 * that returns fixed values: a null app key, client version 0, one long-link host, a single
 * long-link port and short-link port 8080.
 */
package com.selnera.im.sdk.cache;

import com.selnera.im.sdk.ImConfig;

public class ConfigCache {
    public static ImConfig getImConfig(){
        return new ImConfig() {
            @Override
            public String getAppKey() {
                return null;
            }

            @Override
            public short getClientVersion() {
                return 0;
            }

            @Override
            public String getLongLinkHost() {
                return "192.168.2.8";
            }

            @Override
            public int[] getLongLinkPorts() {
                // A new array is built on each call, so a caller that changes it does not affect
                // later calls.
                return new int[]{8000};
            }

            @Override
            public int getShortLinkPort() {
                return 8080;
            }
        };
    }
}
