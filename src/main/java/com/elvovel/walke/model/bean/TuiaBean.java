/*
 * No fields: the event class itself is the signal.
 */
package com.elvovel.walke.model.bean;

/** Event posted when a Tuia ad has been counted. */
public class TuiaBean {
    public TuiaBean() {
    }
}
