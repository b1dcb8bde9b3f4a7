/*
 * Singleton bridge that sends native events and method calls from the IM and push SDK to Dart.
 * Stream-style data such as push messages and upload progress goes out as {name, data} maps
 * through the event sink that Dart registers in onListen. One-off notices such as push tokens and
 * connection status go out as invokeMethod calls on the plugin's method channel. The instance
 * reads ImSdkPlugin's static channel once, when the holder class first loads. ImSdkPlugin
 * therefore has to assign that channel before anything touches this class. All output is posted to
 * the main looper, because Flutter channels and sinks must be used on the platform thread.
 */
package com.obdedex.sdk.im_sdk_plugin;

import android.os.Handler;
import android.os.Looper;

import com.selnera.im.sdk.model.message.Message;
import com.selnera.im.util.BeanUtils;

import io.flutter.Log;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class FlutterChannelHelper implements EventChannel.StreamHandler {
    /**
     * The holder class is loaded on first use of INSTANCE, which gives lazy, thread-safe creation
     * of the single instance without locking.
     */
    private static final class ManagerHolder {
        private static FlutterChannelHelper INSTANCE = new FlutterChannelHelper();
    }

    /**
     * This value is copied from ImSdkPlugin.getChannel() when the instance is built and is not
     * refreshed later.
     */
    private MethodChannel methodChannel;
    /**
     * This is the sink Dart hands over when it starts listening, and it is null until then.
     */
    private EventChannel.EventSink event;
    private EventChannel eventChannel;
    private FlutterChannelHelper() {
        // onAttachedToEngine assigns the static channel before it calls init(), which is what
        // first loads the holder, so the channel here is set on that path.
        this.methodChannel = ImSdkPlugin.getChannel();
    }

    /**
     * The handler is bound to the main looper, so every posted Runnable runs on the platform
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Sends one map to Dart through the event stream. If nobody is listening yet, it logs an error
     * and drops the map rather than queueing it.
     */
    public void sendSuccess(final Map<String, Object> result){
        if (event == null){
            Log.e("eventChannel", "event channel is null");
            return;
        }
        // The sink is only called from the main thread, so background SDK callbacks post through
        // here.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Log.i("test", "test");
                event.success(result);
            }
        });
    }
    @Override
    public void onListen(Object arguments, EventChannel.EventSink events) {
        // Dart starts listening here, and from this point sendSuccess can deliver events.
        this.event = events;
    }



    @Override
    public void onCancel(Object arguments) {

    }

    public static FlutterChannelHelper getInstance(){
        return ManagerHolder.INSTANCE;
    }

    /**
     * Attaches the singleton to the given event channel as its stream handler, so Dart's listen
     * and cancel calls reach onListen and onCancel.
     */
    public static void init(EventChannel eventChannel){
        ManagerHolder.INSTANCE.setEventChannel(eventChannel);
    }

    private void setEventChannel(EventChannel eventChannel){
        eventChannel.setStreamHandler(this);
        this.eventChannel = eventChannel;
    }

    private void assertMethodChannel() {
    }

    /**
     * 获取推送版本号
     */
    public void getPushMessageVersion(final FlutterCallback callback){
        // Asks the Dart side for the value and forwards the reply to the callback. A Dart error
        // passes its code and message through. A missing Dart handler becomes the code "no
        // implement" with an empty message.
        methodChannel.invokeMethod("getPushMessageVersion", null, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                callback.onSuccess(result);
            }

            @Override
            public void error(String errorCode, String errorMessage, Object errorDetails) {
                callback.onFail(errorCode, errorMessage);
            }

            @Override
            public void notImplemented() {
                callback.onFail("no implement", "");
            }
        });
        // This wakes any thread waiting on the channel's monitor as soon as the call has been
        // sent, not when the reply arrives.
        synchronized (methodChannel) {
            methodChannel.notifyAll();
        }
    }

    /**
     * Converts the message to a map by reflection and sends it as the event {name: "pushMessage",
     * data: fields}. If reflection fails, the stack trace is printed and no event is sent.
     */
    public void receivePushMessage(Message message)  {
        try {
            Map<String, Object> messageMap = BeanUtils.objectToMap(message);
            Map<String, Object> result = new HashMap<>();
            result.put("name", "pushMessage");
            result.put("data", messageMap);
            sendSuccess(result);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /*
    * 发送方法回调
    * */
    private void postMethod(final String methodName, final Object methodArguments){
        // Runs an arbitrary Dart method call on the main thread, with no reply handling.
        handler.post(new Runnable() {
            @Override
            public void run() {
                methodChannel.invokeMethod(methodName, methodArguments);
            }
        });
    }

    /**
     * 接收推送token
     */
    public void onReceivePushToken(final int tokenType, final String token){
        // The map is filled before it is posted and is not changed afterwards, so the Runnable
        // reads a complete payload.
        final Map<String, Object> result = new HashMap<>();
        result.put("type", tokenType);
        result.put("deviceToken", token);
        handler.post(new Runnable() {
            @Override
            public void run() {
                methodChannel.invokeMethod("pushToken", result);
            }
        });
    }

    /**
     * 上报长连状态
     */
    public void  reportConnectInfo(int connectStatus){
        // The same text is written to both Flutter's log and Android's log.
        Log.i("channel", "收到长链状态");
        android.util.Log.i("channel", "收到长链状态");
        final Map<String, Object> result = new HashMap<>();
        result.put("connectStatus", connectStatus);
        handler.post(new Runnable() {
            @Override
            public void run() {
                methodChannel.invokeMethod("longLinkStatus", result);
            }
        });
    }

    /**
     * Wraps the progress under the name "uploadProgress". For example, objectId "a" with 512 of
     * 1024 bytes sent gives {name: "uploadProgress", data: {objectId: "a", currentSize: 512,
     * totalSize: 1024}}.
     */
    public void sendUploadProgress(String objectId, long currentSize, long totalSize){
        Map<String, Object> result = new HashMap<>();
        Map<String, Object> progress = new HashMap<>();
        progress.put("objectId", objectId);
        progress.put("currentSize", currentSize);
        progress.put("totalSize", totalSize);
        result.put("name", "uploadProgress");
        result.put("data", progress);
        sendSuccess(result);
    }

    /**
     * Sends the map to Dart as a "uploadFileProgress" method call on the main thread.
     */
    private void handlerResult(final Map<String, Object> result){
        handler.post(new Runnable() {
            @Override
            public void run() {
                methodChannel.invokeMethod("uploadFileProgress", result);
            }
        });
    }
}
