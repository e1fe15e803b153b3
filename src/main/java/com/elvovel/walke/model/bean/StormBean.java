package com.elvovel.walke.model.bean;

/** The step-barrier progress reply. */
public class StormBean {
    public StormBean() {
    }
}
