// Stand-in for the com.hw.videoprocessor library (not served): its log switch, which changes nothing here.
package com.hw.videoprocessor.util;

public class CL {

    public static void setLogEnable(boolean enable) {
    }
}
