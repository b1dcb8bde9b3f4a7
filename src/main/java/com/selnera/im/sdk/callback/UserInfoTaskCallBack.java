/*
 * Callback that delivers a list of UserInfo on success, or an error code and message.
 */
package com.selnera.im.sdk.callback;

import com.selnera.im.sdk.model.UserInfo;

import java.util.List;

public interface UserInfoTaskCallBack {

    void onSuccess(List<UserInfo> userInfoList);

    void onFail(int errCode, String errMsg);

}
