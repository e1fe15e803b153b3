/*
 * Event with one int; the one-argument constructor sets it, and the no-argument one leaves it 0.
 */
package com.elvovel.walke.model.bean;

/** Event carrying the phone fragments a step barrier gave to the lucky wheel. */
public class StormLuckBean {
    public int receiveLuck;

    public StormLuckBean() {
    }

    public StormLuckBean(int receiveLuck) {
        this.receiveLuck = receiveLuck;
    }
}
