// Stand-in for the Tuia / Lechuan game-ad SDK (com.lechuan.midunovel), a service that is not rebuilt:
// the members the app calls.
package com.lechuan.midunovel.view;

public interface FoxNsTmListener {
    void onReceiveAd(String result);

    void onFailedToReceiveAd();

    void onAdActivityClose(String s);
}
