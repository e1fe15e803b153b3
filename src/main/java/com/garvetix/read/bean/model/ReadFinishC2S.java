/*
 * Common request fields plus the task_id and an int ad value.
 */
package com.garvetix.read.bean.model;

import com.garvetix.read.bean.ReqBaseBean;

public class ReadFinishC2S extends ReqBaseBean {
    public String task_id;
    public int ad;
}
