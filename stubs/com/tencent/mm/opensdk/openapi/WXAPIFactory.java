// Stand-in for WeChat's open SDK (a sign-in and share service that is not rebuilt): the members this app calls.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Makes the app's handle on WeChat. This WeChat is always installed and agrees at once: a sign-in
 * request is answered with a fresh auth code (good once, naming the device's one WeChat account,
 * "account.nonce") and the request's state, a share is answered as sent.
 * As WeChat does, it answers by starting the app's own {@code <package>.wxapi.WXEntryActivity}
 * with an intent that the activity hands to {@link IWXAPI#handleIntent}.
 */
public final class WXAPIFactory {
    private static final String TYPE = "_wxapi_command_type";
    private static final String CODE = "_wxapi_sendauth_resp_token";
    private static final String STATE = "_wxapi_sendauth_resp_state";
    private static final String TRANSACTION = "_wxapi_baseresp_transaction";
    private static final List<BaseReq> SENT = Collections.synchronizedList(new ArrayList<>());

    private WXAPIFactory() {
    }

    /**
     * appId and checkSignature are ignored; the SDK binds the handle to appId.
     */
    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context);
    }

    /** Every request sent to WeChat so far, oldest first. */
    public static List<BaseReq> sentRequests() {
        synchronized (SENT) {
            return new ArrayList<>(SENT);
        }
    }

    private static final class Api implements IWXAPI {
        private final Context context;

        Api(Context context) {
            this.context = context;
        }

        /** The device's one WeChat account, made on its first sign-in and kept. */
        private String account() {
            SharedPreferences prefs = context.getSharedPreferences("wechat_stand_in", Context.MODE_PRIVATE);
            String account = prefs.getString("account", null);
            if (account == null) {
                account = "wx" + UUID.randomUUID().toString().replace("-", "");
                prefs.edit().putString("account", account).commit();
            }
            return account;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean isWXAppInstalled() {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            SENT.add(req);
            Intent answer = new Intent()
                    .setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(TRANSACTION, req.transaction);
            if (req instanceof SendAuth.Req) {
                answer.putExtra(TYPE, 1)
                        .putExtra(CODE, account() + "." + UUID.randomUUID().toString().replace("-", ""))
                        .putExtra(STATE, ((SendAuth.Req) req).state);
            } else if (req instanceof SendMessageToWX.Req) {
                answer.putExtra(TYPE, 2);
            } else {
                // Any other request type is refused here, though it was already added to
                // sentRequests; the SDK accepts more types.
                return false;
            }
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            int type = intent == null ? 0 : intent.getIntExtra(TYPE, 0);
            BaseResp resp;
            if (type == 1) {
                SendAuth.Resp auth = new SendAuth.Resp();
                auth.code = intent.getStringExtra(CODE);
                auth.state = intent.getStringExtra(STATE);
                resp = auth;
            } else if (type == 2) {
                resp = new SendMessageToWX.Resp();
            } else {
                return false;
            }
            // Always success here: never ERR_USER_CANCEL or another error, which WeChat returns
            // when the user backs out or declines.
            resp.errCode = BaseResp.ErrCode.ERR_OK;
            resp.transaction = intent.getStringExtra(TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
