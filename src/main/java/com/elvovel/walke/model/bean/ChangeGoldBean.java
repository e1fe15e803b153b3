/*
 * Event object with no fields; receivers react to its type alone.
 */
package com.elvovel.walke.model.bean;

/** Event posted when the user's points have changed. */
public class ChangeGoldBean {
    public ChangeGoldBean() {
    }
}
