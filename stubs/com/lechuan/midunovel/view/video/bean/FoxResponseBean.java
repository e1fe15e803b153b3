// Stand-in for the Tuia / Lechuan game-ad SDK (com.lechuan.midunovel), a service that is not rebuilt:
// the members the app calls.
package com.lechuan.midunovel.view.video.bean;

public final class FoxResponseBean {
    public static final class DataBean {
        private String activityUrl;

        public String getActivityUrl() {
            return activityUrl;
        }
    }
}
