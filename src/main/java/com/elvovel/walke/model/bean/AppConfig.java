/*
 * Server configuration read by the rest of the app; each nested class describes one row of a
 * table. Primitive fields read 0 until assigned, while the lists and boxed arrays stay null, so
 * readers must handle a missing table.
 */
package com.elvovel.walke.model.bean;

import java.util.ArrayList;
import java.util.List;

/** The server's app configuration: ad switch, WeChat app id, reward tables and limits. */
public class AppConfig {
    public int advertising;
    public String redPacketAmt;
    public String appid;
    public ArrayList<SignParams> signParams;
    public ArrayList<Float> withdrawParams;
    public ArrayList<ChallengeRoundParams> challengeRoundParams;
    public List<TurntableDrawParams> turntableDrawParams;
    public int receiveMobileFragment;
    /**
     * The elements are boxed Integers, so single entries may be null too.
     */
    public Integer[] barrierRewardParams;
    public int randomPointLimit;
    public int randomPointFrom;
    public int randomPointTo;
    public int stepNumberLimit;
    /**
     * A double, unlike the other step fields, so it can carry a fraction.
     */
    public double stepNumberTimes;
    public int barrierFragment;
    public PointReduceParams pointReduceParams;

    public AppConfig() {
    }

    /** The points of one sign-in day. */
    public static class SignParams {
        public int point;

        public SignParams() {
        }
    }

    /** One race round: steps to reach, entry fee and reward. */
    public static class ChallengeRoundParams {
        public int stepNumber;
        public int enterPoint;
        public int completePoint;

        public ChallengeRoundParams() {
        }
    }

    /** One wheel cell: reward type and amount and its draw weights. */
    public static class TurntableDrawParams {
        public int type;
        public long number;
        public double weight;
        /**
         * A second weight for the same cell, kept beside weight.
         */
        public double twoWeight;

        public TurntableDrawParams() {
        }
    }

    /** Point thresholds and the reward factors that apply above each. */
    public static class PointReduceParams {
        /**
         * Paired with timesArray by index; nothing here checks that the two arrays have the same
         * length.
         */
        public Long[] pointArray;
        public Double[] timesArray;

        public PointReduceParams() {
        }
    }
}
