/*
 * WXEntryActivity fills the fields directly and readers use the getters; state returns the value
 * the request was sent with, so a receiver can compare it with its own.
 */
package com.elvovel.walke.model.bean;

/** Event carrying a WeChat auth result: the auth code and the state the request was sent with. */
public class WeiXin {
    public String code;
    public String state;

    public WeiXin() {
    }

    public String getCode() {
        return code;
    }

    public String getState() {
        return state;
    }
}
