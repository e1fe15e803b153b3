/*
 * Base of every C2S request class, so each request type carries these device, version and user
 * fields; ts is a long.
 */
package com.garvetix.read.bean;

/**
 * The members every request of the reading module carries (ApiRequests.fillCommonParams).
 */
public class ReqBaseBean {
    public String imei;
    public String device_id;
    public String app_version_name;
    public int app_version_code;
    public String network;
    public String os_version;
    public String pixel;
    public String brand;
    public String model;
    public long ts;
    public String token;
    public String app_id;
    public String app_uid;
    public String reward_ratio;
    public String channel;
    public String sdk_version;
}
