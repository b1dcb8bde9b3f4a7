/*
 * Connects native Android code to Dart over one method channel. Incoming calls are parsed from a
 * JSON string and dispatched by method name. Session data goes into the "config" preferences. File
 * uploads run on a background thread with credentials from OssUtils, and the result comes back
 * through a Handler that calls Dart. Native code also pushes URL schemes, back presses and
 * keyboard height to Dart. A client id is created once, persisted, and cached in a field.
 */
package com.obdedex.sy.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.obdedex.sy.MainActivity;
import com.obdedex.sy.net.OssTokenResult;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodChannel;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Singleton bridge between native code and the Flutter method channel "com.obdedex.sy/APPChannel".
 * init must run before any other call, because channel and gContext are only set there.
 */
public class FlutterChannel {

    /**
     * volatile is what makes the double-checked locking in getInstance work: without it another
     * thread could see the reference before the constructor's field writes.
     */
    private static volatile FlutterChannel ourInstance;

    private MethodChannel channel;
    public String httpAddress;
    /**
     * Static and set only in init; getClientId, logout and connectIM all read it, so they depend
     * on init having run first.
     */
    static Context gContext;
    private String uid;
    private String clientId;
    /**
     * Set by connectIM and passed by uploadFile to OssUtils as the auth token, so an upload before
     * connectIM sends a null token.
     */
    private String appToken;
    /**
     * Milliseconds; goDesktop compares the gap between two presses against it.
     */
    public static final long MAX_DOUBLE_BACK_DURATION = 1200;//再次点击退出的间隔时间1.2秒
    private final String methodChannelName = "com.obdedex.sy/APPChannel";
    private String deviceToken;

    public static FlutterChannel getInstance() {
        if (ourInstance == null) {
            synchronized (FlutterChannel.class) {
                if (ourInstance == null) {
                    ourInstance = new FlutterChannel();
                }
            }
        }
        return ourInstance;
    }

    private FlutterChannel() {
    }

    /**
     * gContext has to be set first, because initConnect calls getClientId, which reads preferences
     * through it.
     */
    public void init(FlutterEngine flutterEngine) {
        gContext = MainActivity.getCurrentContext();
        initChannel(flutterEngine);
        initConnect();
    }

    private void initConnect() {
        Map<String, String> map = new HashMap<>();
        map.put("clientId", getClientId());
    }

    private void initChannel(FlutterEngine flutterEngine) {
        channel = new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), methodChannelName);
        channel.setMethodCallHandler((call, result) -> {
            Log.d("flutter method:", call.method);
            JsonObject argsJson = null;
            if (call.arguments != null) {
                // The arguments are read through toString and parsed as a JSON object, so Dart has
                // to send a JSON object string; any case that reads a field needs non-null
                // arguments.
                argsJson = GsonUtils.toJsonObject(call.arguments.toString());
            }
            switch (call.method) {
                case "getUserInfo":
                    //我的
                    break;
                case "getFriendList":
                    //好友列表
                    break;
                case "addFriend":
                    break;
                case "addBlackList":
                    break;
                case "refreshImMessage":
                    break;
                case "initChannelFinish":
                    Map<String, String> map = new HashMap<>();
                    map.put("clientId", getClientId());
                    break;
                case "initAppConfig":
                    //http地址
                    String address = argsJson.get("httpAddress").getAsString();
                    String referer = argsJson.get("Referer").getAsString();
                    this.httpAddress = address;
                    result.success(null);
                    break;
                case "logout":
                    // Clears every key in "config", including those connectIM wrote; the cached
                    // clientId field and the default-preferences entry are untouched, so
                    // getClientId keeps returning the same id after logout.
                    SharedPreferences sp = gContext.getSharedPreferences("config", Context.MODE_PRIVATE);
                    sp.edit()
                            .clear()
                            .apply();
                    result.success(null);
                    break;
                case "updateUserAvatar":
                    Log.i("updateUserAvatar", "start upload user avatar");
                    String avatarPath = argsJson.get("avatarPath").getAsString();
                    final String upAvatarUploadPage = argsJson.get("page").getAsString();
                    // Wraps the thumbnail in the argument shape uploadFile reads; the empty
                    // document sends it to the posts/ folder, the empty type leaves type out of
                    // the result, and what=2 routes the reply to updateUserAvatarResult.
                    File avatarThumbFile = ImageUtils.genCustomThumbImgFile(avatarPath, 800, 800);
                    final String filename = avatarThumbFile.getAbsolutePath();
                    JsonObject avatarArgs = new JsonObject();
                    JsonArray avatarPaths = new JsonArray();
                    avatarPaths.add(filename);
                    avatarArgs.add("paths", avatarPaths);
                    avatarArgs.addProperty("page", upAvatarUploadPage);
                    avatarArgs.addProperty("document", "");
                    avatarArgs.addProperty("type", "");
                    uploadFile(avatarArgs, result, 2);
                    break;
                // Both methods share one path. The call is answered when the upload starts; the
                // outcome comes back later through the handler as "uploadFinish".
                case "uploadFile":
                case "uploadPicture":
                    uploadFile(argsJson, result, 1);
                    break;
                case "goDesktop":
                    goDesktop();
                    result.success(null);
                    break;
                case "getClientId":
                    String clientId = getClientId();
                    result.success(clientId);
                    break;
                case "connectIM":
                    // With null arguments nothing is saved, but the call is still answered with
                    // success.
                    if(argsJson!=null) {
                        String imToken = argsJson.get("imToken").getAsString();
                        String uid = argsJson.get("uid").getAsString();
                        appToken = argsJson.get("appToken").getAsString();
                        this.uid = uid;
                        SharedPreferences sp2 = gContext.getSharedPreferences("config", Context.MODE_PRIVATE);
                        sp2.edit()
                                .putString("id", uid)
                                .putString("token", imToken)
                                .putString("appToken", appToken)
                                .putString("clientId",getClientId())
                                .apply();
                    }
                    //保存id, token, appToken, clientId
                    result.success(null);
                    break;
                case "pushRoute":
                    // Requires both route and data; data must be a JSON object or getAsJsonObject
                    // throws.
                    String route = argsJson.get("route").getAsString();
                    JsonObject data = argsJson.get("data").getAsJsonObject();
                    switch (route) {
                        case "chat":
                            break;
                        case "friendRequest":
                            break;
                        case "createGroup":
                            break;
                    }
                    break;
                default:
                    // Answering unknown methods with success(null) lets the Dart future complete
                    // instead of waiting.
                    result.success(null);
                    Log.e("callback", "others!~0");
            }
        });
    }

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // msg.obj is always the JSON string built in uploadFile; what picks the Dart method,
            // and any other value is dropped.
            String resultData = (String) msg.obj;
            switch (msg.what) {
                case 1:
                    channel.invokeMethod("uploadFinish", resultData);
                    break;
                case 2:
                    channel.invokeMethod("updateUserAvatarResult", resultData);
                    break;
            }
        }
    };

    /**
     * 上传文件
     * @param args   {jsonArray paths,filePath路径，page上传结果返回的页面}
     * @param result
     * @param what   handler的what：1 回传 uploadFinish，2 回传 updateUserAvatarResult
     */
    private void uploadFile(JsonObject args, MethodChannel.Result result, int what) {
        // paths, page, document and type must all be present, otherwise this throws before the
        // call is answered.
        JsonArray pathJsonArray = args.getAsJsonArray("paths");
        final String uploadPicturePage = args.get("page").getAsString();
        final String document = args.get("document").getAsString();
        final String fileType = args.get("type").getAsString();
        // Answered before any work; with an empty paths array no thread starts and no finish
        // message is ever posted.
        result.success(null);
        if (pathJsonArray.size() > 0) {
            // When the cached token is still valid, getOssResult calls onSuccess at once, so the
            // blocking putObject calls run on this worker thread.
            new Thread(() -> {
                //获取OSS凭证后逐个上传文件
                OssUtils.getOssResult(appToken, new OssUtils.OssTokenCallback() {
                    @Override
                    public void onSuccess(OssTokenResult ossResult) {
                        // A non-empty document becomes the folder, so "doc" gives "doc/"; null or
                        // empty falls back to "posts/".
                        String srcDocument = "posts/";
                        if (document != null && document.length() > 0) {
                            srcDocument = document + "/";
                        }
                        OSSCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(ossResult.getAccessKeyId(), ossResult.getAccessKeySecret(), ossResult.getSecurityToken());
                        OSS oss = new OSSClient(gContext, ossResult.getEndpoint(), credentialProvider);
                        List<String> picList = new ArrayList<>();
                        for (int i = 0; i < pathJsonArray.size(); i++) {
                            String filePath = pathJsonArray.get(i).getAsString();
                            // A random UUID keeps names unique, so uploading the same file twice
                            // never overwrites, e.g. "posts/<uuid>.png" for a .png path.
                            String picName = srcDocument + UUID.randomUUID().toString() + "." + FileUtils.getFileExtension(filePath);
                            PutObjectRequest request = new PutObjectRequest(ossResult.getBucketName(), picName, filePath);
                            try {
                                oss.putObject(request);
                                picList.add("https://" + ossResult.getBucketName() + "." + ossResult.getEndpoint().substring(8) + "/" + picName);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Message msg = new Message();
                                msg.what = what;
                                Map<String, Object> resultMap = new HashMap<>();
                                resultMap.put("page", uploadPicturePage);
                                resultMap.put("success", false);
                                resultMap.put("message", "上传失败，请检查网络");
                                msg.obj = GsonUtils.toJson(resultMap);
                                handler.sendMessage(msg);
                                return;
                            }
                        }
                        // paths keeps the input order because the files are uploaded one by one.
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("page", uploadPicturePage);
                        resultMap.put("success", true);
                        resultMap.put("message", "succ!");
                        resultMap.put("paths", picList);
                        if (fileType != null && fileType.length() > 0) {
                            resultMap.put("type", fileType);
                        }
                        Message msg = new Message();
                        msg.what = what;
                        msg.obj = GsonUtils.toJson(resultMap);
                        handler.sendMessage(msg);
                    }

                    @Override
                    public void onFailed(int errorCode, String msg) {
                        Log.i("updateOss", "update oss fail:" + errorCode + msg);
                        Message msgs = new Message();
                        msgs.what = what;
                        Map<String, Object> resultMap = new HashMap<>();
                        resultMap.put("page", uploadPicturePage);
                        resultMap.put("success", false);
                        resultMap.put("message", "fail:" + msg + " code:" + errorCode);
                        msgs.obj = GsonUtils.toJson(resultMap);
                        handler.sendMessage(msgs);
                    }
                });
            }).start();
        }
    }

    /**
     * Starting at zero means the first press is always more than 1200 ms after it, so it only
     * shows the toast.
     */
    private long lastBackKeyDownTick = 0;

    /**
     * Presses at 10000 and 10800 ms: the first stores 10000 and shows the toast, and the second
     * (gap 800 ≤ 1200) opens the home screen. The else branch does not update the tick, so a press
     * at 12500 (gap 2500) shows the toast again.
     */
    void goDesktop() {
        long currentBackKeyDownTick = System.currentTimeMillis();
        //两次点击间隔大于退出间隔时间1.2s,重置变量并提示再点一次
        if (currentBackKeyDownTick - lastBackKeyDownTick > MAX_DOUBLE_BACK_DURATION) {
            lastBackKeyDownTick = currentBackKeyDownTick;
            Toast.makeText(MainActivity.getCurrentContext(), "连续点击将退出", Toast.LENGTH_SHORT).show();
        } else {
            //退到桌面
            Intent home = new Intent(Intent.ACTION_MAIN);
            // NEW_TASK lets startActivity work when the context is not an Activity.
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            MainActivity.getCurrentContext().startActivity(home);
        }
    }

    /**
     * 原生通知飞镖
     * @param url
     */
    public void urlScheme(Map<String, Object> url) {
        channel.invokeMethod("urlScheme", GsonUtils.toJson(url));
    }

    public void flutterGoBackAction() {
        HashMap<String, Object> map = new HashMap<>();
        // An empty map serializes to "{}", so Dart gets goBack with an empty object.
        channel.invokeMethod("goBack", GsonUtils.toJson(map));
    }

    public void updateKeyboardHeight(int keyboardHeight) {
        Map<String, Object> params = new HashMap<>();
        params.put("height", keyboardHeight);
        // Sent as {"height":N} under the method name exactly as spelled here.
        channel.invokeMethod("updateKeyboradHeight", GsonUtils.toJson(params));
    }

    /**
     * Looks in three places in turn: the field, then the default preferences under
     * "mars_core_uid", then a new value made of the Android id (or a random UUID if that is empty)
     * followed by the current millisecond count.
     */
    public String getClientId() {
        if (clientId != null) {
            return clientId;
        }
        String cid = PreferenceManager.getDefaultSharedPreferences(gContext).getString("mars_core_uid", "");
        //创建cid
        if (TextUtils.isEmpty(cid)) {
            String androidId = Settings.Secure.getString(gContext.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(androidId)) {
                androidId = UUID.randomUUID().toString();
            }
            cid = androidId + System.currentTimeMillis();
            // commit writes synchronously, so the id is stored before it is returned; after that
            // the field answers every call.
            PreferenceManager.getDefaultSharedPreferences(gContext).edit().putString("mars_core_uid", cid).commit();
        }
        clientId = cid;
        return clientId;
    }

    private void getAndUpdateFriendList(MethodChannel channel){
    }
}
