/*
 * Gets temporary OSS upload credentials for FlutterChannel's uploads. A token is kept in a static
 * cache and handed out until isExpire reports it expired. After that a new one is requested from
 * AppService with auth, client and version headers. The result is given to the caller through
 * OssTokenCallback.
 */
package com.obdedex.sy.utils;

import com.obdedex.sy.MainActivity;
import com.obdedex.sy.net.OssTokenResult;
import com.obdedex.sy.service.AppService;

import java.util.HashMap;
import java.util.Map;

public class OssUtils {

    /**
     * volatile because upload worker threads and the request callback read and write it from
     * different threads.
     */
    private static volatile OssTokenResult ossTokenResult;

    public static void getOssResult(String appToken, OssTokenCallback callback) {
        // Two uploads that both find the token expired each send their own request; the later
        // reply is the one left in the cache.
        if (null != ossTokenResult && !ossTokenResult.isExpire()) {
            callback.onSuccess(ossTokenResult);
        } else {
            requestToken(appToken, callback);
        }
    }

    private static void requestToken(String token, OssTokenCallback callback){
        String clientId = FlutterChannel.getInstance().getClientId();
        String platForm = "2";
        // The client id, platform and time joined by "&", e.g. "c1&2&<millis>" for client id "c1".
        String kps = clientId + "&" + platForm + "&" + System.currentTimeMillis();
        Map<String, String> params = new HashMap<>();
        params.put("X-AUTH-TOKEN", token);//token
        params.put("X-AUTH-KPS", kps);
        params.put("X-VERSION", AppUpdateUtils.getVersionName(MainActivity.getCurrentContext()));
        AppService.Instance().getOssToken(params, new AppService.OssTokenCallback() {
            @Override
            public void onSuccess(Map<String, String> result) {
                // The cache is replaced only on success, and only by a filled token, so another
                // upload never reads a half-filled one. A failed request leaves the previous token
                // in place.
                OssTokenResult ossTokenResult = new OssTokenResult();
                ossTokenResult.setAccessKeyId(result.get("AccessKeyId"));
                ossTokenResult.setAccessKeySecret(result.get("AccessKeySecret"));
                ossTokenResult.setBucketName(result.get("BucketName"));
                ossTokenResult.setExpiration(result.get("Expiration"));
                ossTokenResult.setSecurityToken(result.get("SecurityToken"));
                ossTokenResult.setStatusCode(result.get("StatusCode"));
                ossTokenResult.setEndpoint(result.get("endpoint"));
                OssUtils.ossTokenResult = ossTokenResult;
                callback.onSuccess(ossTokenResult);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                // Failures are passed through as they are, with no retry and no change to the
                // cache.
                callback.onFailed(errorCode, msg);
            }
        });
    }


    /**
     * A cached token's onSuccess runs on the caller's thread.
     */
    public interface OssTokenCallback {
        void onSuccess(OssTokenResult ossResult);
        void onFailed(int errorCode, String msg);
    }
}
