/*
 * Status plus the full task list in ReadListBeanConf.
 */
package com.garvetix.read.bean.model;

import com.garvetix.read.bean.ReadListBeanConf;
import com.garvetix.read.bean.RespBaseBean;

public class ReadListS2C extends RespBaseBean {
    public ReadListBeanConf data;
}
