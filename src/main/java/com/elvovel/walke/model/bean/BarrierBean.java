/*
 * Reply to a day claim. doublePointSecret goes with accessDoublePoint, and money is a float,
 * unlike the int point fields.
 */
package com.elvovel.walke.model.bean;

/** The result of a step-barrier claim: points and money now, what was received and its state. */
public class BarrierBean {
    public float money;
    public int receivePoint;
    public int accessDoublePoint;
    public String doublePointSecret;
    public int point;
    public int status;

    public BarrierBean() {
    }
}
