/*
 * Initializes the WN ad SDK behind a static flag, so repeated init calls do nothing once it is
 * set. The ad manager is returned only after init; calling getAdManager earlier throws a
 * RuntimeException.
 */
package app.ad;

import android.content.Context;

import com.wannuosili.sdk.WNAdConfig;
import com.wannuosili.sdk.WNAdManager;
import com.wannuosili.sdk.WNAdSdk;

public class WnAdHelper {

  public static boolean initialized;

  public static WNAdManager getAdManager() {
    if (initialized) {
      return WNAdSdk.getAdManager();
    }
    throw new RuntimeException("WNAdSdk is not init, please check.");
  }

  public static void init(Context context) {
    initSdk(context);
  }

  public static void initSdk(Context context) {
    if (!initialized) {
      WNAdSdk.initialize(new WNAdConfig.Builder()
              .setAppId("1")
              .setDebug(true)
              .setContext(context)
              .build());
      initialized = true;
    }

  }

}
