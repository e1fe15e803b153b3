/*
 * Data of the short list reply, one ReadBeanShort per task.
 */
package com.garvetix.read.bean;

import java.util.List;

public class ReadListDataBean {
    public List<ReadBeanShort> list;
}
