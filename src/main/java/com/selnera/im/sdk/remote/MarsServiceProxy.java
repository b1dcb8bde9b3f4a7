package com.selnera.im.sdk.remote;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selnera.im.common.model.proto.MessageProto;
import com.selnera.im.sdk.TaskProperty;
import com.selnera.im.sdk.callback.IConnectInfoReportCallback;
import com.selnera.im.sdk.consts.SdkConst;
import com.selnera.im.sdk.model.LoginUser;
import com.selnera.im.sdk.service.MarsServiceNative;
import com.selnera.im.sdk.task.MessageTask;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's side of the long link. It hands pushes to the handler registered for their command id
 * through a MarsPushMessageFilter, and link states through a ConnectInfoReportCallback; both
 * sides stay in the app's process.
 */
public class MarsServiceProxy {

    public static volatile MarsServiceProxy inst;

    private static final Map<Integer, PushMessageHandler> pushMessageHandlers = new ConcurrentHashMap<>();

    private final MarsServiceNative service;

    private MarsServiceProxy(Context context, LoginUser user) {
        service = new MarsServiceNative(context, user);
        service.setPushMessageFilter(new MarsPushMessageFilter.Stub() {
            @Override
            public boolean onRecv(int cmdId, byte[] buffer) {
                PushMessageHandler handler = pushMessageHandlers.get(cmdId);
                if (handler == null) {
                    return false;
                }
                handler.process(new PushMessage(cmdId, buffer));
                return true;
            }
        });
    }

    /**
     * Replaces any earlier link with one for user. The link opens on looper, once the caller has
     * registered its listeners.
     */
    public static void init(Context context, Looper looper, String packageName, LoginUser user) {
        if (inst != null) {
            inst.disconnect();
        }
        final MarsServiceProxy proxy = new MarsServiceProxy(context, user);
        inst = proxy;
        new Handler(looper).post(proxy.service::connect);
    }

    public void setConnectInfoReportCallback(final IConnectInfoReportCallback callback) {
        service.setConnectInfoReportCallback(new ConnectInfoReportCallback.Stub() {
            @Override
            public void report(int reportId, int reportResult) {
                callback.report(reportId, reportResult);
            }
        });
    }

    public void disconnect() {
        service.disconnect();
    }

    public static void setOnPushMessageListener(int cmdId, PushMessageHandler handler) {
        pushMessageHandlers.put(cmdId, handler);
    }

    /**
     * Sends the task under the cmd id its TaskProperty names.
     */
    public static void send(MessageTask task) {
        int cmdId = task.getClass().getAnnotation(TaskProperty.class).cmdID();
        inst.service.send(cmdId, task.req2buf(), task::onTaskEnd);
    }

    /**
     * Acknowledges a pushed message to the server, which then stops keeping it.
     */
    public static void addAckMsgId(long msgId) {
        inst.service.send(SdkConst.Cmd.ACK, MessageProto.Message.newBuilder().setMsgId(msgId).build().toByteArray(), null);
    }
}
