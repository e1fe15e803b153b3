/*
 * A feedback form with a back icon, a text field and a submit button. Submit only checks that the
 * field is non-empty. It then shows a thank-you toast and closes the screen, or shows a prompt and
 * stays. The screen also has the same lazily built view-id cache as the other activities.
 */
package com.elvovel.walke.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import app.ads.ToastHelper;

import com.elvovel.walke.base.BaseActivity;
import com.elvovel.walker.R;

import java.util.HashMap;

public final class FeedBackActivity extends BaseActivity {

    public ImageView ivBack;
    public EditText et;
    public Button btnSubmit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);

        ivBack = findViewById(R.id.iv_back);
        et = findViewById(R.id.et);
        btnSubmit = findViewById(R.id.btnSubmit);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Back simply closes the form, discarding any typed text.
                finish();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // The check is on raw length, so whitespace-only input such as "  " (length 2)
                // counts as filled in and is accepted.
                if (et.getText().toString().length() == 0) {
                    // Prompts that nothing has been filled in yet; the screen stays open so the
                    // user can type.
                    ToastHelper.INSTANCE.showToast("还没有填写哦");
                } else {
                    // The toast is shown before finish, so it stays visible after the screen
                    // closes.
                    ToastHelper.INSTANCE.showToast("感谢您的反馈");
                    finish();
                }
            }
        });

    }

    public HashMap cachedViews;

    @Override
    public View _$_findCachedViewById(int id) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        // The first call for an id does the findViewById lookup and stores the result; later calls
        // return the stored View.
        View view = (View) cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            cachedViews.put(id, view);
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
