/*
 * Holds the oss authorization data (access key id, secret, security token, bucket, endpoint and an
 * expiration timestamp) as plain get/set properties. It also decides whether that data has lapsed.
 * isExpire reads the Expiration string as a UTC instant and compares it with the device clock, and
 * it treats any doubt as expired.
 */
package com.obdedex.sy.net;

import com.obdedex.sy.utils.StringUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * oss 认证信息实体
 */
public class OssTokenResult {

  private String StatusCode;
  private String AccessKeyId;
  private String AccessKeySecret;
  private String BucketName;
  private String SecurityToken;
  private String Expiration;
  private String endpoint;

  public String getStatusCode() {
    return StatusCode;
  }

  public void setStatusCode(String StatusCode) {
    this.StatusCode = StatusCode;
  }

  public String getAccessKeyId() {
    return AccessKeyId;
  }

  public void setAccessKeyId(String AccessKeyId) {
    this.AccessKeyId = AccessKeyId;
  }

  public String getAccessKeySecret() {
    return AccessKeySecret;
  }

  public void setAccessKeySecret(String AccessKeySecret) {
    this.AccessKeySecret = AccessKeySecret;
  }

  public String getBucketName() {
    return BucketName;
  }

  public void setBucketName(String bucketName) {
    BucketName = bucketName;
  }

  public String getSecurityToken() {
    return SecurityToken;
  }

  public void setSecurityToken(String SecurityToken) {
    this.SecurityToken = SecurityToken;
  }

  public String getExpiration() {
    return Expiration;
  }

  public void setExpiration(String Expiration) {
    this.Expiration = Expiration;
  }

  public String getEndpoint() {
    return endpoint;
  }

  public void setEndpoint(String endpoint) {
    this.endpoint = endpoint;
  }

  /**
   * 计算认证信息是否过期
   */
  public Boolean isExpire() {
    // A null or empty expiration counts as expired.
    if (StringUtils.isEmpty(Expiration)) {
      return true;
    }
    DateFormat df = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.CHINESE);
    // The trailing 'Z' in the pattern is only a literal, so the zone must be set to UTC here or
    // the time would be read in the device's zone.
    df.setTimeZone(TimeZone.getTimeZone("UTC"));
    Date expirationDate;
    try {
      expirationDate = df.parse(Expiration);
    } catch (ParseException e) {
      // An expiration string that does not match the pattern also counts as expired.
      return true;
    }
    Long expireTime = expirationDate.getTime(); //server expiration time
    Long cTime = System.currentTimeMillis();  //local time
    Long offset = expireTime - cTime;

    // For example, an expiration 1500 ms ahead gives an offset of 1500 and is still valid; an
    // offset of exactly 1000, or any negative offset for a past time, returns true.
    if (offset > 1000) {  //如果过期时间比手机本地时间晚1秒以上，则返回认证信息尚未过期
      return false;
    } else {
      return true;
    }
  }
}
