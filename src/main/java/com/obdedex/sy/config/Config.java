/*
 * Declares an interface whose only member is the Bugly application identifier constant.
 */
package com.obdedex.sy.config;

public interface Config {
    String BUGLY_ID = "YOUR_BUGLY_APP_ID";
}
