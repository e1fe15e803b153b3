/*
 * Common request fields plus the task_id the hot words belong to.
 */
package com.garvetix.read.bean.model;

import com.garvetix.read.bean.ReqBaseBean;

public class ReadHotWordC2S extends ReqBaseBean {
    public String task_id;
}
