/*
 * Wheel state reply; all three counters read 0 until assigned.
 */
package com.elvovel.walke.model.bean;

/** The lucky wheel's state: draws left, cooldown and collected phone fragments. */
public class LuckBean {
    public int remainNumber;
    public int timeSlot;
    public int mobileFragment;

    public LuckBean() {
    }
}
