/*
 * Reply behind the earn page, with one nested class per task list. Each list is null until
 * assigned, so a missing list differs from an empty one. Task ids are strings, counts and flags
 * are ints, and point amounts are longs.
 */
package com.elvovel.walke.model.bean;

import java.util.List;

/** The earn page's state: sign-in progress, balance and the newbie, daily and clock-in task lists. */
public class EarnGoldBean {
    public int continuityDays;
    public int signed;
    public long point;
    public float money;
    public int doubleSigned;
    /**
     * Goes with doubleSigned, like the secrets in the other claim replies.
     */
    public String doubleSignedSecret;
    public List<NewbieTaskList> newbieTaskList;
    public List<PointDailyTaskList> pointDailyTaskList;
    public List<SportsClockInList> sportsClockInList;

    public EarnGoldBean() {
    }

    /** A one-time newbie task: its type, completion state and reward. */
    public static class NewbieTaskList {
        public String id;
        public int type;
        public int isComplete;
        public long point;

        public NewbieTaskList() {
        }
    }

    /** A daily task: its type, how often it may be done and has been done, reward and cooldown. */
    public static class PointDailyTaskList {
        public String id;
        public int type;
        /**
         * Read against completeNumber: with total 5 and completeNumber 3, two more completions
         * remain.
         */
        public int total;
        public int completeNumber;
        public long point;
        public int timeSlot;
        public int access;

        public PointDailyTaskList() {
        }
    }

    /** A sports clock-in task: its type, counts, countdown state and reward. */
    public static class SportsClockInList {
        public String id;
        public int type;
        public int total;
        public int completeNumber;
        public int status;
        public int timeSlot;
        public int intervalSeconds;
        public long point;

        public SportsClockInList() {
        }
    }
}
