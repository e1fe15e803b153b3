// Stand-in for the Oneway ad SDK (mobi.oneway), a service that is not rebuilt: the members the app calls.
package mobi.oneway.export.Ad;

import android.content.Context;

public final class OnewaySdk {
    public static void configure(Context context, String publishId) {
    }

    public static void setDebugMode(boolean debug) {
    }
}
