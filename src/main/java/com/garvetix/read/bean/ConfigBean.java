/*
 * Unlike the app-wide static ConfigBean, token here is an instance field.
 */
package com.garvetix.read.bean;

/**
 * The reading module's settings: the user's token for its requests.
 */
public class ConfigBean {
    public String token;
}
