/*
 * Static settings shared across the process; the mutable ones are null until set, and
 * WXEntryActivity needs weiXinID set before WeChat calls back.
 */
package com.elvovel.walke.base;

/** App-wide settings: the API key and the values the server's config and the splash screen set. */
public class ConfigBean {
    public static final String key = "walkerApiKey2026";
    public static String weiXinID;
    public static String redPacketAmt;
    public static String privacyAgreeUrl;
    public static String serviceTermUrl;
    public static String shareUrl;
}
