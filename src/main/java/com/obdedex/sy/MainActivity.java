/*
 * Flutter host activity. In onCreate it records its application context, thread id and a handler
 * in static fields for other code to read. It also sets up crash reporting and, when launched
 * through a deep link, passes the link's URL, host and query to Dart. configureFlutterEngine hands
 * the engine to FlutterChannel, which it uses to deliver the link.
 */
package com.obdedex.sy;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PersistableBundle;
import android.os.Process;

import com.obdedex.sy.config.Config;
import com.obdedex.sy.utils.FlutterChannel;
import com.tencent.bugly.crashreport.CrashReport;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import java.util.HashMap;
import java.util.Map;

public class MainActivity extends FlutterActivity {
  private static Context mContext;
  private static Handler mHandler;
  private static long mMainThreadId;

  @Override
  public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
    super.onCreate(savedInstanceState, persistentState);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // These statics are written before super.onCreate, so they are already set while the Flutter
    // engine starts.
    mContext = getApplicationContext();
    mMainThreadId = Process.myTid();
    // Handler() binds to the looper of the current thread, which is the main thread in onCreate.
    mHandler = new Handler();
    // setNavigationBarColor exists only from API 21.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      getWindow().setNavigationBarColor(Color.TRANSPARENT);
    }
    super.onCreate(savedInstanceState);
    CrashReport.initCrashReport(getApplicationContext(), Config.BUGLY_ID, false);
    Intent intent = getIntent();
    String scheme = intent.getScheme();
    Uri uri = intent.getData();
    System.out.println("scheme:"+scheme);
    // The deep-link handling runs only when the launching intent carries data.
    if (uri != null) {
      urlSchemeAction(uri);
    }
  }

  @Override
  public void configureFlutterEngine(FlutterEngine flutterEngine) {
    super.configureFlutterEngine(flutterEngine);
    FlutterChannel.getInstance().init(flutterEngine);
  }
  /**
   * There is no measurement here, so the result is always -1.
   */
  private int getBatteryLevel() {
    int batteryLevel = -1;
    return batteryLevel;
  }

  /**
   * Returns null until onCreate has run.
   */
  public static Context getCurrentContext() {
    return mContext;
  }
  public static void setContext(Context context) {
     mContext = context;
  }

  public static long getMainThreadId() {
    return mMainThreadId;
  }

  public static Handler getMainHandler() {
    return mHandler;
  }

  /**
   * For a link with host page and query id=5, Dart receives url, host "page" and params "id=5".
   * The id value itself is only printed.
   */
  private void urlSchemeAction(Uri uri) {
    String url = uri.toString();
    String host = uri.getHost();
    String queryString = uri.getQuery();
    String id = uri.getQueryParameter("id");
    System.out.println("host:"+host);
    System.out.println("id:"+id);
    System.out.println("queryString:"+queryString);
    Map<String, Object> map = new HashMap<>();
    map.put("url", url);
    map.put("host", host);
    map.put("params", queryString);
    FlutterChannel.getInstance().urlScheme(map);
  }
}
