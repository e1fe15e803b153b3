/*
 * Shares one cached thread pool across the app through the static instance. HttpPostRequest runs
 * each post on it, and idle threads are reused.
 */
package app.net.impl;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The threads the reading module's network work runs on.
 */
public class ExecutorHolder {
    public static ExecutorHolder instance = new ExecutorHolder();

    public ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorHolder get() {
        return instance;
    }
}
