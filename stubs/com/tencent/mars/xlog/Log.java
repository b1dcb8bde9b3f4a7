// Stand-in for Tencent Mars xlog's Log (not served): takes the log implementation that Xlog provides.
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
    }

    public static void setLogImp(LogImp imp) {
    }
}
