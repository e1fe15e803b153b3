/*
 * Has no fields; subscribers learn only that a login happened.
 */
package com.elvovel.walke.model.bean;

/** Event posted when the user has logged in. */
public class LoginEvent {
    public LoginEvent() {
    }
}
