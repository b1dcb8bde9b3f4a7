package com.selnera.im.sdk.service;

import android.content.Context;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.util.Log;

import com.google.protobuf.InvalidProtocolBufferException;
import com.selnera.im.common.model.proto.ConnectProto;
import com.selnera.im.sdk.ImConfig;
import com.selnera.im.sdk.consts.SdkConst;
import com.selnera.im.sdk.db.DbManager;
import com.selnera.im.sdk.model.LoginUser;
import com.selnera.im.sdk.remote.ConnectInfoReportCallback;
import com.selnera.im.sdk.remote.MarsPushMessageFilter;
import com.tencent.mars.stn.StnLogic;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Drives the long link with the ImConfig that the profile factory gives: opens it, logs the user in
 * with CONNECT once it is up, sends tasks (those given before the login is answered wait for it),
 * and hands pushes to the filter and states to the report callback. It runs in the app's process,
 * beside MarsServiceProxy.
 */
public class MarsServiceNative implements StnLogic.ICallBack {

    private static final String TAG = "MarsServiceNative";

    /**
     * Reported after CONNECT is answered, beside StnLogic's link states.
     */
    public static final int LOGIN_OK = 4;
    public static final int LOGIN_FAIL = 5;

    private static final int STAT_LINK = 0;
    private static final int STAT_LOGIN = 1;

    private static MarsServiceProfileFactory profileFactory;

    public interface TaskCallback {
        void onTaskEnd(byte[] response, int errCode);
    }

    private final Context context;
    private final LoginUser user;
    private final Map<Integer, TaskCallback> tasks = new HashMap<>();
    /**
     * Tasks given while the link opens or logs in, each told whether the login went through; null
     * once it is answered or the link is down. A new service starts so: MarsServiceProxy posts its
     * connect. Guarded by tasks.
     */
    private List<Consumer<Boolean>> waiting = new ArrayList<>();
    private volatile MarsPushMessageFilter pushMessageFilter;
    private volatile ConnectInfoReportCallback connectInfoReportCallback;

    public MarsServiceNative(Context context, LoginUser user) {
        this.context = context;
        this.user = user;
    }

    public static void setProfileFactory(MarsServiceProfileFactory factory) {
        profileFactory = factory;
    }

    public void setPushMessageFilter(MarsPushMessageFilter filter) {
        this.pushMessageFilter = filter;
    }

    public void setConnectInfoReportCallback(ConnectInfoReportCallback callback) {
        this.connectInfoReportCallback = callback;
    }

    public void connect() {
        ImConfig config = profileFactory.createMarsServiceProfile();
        StnLogic.setCallBack(this);
        StnLogic.setLonglinkSvrAddr(config.getLongLinkHost(), config.getLongLinkPorts());
        StnLogic.makesureLongLinkConnected();
    }

    public void disconnect() {
        StnLogic.reset();
    }

    /**
     * Sends body under cmdId, after the login when that is still to come; callback, which may be
     * null, gets the answer or the link's error.
     */
    public void send(int cmdId, byte[] body, TaskCallback callback) {
        synchronized (tasks) {
            if (waiting != null) {
                waiting.add(loggedIn -> {
                    if (loggedIn) {
                        start(cmdId, body, callback);
                    } else if (callback != null) {
                        callback.onTaskEnd(null, StnLogic.ERR_LINK);
                    }
                });
                return;
            }
        }
        start(cmdId, body, callback);
    }

    /** Sends at once. The lock keeps an answer from arriving before its callback is registered. */
    private void start(int cmdId, byte[] body, TaskCallback callback) {
        int taskId;
        synchronized (tasks) {
            taskId = StnLogic.startTask(cmdId, body);
            if (callback != null && taskId > 0) {
                tasks.put(taskId, callback);
            }
        }
        if (callback != null && taskId <= 0) {
            callback.onTaskEnd(null, taskId);
        }
    }

    private void login() {
        String cid = PreferenceManager.getDefaultSharedPreferences(context).getString("mars_core_uid", "");
        ConnectProto.ConnectRequest request = ConnectProto.ConnectRequest.newBuilder()
                .setAccessToken(user.getToken() == null ? "" : user.getToken())
                .setFrom(user.getUid() == null ? "" : user.getUid())
                .setTimestamp(System.currentTimeMillis())
                .setPlatform(ConnectProto.Platform.ANDROID)
                .setCid(cid)
                .setMessageVersion(DbManager.getInstance().getMaxPushMessageId())
                .build();
        start(SdkConst.Cmd.CONNECT, request.toByteArray(), (response, errCode) -> {
            boolean ok = false;
            if (errCode == 0) {
                try {
                    ok = ConnectProto.ConnectResponse.parseFrom(response).getErrCode() == ConnectProto.ConnectResponse.Error.ERR_OK_VALUE;
                } catch (InvalidProtocolBufferException e) {
                    Log.e(TAG, "bad connect response", e);
                }
            }
            report(STAT_LOGIN, ok ? LOGIN_OK : LOGIN_FAIL);
            endWaiting(ok);
        });
    }

    /** Sends the waiting tasks in order, or fails them, and lets later ones go straight out. */
    private void endWaiting(boolean loggedIn) {
        synchronized (tasks) { // so that none sent later overtakes them
            List<Consumer<Boolean>> given = waiting;
            waiting = null;
            if (given != null) {
                given.forEach(task -> task.accept(loggedIn));
            }
        }
    }

    private void report(int statType, int status) {
        ConnectInfoReportCallback callback = connectInfoReportCallback;
        if (callback == null) {
            return;
        }
        try {
            callback.report(statType, status);
        } catch (RemoteException e) {
            Log.e(TAG, "report failed", e);
        }
    }

    @Override
    public void onPush(int cmdId, byte[] body) {
        MarsPushMessageFilter filter = pushMessageFilter;
        try {
            if (filter == null || !filter.onRecv(cmdId, body)) {
                Log.w(TAG, "no handler for push cmd " + cmdId);
            }
        } catch (RemoteException e) {
            Log.e(TAG, "push not handled", e);
        }
    }

    @Override
    public void onTaskEnd(int taskId, byte[] response, int errCode) {
        TaskCallback callback;
        synchronized (tasks) {
            callback = tasks.remove(taskId);
        }
        if (callback != null) {
            callback.onTaskEnd(response, errCode);
        }
    }

    @Override
    public void reportConnectInfo(int status) {
        report(STAT_LINK, status);
        if (status == StnLogic.CONNECTED) {
            login();
        } else if (status == StnLogic.DISCONNECTED) {
            endWaiting(false);
        }
    }
}
