/*
 * Offers phone and WeChat login. Phone opens PhoneLoginActivity. WeChat sends an auth request
 * tagged "choose", and the reply comes back on the EventBus as a WeiXin event. A non-empty code
 * from that reply is passed to UserApi.bindWechat, with LoginSuccessCallback and
 * LoginErrorCallback as handlers. A LoginEvent, which LoginSuccessCallback posts on success,
 * closes the screen. EventBus registration in onCreate and unregistration in onDestroy bound the
 * time in which both events are received.
 */
package com.elvovel.walke.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.api2.UserApi;
import app.wechat.share.WeChatShare;

import com.elvovel.walke.base.BaseActivity;
import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.model.bean.LoginEvent;
import com.elvovel.walke.model.bean.WeiXin;
import com.elvovel.walker.R;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public final class ChooseLoginActivity extends BaseActivity implements View.OnClickListener {

    public RelativeLayout rlPhoneLogin;
    public RelativeLayout rlWechatLogin;
    public ImageView ivClose;

    public final void initViews() {
        rlPhoneLogin = findViewById(R.id.rl_phone_login);
        ivClose = findViewById(R.id.iv_close);
        rlWechatLogin = findViewById(R.id.rl_wechat_login);

        // TextUtils.isEmpty is true for null or "". Either way the WeChat option is hidden, though
        // its listener is still attached below.
        if (TextUtils.isEmpty(ConfigBean.weiXinID)) {
            rlWechatLogin.setVisibility(View.GONE);
        }

        rlPhoneLogin.setOnClickListener(this);
        rlWechatLogin.setOnClickListener(this);
        ivClose.setOnClickListener(this);
    }

    public final void requestWeChatLogin() {
        WeChatShare weChatShare = new WeChatShare(this);
        // "choose" is the state that the WeiXin handler compares against, so replies to requests
        // made elsewhere are ignored.
        weChatShare.sendAuthRequest("choose");
    }

    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches no branch, so the click does nothing.
        // Otherwise the id picks phone login, WeChat login or close.
        Integer viewId = view != null ? view.getId() : null;
        if (viewId == null || viewId != R.id.rl_phone_login) {
            if (viewId == null || viewId != R.id.rl_wechat_login) {
                if (viewId != null && viewId == R.id.iv_close) {
                    finish();
                }
            } else {
                requestWeChatLogin();
            }
        } else {
            startActivity(new Intent(this, PhoneLoginActivity.class));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_choose_login);
        initViews();
        // Registered after the views exist. It must stay paired with the unregister in onDestroy,
        // or the bus keeps delivering to a destroyed activity.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Fires for any posted LoginEvent, including the one LoginSuccessCallback posts after a
     * successful bind, and closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(LoginEvent loginEvent) {
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEventMainThread(WeiXin weiXin) {
        // Only handle WeChat auth results started from this screen
        if (Intrinsics.areEqual(weiXin.getState(), "choose")) {
            boolean hasCode = true;
            // An empty code skips the bind and leaves this screen open.
            if (weiXin.getCode().length() <= 0) {
                hasCode = false;
            }

            if (hasCode) {
                HashMap<String, String> map = new HashMap<>();
                map.put("code", weiXin.getCode());
                // Success saves the user and posts LoginEvent; errors are swallowed by
                // LoginErrorCallback.
                UserApi.bindWechat(map).subscribe(LoginSuccessCallback.instance, LoginErrorCallback.instance);
                // Called as soon as subscribe returns, so the screen closes whatever the request's
                // outcome.
                finish();
            }
        }
    }

    public HashMap cachedViews;

    @Override
    public View _$_findCachedViewById(int id) {
        if (cachedViews == null) {
            cachedViews = new HashMap();
        }
        // Lazily created cache: the first lookup of an id uses findViewById, and later ones reuse
        // the stored View.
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
