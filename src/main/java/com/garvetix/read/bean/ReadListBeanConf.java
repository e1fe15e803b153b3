/*
 * Data of the list reply: the full ReadBean entries.
 */
package com.garvetix.read.bean;

import java.util.List;

public class ReadListBeanConf {
    public List<ReadBean> list;
}
