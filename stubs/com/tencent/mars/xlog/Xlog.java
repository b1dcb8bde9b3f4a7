// Stand-in for Tencent Mars xlog (not served): the appender keeps nothing; Mars Log calls go to android.util.Log.
package com.tencent.mars.xlog;

public class Xlog implements Log.LogImp {

    public static void appenderOpen(int level, int mode, String cacheDir, String logDir, String namePrefix, int cacheDays, String pubKey) {
    }

    public static void setConsoleLogOpen(boolean isOpen) {
    }
}
