package app.support;

import com.garvetix.read.bean.ReadBean;

import app.config.callback.StringCallback;

import java.util.List;

/**
 * Process-wide mutable state shared through static fields, with no synchronization.
 */
public class AppState {
    public static String token = "";
    public static boolean loggedIn = false;

    public static String account = "";
    /**
     * The book id is held as a string and starts at "0" rather than empty.
     */
    public static String bookId = "0";
    public static String chapterTitle = "";
    public static String bookTitle = "";

    public static StringCallback database;
    public static List<ReadBean> readBeans;
    public static int fontSize=8;

}
