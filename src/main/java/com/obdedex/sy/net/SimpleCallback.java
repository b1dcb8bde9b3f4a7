/*
 * Adapts Callback so that subclasses receive results on the Android main thread. onSuccess and
 * onFailure may be called from any thread. Each posts a task to a Handler bound to the main
 * Looper, which then calls the abstract onUiSuccess or onUiFailure.
 */
package com.obdedex.sy.net;

import android.os.Handler;
import android.os.Looper;

public abstract class SimpleCallback<T> implements Callback<T> {
    //通过主线程的Looper构建消息处理者
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void onSuccess(final T t) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SimpleCallback.this.onUiSuccess(t);
            }
        });
    }

    /**
     * 请求成功,处于主线程中
     *
     * @param data 反序列化数据
     */
    public abstract void onUiSuccess(T data);

    @Override
    public void onFailure(final int errorCode, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                SimpleCallback.this.onUiFailure(errorCode, msg);
            }
        });
    }

    public abstract void onUiFailure(int errorCode, String msg);
}
