// Stand-in for Tencent Mars xlog (not served): opening the appender and the console log does nothing, and no log is written.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays, String pubKey) {
    }

    public static void setConsoleLogOpen(boolean isOpen) {
    }
}
