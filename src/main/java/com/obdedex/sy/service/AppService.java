/*
 * Exposes a single shared instance that fetches oss token data over HTTP, plus a helper that
 * parses UTC timestamps. getOssToken sends a GET to FlutterChannel's httpAddress plus "/oss/token"
 * with extData. It passes the response data on as a string map, or logs the error and forwards its
 * code and message to the OssTokenCallback.
 */
package com.obdedex.sy.service;

import android.util.Log;

import com.obdedex.sy.net.Callback;
import com.obdedex.sy.net.OKHttpHelper;
import com.obdedex.sy.net.RequestResult;
import com.obdedex.sy.utils.FlutterChannel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class AppService {
    private static AppService Instance;

    public static AppService Instance() {
        return Instance;
    }

    private AppService() {
    }

    static {
        // The instance is built in a static initializer, so Instance() returns a non-null object
        // once the class is loaded.
        Instance = new AppService();
    }


    public static long utcToCST(String utcTime, String pattern) throws ParseException {
        DateFormat utcFormatter = new SimpleDateFormat(pattern, Locale.CHINESE);
        utcFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date utcDate = utcFormatter.parse(utcTime);
        // The result is epoch milliseconds, which do not depend on a zone; only the parsing of
        // utcTime uses UTC.
        return utcDate.getTime();
    }

    public void getOssToken(Map<String, String> extData, final OssTokenCallback callback) {
        OKHttpHelper.get(FlutterChannel.getInstance().httpAddress + "/oss/token", extData, null, new Callback<RequestResult>() {
            @Override
            public void onSuccess(RequestResult data) {
                // This cast is unchecked, so a payload that is not a Map throws ClassCastException
                // here and neither callback method is reached.
                Map<String, String> ossToken = (Map<String, String>) data.getData();
                callback.onSuccess(ossToken);
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                Log.e("oss", msg);
                callback.onFailure(errorCode, msg);
            }
        });
    }

    public interface OssTokenCallback {
        void onSuccess(Map<String, String> token);

        void onFailure(int errorCode, String msg);
    }
}
