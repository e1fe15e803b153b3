/*
 * Both fields are ints that read 0 until assigned.
 */
package com.elvovel.walke.model.bean;

/** The double-points state: whether doubling is on and the seconds it has left. */
public class StartDoubleBean {
    public int startDoublePoint;
    public int leftSeconds;

    public StartDoubleBean() {
    }
}
