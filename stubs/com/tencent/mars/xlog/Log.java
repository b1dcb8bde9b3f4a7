// Stand-in for Tencent Mars xlog's Log (not served): holds the log implementation that Xlog provides.
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
    }

    private static LogImp logImp;

    public static void setLogImp(LogImp imp) {
        logImp = imp;
    }
}
