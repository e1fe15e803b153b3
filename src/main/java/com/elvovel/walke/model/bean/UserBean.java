/*
 * User record whose id and startDoublePoint are boxed, unlike the plain int counters and flags.
 */
package com.elvovel.walke.model.bean;

/** The logged-in user as the login endpoints return it and the app caches it. */
public class UserBean {
    public Integer id;
    public String token;
    public String nickname;
    public String headimgurl;
    public String inviteCode;
    public String stepSalt;
    public float money;
    public int point;
    public int stepNumber;
    /**
     * Given an initializer, so a new object starts at 0 rather than null, though null can still be
     * assigned.
     */
    public Integer startDoublePoint = 0;
    public int isNewCustomer;
    public int hasWithdraw;
    public int bindMobile;
    public int bindWechat;
    public int bindInviteCode;
    public int hasShowDoubleDialog;
    public int valid;
    public int withdrawLimitMinutes;

    public UserBean() {
    }
}
