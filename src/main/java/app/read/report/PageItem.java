/*
 * Plain holder for one page name, passed in lists to ReportManager.reportPages.
 */
package app.read.report;

public class PageItem {
    public String page;
}
