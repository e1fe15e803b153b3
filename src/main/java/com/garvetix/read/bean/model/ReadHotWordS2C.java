/*
 * Status plus a list of hot words, each with its url.
 */
package com.garvetix.read.bean.model;

import com.garvetix.read.bean.ReadHotBean;
import com.garvetix.read.bean.RespBaseBean;

import java.util.List;

public class ReadHotWordS2C extends RespBaseBean {
    public List<ReadHotBean> data;
}
