package com.elvovel.walke.model.bean;

/** Event posted when the day has changed. */
public class TimeBean {
    public TimeBean() {
    }
}
