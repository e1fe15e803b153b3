/*
 * Serializable so that it can travel as an intent extra: ReadDetailActivity loads url, compares
 * stays with stay_time and shows read_count in its progress toast.
 */
package com.garvetix.read.bean;

import java.io.Serializable;

/**
 * One reading task of the list: its article, its award and the user's progress.
 */
public class ReadBean implements Serializable {
    public String task_id;
    public String js_url;
    public String url;
    public String icon;
    public String title;
    public String gold;
    public int status;
    public int mode;
    public int read_count;
    public int user_count;
    public int stay_time;
    public int ad_click;
}
