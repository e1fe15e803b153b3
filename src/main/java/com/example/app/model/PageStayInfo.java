/*
 * Plain int fields set from one bridge call; toString prints all four on one line.
 */
package com.example.app.model;

/**
 * What the article page reported in one bridge call; the fields it did not report stay 0.
 */
public class PageStayInfo {
    public int pageType;
    public int staySeconds;
    public int scrollY;
    public int reload;

    @Override
    public String toString() {
        return "PageStayInfo{pageType=" + pageType + ", staySeconds=" + staySeconds + ", scrollY=" + scrollY + ", reload=" + reload + "}";
    }
}
