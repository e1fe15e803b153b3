/*
 * Holds one int count that reads 0 until it is assigned.
 */
package com.elvovel.walke.model.bean;

/** How many Tuia games the user has played. */
public class TuiaGameCountBean {
    public int gameCounts;

    public TuiaGameCountBean() {
    }
}
