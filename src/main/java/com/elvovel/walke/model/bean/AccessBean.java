/*
 * Reply holding one int, access, which stays 0 unless assigned.
 */
package com.elvovel.walke.model.bean;

/** Whether the other withdrawal is open to the user. */
public class AccessBean {
    public int access;

    public AccessBean() {
    }
}
