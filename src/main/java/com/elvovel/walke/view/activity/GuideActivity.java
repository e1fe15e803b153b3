/*
 * Shows the guide pages supplied by GuideAdapter in a ViewPager. The adapter's item-click listener
 * watches for a click on the final page. That click stores the "is_show_splash" flag through
 * SpUtils, opens MainActivity and finishes the guide. Clicks on earlier pages do nothing here.
 */
package com.elvovel.walke.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import app.guide.adapter.GuideAdapter;
import app.ads.SpUtils;

import com.elvovel.walke.base.BaseActivity;
import com.elvovel.walker.R;

import java.util.HashMap;

public final class GuideActivity extends BaseActivity {
    public GuideAdapter adapter;
    public ViewPager viewPager;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_guide);
        viewPager = findViewById(R.id.vp_guide);

        adapter = new GuideAdapter(this);
        // Only the last position ends the guide. For example, with 3 pages getCount() - 1 is 2, so
        // clicks at positions 0 and 1 are ignored.
        adapter.setOnItemClickListener(new GuideAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Clicking the last page ends the guide
                if (position == adapter.getCount() - 1) {
                    // The flag is written before MainActivity starts, and the guide ends.
                    SpUtils.INSTANCE.putInt(GuideActivity.this, "is_show_splash", 1);
                    Intent intent = new Intent(GuideActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }
        });
        // The listener is set on the adapter before the adapter is given to the pager.
        viewPager.setAdapter(adapter);
    }

    public HashMap cachedViews;

    @Override
    public View _$_findCachedViewById(int i) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        // The lookup is cached by id. A missing entry triggers findViewById, and the result is
        // stored for the next call.
        View view = (View) cachedViews.get(i);
        if (view == null) {
            view = findViewById(i);
            cachedViews.put(i, view);
        }
        return view;
    }

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap map = cachedViews;
        if (map != null) {
            map.clear();
        }
    }
}
