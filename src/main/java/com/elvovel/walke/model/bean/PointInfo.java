/*
 * Declares no fields, so an instance carries no values at all.
 */
package com.elvovel.walke.model.bean;

/** The user's points summary. */
public class PointInfo {
    public PointInfo() {
    }
}
