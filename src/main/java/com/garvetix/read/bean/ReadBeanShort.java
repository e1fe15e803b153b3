/*
 * The per-user counters of ReadBean, without its article fields.
 */
package com.garvetix.read.bean;

/**
 * A task's state for the user, in the order of the list config.
 */
public class ReadBeanShort {
    public int stay_time;
    public int read_count;
    public int user_count;
    public int ad_click;
    public int status;
}
