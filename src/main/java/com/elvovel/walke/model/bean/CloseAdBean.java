/*
 * Carries no data; posting it is the whole message.
 */
package com.elvovel.walke.model.bean;

/** Event posted when a feed ad is closed. */
public class CloseAdBean {
    public CloseAdBean() {
    }
}
