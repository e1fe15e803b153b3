/*
 * Claim reply shaped like BarrierBean, plus access and timeSlot; doublePointSecret accompanies
 * accessDoublePoint.
 */
package com.elvovel.walke.model.bean;

/** Result of a points claim: points and money now, what was received and whether it may be doubled. */
public class GetGoldBean {
    public int point;
    public float money;
    public int receivePoint;
    public int accessDoublePoint;
    public String doublePointSecret;
    public int access;
    public int timeSlot;

    public GetGoldBean() {
    }
}
