/*
 * Three int status codes, one per day; their values are not defined here.
 */
package com.elvovel.walke.model.bean;

/** The user's race entries for today, yesterday and tomorrow. */
public class RaceBean {
    public int todayStatus;
    public int yesterdayStatus;
    public int tomorrowStatus;

    public RaceBean() {
    }
}
