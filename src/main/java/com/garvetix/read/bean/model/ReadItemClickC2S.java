/*
 * Common request fields plus an action, task, page and a stay_time as an int.
 */
package com.garvetix.read.bean.model;

import com.garvetix.read.bean.ReqBaseBean;

public class ReadItemClickC2S extends ReqBaseBean {
    public String action;
    public String task_id;
    public String page;
    public int stay_time;
}
