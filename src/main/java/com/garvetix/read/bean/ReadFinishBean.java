/*
 * ReadDetailActivity shows user_count over the task's read_count.
 */
package com.garvetix.read.bean;

/**
 * The task's state after a counted read.
 */
public class ReadFinishBean {
    public int user_count;
    public int status;
}
