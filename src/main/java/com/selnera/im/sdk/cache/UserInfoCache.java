/*
 * Keeps one process-wide in-memory cache of UserInfo keyed by uid, holding at most 512 entries and
 * evicting the least recently used. The holder class creates the instance lazily on the first
 * getInstance call.
 */
package com.selnera.im.sdk.cache;

import android.util.LruCache;

import com.selnera.im.sdk.model.UserInfo;

public class UserInfoCache {

    private LruCache<String,UserInfo> userInfoCache;

    private UserInfoCache(){
        userInfoCache = new LruCache<>(512);
    }

    /**
     * Returns null when the uid was never stored or has been evicted; LruCache throws on a null
     * uid, as put does on a null getUid().
     */
    public UserInfo get(String uid){
        UserInfo userInfo =userInfoCache.get(uid);
        if(userInfo != null){
            return userInfo;
        }
        return null;
    }

    public void put(UserInfo userInfo){
        userInfoCache.put(userInfo.getUid(),userInfo);
    }

    public static UserInfoCache getInstance() {
        return UserInfoCacheHolder.INSTANCE;
    }

    private  final static class UserInfoCacheHolder {
        private static UserInfoCache INSTANCE = new UserInfoCache();
    }


}
