/*
 * Builds the two server base URLs on each call, so a system property set later still takes effect.
 */
package app.net;

/**
 * The reading module's servers. Both come from the Java system property api.base when it is set
 * (the backend replacement sets it). Callers append paths that begin with "/", so the trailing
 * slash is dropped.
 */
public class ApiUrls {

    public static String getBaseUrl() {
        return trimSlash(System.getProperty("api.base", "https://read.stepcoin.example/"));
    }

    public static String getStatsBaseUrl() {
        return trimSlash(System.getProperty("api.base", "https://stat.stepcoin.example/"));
    }

    /**
     * Removes only one trailing slash; for example, "x//" becomes "x/".
     */
    private static String trimSlash(String url) {
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }
}
