/*
 * One int field; left unassigned it is 0, the first index.
 */
package com.elvovel.walke.model.bean;

/** The step-barrier progress reply. */
public class StormBean {
    /** The index of the day to claim next (days before it are claimed). */
    public int barrier;

    public StormBean() {
    }
}
