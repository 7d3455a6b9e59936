/*
 * App id and key pair inherited by Six through Ten. Plain accessors store and return references as
 * given, and both values are null until set.
 */
package com.elnoren.jbbf.ads.lc;

public class LC {
    private String AppId;
    private String AppKey;

    public String getAppId() {
        return AppId;
    }

    public String getAppKey() {
        return AppKey;
    }

    public void setAppId(String AppId) {
        this.AppId = AppId;
    }

    public void setAppKey(String AppKey) {
        this.AppKey = AppKey;
    }
}
