// Stand-in for the com.hw.videoprocessor library (not served): its log switch.
package com.hw.videoprocessor.util;

public class CL {

    private static boolean logEnable;

    public static void setLogEnable(boolean enable) {
        logEnable = enable;
    }
}
