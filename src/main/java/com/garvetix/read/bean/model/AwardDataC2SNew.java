/*
 * Common request fields plus the task_id being asked about.
 */
package com.garvetix.read.bean.model;

import com.garvetix.read.bean.ReqBaseBean;

public class AwardDataC2SNew extends ReqBaseBean {
    public String task_id;
}
