package com.obdedex.sy.net;

/**
 * Receives one request's outcome. SimpleCallback reposts both methods to the main thread.
 */
public interface Callback<T> {

    /**
     * 请求成功
     *
     * @param data 反序列化之后的结果
     */
    void onSuccess(T data);

    /**
     * 请求失败，包括http错误码,语义错误等
     *
     * @param errorCode 错误码
     * @param msg       错误描述
     */
    void onFailure(int errorCode, String msg);
}
