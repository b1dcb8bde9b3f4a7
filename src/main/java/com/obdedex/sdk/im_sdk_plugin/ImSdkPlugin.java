/*
 * Flutter plugin that exposes the native IM SDK to Dart. It registers a method channel for
 * requests and an event channel, which it hands to FlutterChannelHelper. It then starts the chat
 * manager and the push service with the application context. onMethodCall dispatches on the method
 * name. Synchronous cases answer at once. sendMessage and uploadFile answer later from SDK
 * callbacks, which are posted back to the main thread. Failures come back to Dart as
 * FlutterResult.fail values through result.success, not through result.error. Dart therefore has
 * to inspect the returned value to tell success from failure.
 */
package com.obdedex.sdk.im_sdk_plugin;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.obdedex.sy.utils.GsonUtils;
import com.selnera.im.common.model.proto.MessageProto;
import com.selnera.im.oss.OssManager;
import com.selnera.im.push.PushService;
import com.selnera.im.sdk.ChatManager;
import com.selnera.im.sdk.callback.ICallback;
import com.selnera.im.sdk.callback.MessageSendCallBack;
import com.selnera.im.sdk.model.FlutterResult;
import com.selnera.im.sdk.model.LoginUser;
import com.selnera.im.sdk.model.message.Message;
import com.selnera.im.util.BeanUtils;
import com.selnera.im.util.MapUtils;
import com.selnera.sy.sdk.R;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.plugin.common.EventChannel;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.PluginRegistry;

import java.util.Map;

public class ImSdkPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler{
    /// The MethodChannel that will the communication between Flutter and native Android
    ///
    /// This local reference serves to register the plugin with the Flutter Engine and unregister it
    /// when the Flutter Engine is detached from the Activity

    private static MethodChannel channel;
    /**
     * This is the application context. It stays null until onAttachedToEngine runs, and
     * getLaunchBackgroundUri depends on it.
     */
    private Context context;


    /**
     * A MethodChannel.Result must be answered on the platform thread, so SDK callbacks that arrive
     * on other threads post through this main-looper handler.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Both registration paths use this event channel name, and FlutterChannelHelper streams its
     * events on it.
     */
    public static String CHANNEL_EVENT = "com.selnera-inc.sy/plugin_event";

    @Override
    public void onAttachedToEngine(FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        // The static channel is assigned before FlutterChannelHelper.init, because the helper's
        // singleton copies getChannel() when it is first created.
        channel = new MethodChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), "com.selnera-inc.sy/im_sdk_plugin");
        channel.setMethodCallHandler(this);
        final EventChannel eventChannel = new EventChannel(flutterPluginBinding.getFlutterEngine().getDartExecutor(), CHANNEL_EVENT);
        FlutterChannelHelper.init(eventChannel);
        context = flutterPluginBinding.getApplicationContext();
        ChatManager.init(context);

        // init android push service
        PushService.getInstance().init(context, "com.selnera.sy.sdk");
    }

    // Registration through the old PluginRegistry API.
    public static void registerWith(PluginRegistry.Registrar registrar) {
        // The old embedding path uses the same channel names but its own plugin instance.
        final MethodChannel channel = new MethodChannel(registrar.messenger(), "com.selnera-inc.sy/im_sdk_plugin");
        channel.setMethodCallHandler(new ImSdkPlugin());
        // event
        final EventChannel eventChannel = new EventChannel(registrar.messenger(), CHANNEL_EVENT);
        FlutterChannelHelper.init(eventChannel);
        // 初始化
        Log.i("chat sdk plugin", "register");
        // When there is no activity, registration stops here, so ChatManager is not initialised on
        // this path.
        if (registrar.activity() == null) {
            return;
        }
        Application application = null;
        // If the registrar has no context, application stays null and that null is passed to
        // ChatManager.init.
        if (registrar.context() != null) {
            application = (Application)registrar.context().getApplicationContext();
        }
        ChatManager.init(application);
    }

    @Override
    public void onMethodCall(MethodCall call, final MethodChannel.Result result) {
        switch (call.method){
            case "init":
                // The SDK and the push service start when the plug-in is attached.
                result.success(null);
                break;
            case "connect":
                // The argument map is turned into a LoginUser through Gson.
                LoginUser user = GsonUtils.mapToObject(call.arguments(), LoginUser.class);
                ChatManager.getInstance().connect(user);
                // OSS is set up on the chat manager's work thread after connect has been issued.
                // The endpoint comes from the im.oss.endpoint system property and falls back to a
                // fixed default.
                ChatManager.getInstance().getWorkHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        OssManager.init(System.getProperty("im.oss.endpoint", "https://oss-cn-shenzhen.aliyuncs.com"));
                    }
                });
                // The link's states reach Dart later as "longLinkStatus" events.
                result.success(null);
                break;
            case "connectStatus":
                // On the Dart side this surfaces as a MissingPluginException.
                result.notImplemented();
                break;
            case "disconnect":
                ChatManager.getInstance().disconnect();
                result.success(null);
                break;
            case "sendMessage":
                // The arguments are taken as a map of message fields without checking their type.
                Map<String, Object> params = call.arguments();
                Message message;
                try {
                    // If mapping fails, nothing is sent and the error is answered as a failure.
                    message = BeanUtils.mapToObject(params, Message.class);
                } catch (Exception e) {
                    e.printStackTrace();
                    // The mapping exception's text is returned as a system error inside a normal
                    // result value.
                    result.success(FlutterResult.fail(MessageProto.MessageResponse.Error.ERR_SYS_VALUE, e.toString()));
                    break;
                }
                // Whichever of the two callbacks fires, it hops to the main thread before it
                // completes the pending Dart call.
                ChatManager.getInstance().sendMessage(message, new MessageSendCallBack() {
                    @Override
                    public void onSuccess(final Long msgId) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                // On success Dart receives the new message id wrapped in
                                // FlutterResult.ok.
                                result.success(FlutterResult.ok(msgId));
                            }
                        });
                    }

                    @Override
                    public void onFail(final int code, final String msg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                result.success(FlutterResult.fail(code, msg));
                            }
                        });
                    }
                });
                break;
            case "uploadFile":
                // The file path, display name and target object id are read from the argument map
                // by key.
                Map<String, Object> param = call.arguments();
                String fileName = MapUtils.getStr(param, "fileName");
                String file = MapUtils.getStr(param, "file");
                String objectId = MapUtils.getStr(param, "objectId");
                Log.i("object", fileName + "   " + file + "   " + objectId);
                // The resumable upload completes the Dart call only when it finishes or fails.
                OssManager.getInstance().resumableUpload(file, fileName, objectId , new ICallback(){
                    @Override
                    public void onSuccess(final Object object) {
                        Log.i("file", "succ!");
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                result.success(FlutterResult.ok(object));
                            }
                        });
                    }

                    @Override
                    public void onFail(final Integer code, final String msg) {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                result.success(FlutterResult.fail(code, msg));
                            }
                        });
                    }
                });
                break;
            case "uploadBatchFiles":
                result.notImplemented();
                break;
            case "notification":
                Map<String, Object> paramNotification = call.arguments();
                // The id identifies the notification shown by the push service. The call is
                // answered at once, without waiting for the notification to appear.
                int id = MapUtils.getInt(paramNotification, "id");
                String title = MapUtils.getStr(paramNotification, "title");
                String content = MapUtils.getStr(paramNotification, "content");
                PushService.getInstance().notification(id, title, content);
                result.success(null);
                break;
            case "getPlatformVersion":
                // This gives, for example, "Android 13" for release 13.
                result.success("Android " + Build.VERSION.RELEASE);
                break;
            default:
                Log.i("im sdk plugin", "unknown method call! " + call.method);
                result.notImplemented();
                break;
        }

    }

    @Override
    public void onDetachedFromEngine(FlutterPlugin.FlutterPluginBinding binding) {
        // Only the handler is cleared, and the static channel reference is kept, so getChannel()
        // still returns it.
        channel.setMethodCallHandler(null);
    }

    private String getLaunchBackgroundUri(){
        return Uri.parse(
                ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                        context.getResources().getResourcePackageName(R.drawable.launch_background)
                        + '/' + context.getResources().getResourceTypeName(R.drawable.launch_background) +
                        '/' + context.getResources().getResourceEntryName(R.drawable.launch_background)).toString();
    }

    /**
     * Returns null until onAttachedToEngine has run.
     */
    public static MethodChannel getChannel() {
        return channel;
    }
}
