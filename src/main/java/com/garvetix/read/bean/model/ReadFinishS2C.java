/*
 * Status plus a ReadFinishBean; data may be null, and showFinish skips it then.
 */
package com.garvetix.read.bean.model;

import com.garvetix.read.bean.ReadFinishBean;
import com.garvetix.read.bean.RespBaseBean;

public class ReadFinishS2C extends RespBaseBean {
    public ReadFinishBean data;
}
