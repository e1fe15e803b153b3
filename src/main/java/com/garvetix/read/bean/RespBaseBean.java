/*
 * Base of every S2C reply, each adding its own data field.
 */
package com.garvetix.read.bean;

/**
 * Every reply's status: code 0 is success, any other code comes with msg.
 */
public class RespBaseBean {
    public int code;
    public String msg;
}
