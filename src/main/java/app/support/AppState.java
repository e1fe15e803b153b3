package app.support;

import com.garvetix.read.bean.ReadBean;

import app.config.callback.StringCallback;

import java.util.List;

/**
 * Process-wide mutable state shared through static fields, with no synchronization.
 */
public class AppState {
    public static String appUid = "";
    public static boolean jsLoaded = false;

    public static String appId = "";
    /**
     * The reward ratio is held as a string and starts at "0" rather than empty.
     */
    public static String rewardRatio = "0";
    public static String rewardName = "";
    public static String title = "";

    public static StringCallback awardListener;
    public static List<ReadBean> readBeans;
    public static int fontSize=8;

}
