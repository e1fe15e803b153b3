/*
 * Does no drawing of its own: it only decides whether to hand off to SplashActivity, based on the
 * application-wide main-screen flag read in onCreate. It also keeps a per-instance map from view
 * id to looked-up View, created lazily and emptied on request.
 */
package com.elvovel.walke.receiver;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvovel.walke.MyApplication;
import com.elvovel.walke.base.BaseActivity;
import com.elvovel.walke.view.activity.SplashActivity;

import java.util.HashMap;

/**
 * Screen with no layout: it opens SplashActivity only when the main screen is not open, and
 * closes itself in every case.
 */
public final class ThirdActivity extends BaseActivity {
    public HashMap cachedViews;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (MyApplication.Companion.isMainScreenClosed()) {
            Intent intent = new Intent(this, SplashActivity.class);
            // The new-task flag starts SplashActivity in its own task, since this activity
            // finishes right after starting it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        }
        // Runs on both branches, so this screen never stays on the back stack.
        finish();
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view != null) {
            return view;
        }
        // A miss falls through to findViewById, and the result is stored. An id earlier cached as
        // null also reads back as null here, so it is looked up again.
        View foundView = findViewById(i);
        this.cachedViews.put(Integer.valueOf(i), foundView);
        return foundView;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap map = this.cachedViews;
        if (map != null) {
            map.clear();
        }
    }
}
