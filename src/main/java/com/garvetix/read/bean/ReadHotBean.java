/*
 * Two strings: the word to show and its url.
 */
package com.garvetix.read.bean;

/**
 * A hot word and the article it opens.
 */
public class ReadHotBean {
    public String kwd;
    public String url;
}
