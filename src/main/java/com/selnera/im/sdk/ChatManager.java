/*
 * Process-wide IM client entry point, kept as a lazily created singleton. init must run first,
 * with the Application: it keeps the application context, loads the native libraries, opens the
 * xlog appender and starts a worker looper thread. connect then saves the user's id and token,
 * points Mars at the built-in long-link config and starts MarsServiceProxy. It also wires push
 * messages and connection status to FlutterChannelHelper. sendMessage checks MarsServiceProxy.inst
 * for null before using it; disconnect calls it directly.
 */
package com.selnera.im.sdk;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;

import com.selnera.im.sdk.callback.IConnectInfoReportCallback;
import com.selnera.im.sdk.callback.MessageSendCallBack;
import com.selnera.im.sdk.consts.SdkConst;
import com.selnera.im.sdk.consts.SendErrorEnum;
import com.selnera.im.sdk.handler.BizMessageHandler;
import com.selnera.im.sdk.handler.PushMessageHandler;
import com.selnera.im.sdk.model.LoginUser;
import com.selnera.im.sdk.model.message.Message;
import com.selnera.im.sdk.remote.MarsServiceProxy;
import com.selnera.im.sdk.service.MarsServiceNative;
import com.selnera.im.sdk.service.MarsServiceProfileFactory;
import com.selnera.im.sdk.task.MessageTask;
import com.selnera.im.util.SPUtils;
import com.obdedex.sdk.im_sdk_plugin.FlutterChannelHelper;
import com.tencent.mars.xlog.Xlog;

import java.util.List;

public class ChatManager {
    private static final String TAG = "ChatManager";
    /**
     * Application context set by init and null until then; openXlog and connect both read it.
     */
    private Context context;
    private String token;
    private String userId;
    /**
     * Set by connect; getToken returns null while it is unset.
     */
    private LoginUser loginUser;
    /**
     * Long-link settings that connect hands to Mars: the host and port from the settings
     * im.longlink.host and im.longlink.port, short-link port 0, client version 200, null app key.
     */
    private final ImConfig config = new ImConfig() {
        @Override
        public String getLongLinkHost() {
            return System.getProperty("im.longlink.host", "192.168.2.8");
        }

        @Override
        public int[] getLongLinkPorts() {
            return new int[]{Integer.getInteger("im.longlink.port", 8000)};
        }

        @Override
        public int getShortLinkPort() {
            return 0;
        }

        @Override
        public short getClientVersion() {
            return 200;
        }

        @Override
        public String getAppKey() {
            return null;
        }
    };
    /**
     * Handler on the thread that init starts; null before init.
     */
    private Handler workHandler;

    public static ChatManager getInstance(){
        return ManagerHolder.INSTANCE;
    }
    public static void init(Context context) {
        getInstance().init(context,null);
    }

    /**
     * Rejects a null or non-Application context with IllegalArgumentException before any field is
     * set. Each successful call starts another worker thread and replaces workHandler.
     */
    public void init(Context context, String appKey) {
        Log.i(TAG,"init chat manager");
        if (context == null) throw new IllegalArgumentException("Context is null!");
        if(!(context instanceof Application)){
            Log.e("TAG","SDK should init in main process.");
            throw new IllegalArgumentException("SDK should init in main process.");
        }
        this.context = context.getApplicationContext();
        // Loads the shared C++ runtime before marsxlog, which links against it; the Xlog calls in
        // openXlog need both.
        System.loadLibrary("c++_shared");
        System.loadLibrary("marsxlog");

        openXlog();
        // 开启线程
        HandlerThread handlerThread = new HandlerThread("workHandler");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        workHandler = new Handler(looper);
    }

    /**
     * Finds this process's name by matching its pid in the running-process list. xlog is then
     * opened under external storage /marssample/log with a prefix made from that name. If no entry
     * matches, it returns without opening any appender.
     */
    public void openXlog() {
        String MarsSampleDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/marssample";

        String logPath = MarsSampleDirPath + "/log";

        String nameprefix = null;
        int pid = android.os.Process.myPid();
        ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                nameprefix = appProcess.processName;
                break;
            }
        }
        if (nameprefix == null) {
            return;
        }
        // A main process such as com.app gives the prefix MarsSample; a sub-process com.app:push
        // gives MarsSample_push, so each process writes its own files.
        if (nameprefix.indexOf(":") == -1) {
            nameprefix = "MarsSample";
        } else {
            nameprefix = "MarsSample_" + nameprefix.substring(nameprefix.indexOf(":") + 1);
        }

        if (Boolean.parseBoolean("true")) {
            Xlog.appenderOpen(0, 0, "", logPath, nameprefix, 0, "");
            Xlog.setConsoleLogOpen(true);
        } else {
            Xlog.appenderOpen(2, 0, "", logPath, nameprefix, 0, "");
            Xlog.setConsoleLogOpen(false);
        }
        // Routes Mars's own Log calls into the Xlog appender just opened.
        com.tencent.mars.xlog.Log.setLogImp(new Xlog());
    }

    /**
     * Looks only at the top task from getRunningTasks(1). It returns true when the top activity
     * belongs to another package, and false when it belongs to this app or the list is empty.
     */
    public boolean isBackground(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTasks =
                activityManager.getRunningTasks(1);
        if (!runningTasks.isEmpty()) {
            ComponentName topActivity = runningTasks.get(0).topActivity;
            if (!topActivity.getPackageName().equals(context.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 建立连接
     *
     * @param user 登录用户
     */
    public void connect(LoginUser user) {
        // A null user returns at once, leaving any earlier session untouched.
        if (user == null) return;
        loginUser = user;
        SPUtils.getInstance(context).putString(SdkConst.USER.KEY_ID,user.getUid());
        SPUtils.getInstance(context).putString(SdkConst.USER.KEY_TOKEN,user.getToken());
        // Any Mars service profile request is answered with the config field above.
        MarsServiceNative.setProfileFactory(new MarsServiceProfileFactory() {
            @Override
            public ImConfig createMarsServiceProfile() {
                return config;
            }
        });
        MarsServiceProxy.init(context, context.getMainLooper(), null, user);
        // Every call to connect builds a fresh handler and registers it again under PUSH_MESSAGE.
        BizMessageHandler pushMessageHandler = new BizMessageHandler() {
            @Override
            public void handler(Message message) {
                // Each push message received under PUSH_MESSAGE goes straight to the Flutter
                // bridge.
                FlutterChannelHelper.getInstance().receivePushMessage(message);
            }
        };
        addOnPushMessageListener(new PushMessageHandler(pushMessageHandler));
        MarsServiceProxy.inst.setConnectInfoReportCallback(new IConnectInfoReportCallback() {
            @Override
            public void report(int statType, int connectStatus) {
                // Only connectStatus is forwarded; statType is dropped.
                FlutterChannelHelper.getInstance().reportConnectInfo(connectStatus);

            }
        });
    }

    public void addOnPushMessageListener(com.selnera.im.sdk.remote.PushMessageHandler pushMessageHandler) {
        MarsServiceProxy.setOnPushMessageListener(SdkConst.Cmd.PUSH_MESSAGE, pushMessageHandler);
    }

    /**
     * With no proxy, fails at once through callBack using the SDK_NOT_INIT code and message, so
     * callBack must be non-null. Otherwise the message is wrapped in a MessageTask that carries
     * callBack and handed to the proxy.
     */
    public void sendMessage(Message message, MessageSendCallBack callBack) {
        if (MarsServiceProxy.inst == null) {
            Log.e(TAG, "请先初始化SDK");
            callBack.onFail(SendErrorEnum.SDK_NOT_INIT.getCode(), SendErrorEnum.SDK_NOT_INIT.getMsg());
            return;
        }
        MarsServiceProxy.send(new MessageTask(message).addMessageCallBack(callBack));
    }

    public Context getContext() {
        return context;
    }

    public void disconnect() {
        MarsServiceProxy.inst.disconnect();
    }


    public Handler getWorkHandler() {
        return workHandler;
    }

    /**
     * Holder idiom: INSTANCE is built when getInstance first touches this class, and class
     * initialization runs only once.
     */
    private static final class ManagerHolder {
        static ChatManager INSTANCE = new ChatManager();

    }

    public String getToken() {
        if (loginUser == null) return null;
        return loginUser.getToken();
    }

    public String getAppVersion() {
        return "";

    }
}
