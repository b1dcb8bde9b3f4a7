// Stand-in for Tencent Mars xlog's Log (not served): setting the log implementation does nothing.
package com.tencent.mars.xlog;

public class Log {

    public interface LogImp {
    }

    public static void setLogImp(LogImp imp) {
    }
}
