/*
 * index names the winning cell; receiveMobileFragment and receivePoint hold what this draw added,
 * next to mobileFragment, point and money.
 */
package com.elvovel.walke.model.bean;

/** The result of one wheel draw: the cell won, what it gave and whether it may be doubled. */
public class GetLuckBean {
    public int index;
    public int timeSlot;
    public int mobileFragment;
    public int receiveMobileFragment;
    public int receivePoint;
    public int accessDoublePoint;
    public int point;
    public float money;
    public String doublePointSecret;

    public GetLuckBean() {
    }
}
