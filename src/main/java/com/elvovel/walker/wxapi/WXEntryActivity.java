/*
 * Receives WeChat's answers through the open SDK. onCreate and onNewIntent both pass the intent to
 * handleIntent, which calls back onReq or onResp. onResp turns a granted sign-in into a WeiXin
 * event on the default EventBus.
 */
package com.elvovel.walker.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.model.bean.WeiXin;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat's callback screen: WeChat starts it with its answer. A granted sign-in is posted as a
 * WeiXin event (code and the request's state) to the screen that asked; any answer closes it.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs ConfigBean.weiXinID set beforehand; onNewIntent reuses the api created here.
        api = WXAPIFactory.createWXAPI(this, ConfigBean.weiXinID, false);
        // An intent the SDK rejects brings no callback, so finishing here keeps the screen from
        // staying open.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the intent now being handled.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp && resp.errCode == BaseResp.ErrCode.ERR_OK) {
            WeiXin weiXin = new WeiXin();
            weiXin.code = ((SendAuth.Resp) resp).code;
            weiXin.state = ((SendAuth.Resp) resp).state;
            // EventBus delivers this only to subscribers registered at this moment; a refused or
            // cancelled sign-in posts nothing.
            EventBus.getDefault().post(weiXin);
        }
        finish();
    }
}
