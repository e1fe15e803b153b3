/*
 * Wraps the WeChat OpenSDK API, registered with the app's configured id, to send login
 * authorization requests and share a web page to a chat or to Moments. The constructor creates and
 * registers the API, so each instance can call sendAuthRequest or shareWebpage right away.
 */
package app.wechat.share;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.elvovel.walke.MyApplication;
import com.elvovel.walke.base.ConfigBean;
import com.elvovel.walke.model.bean.ShareData;
import com.elvovel.walker.R;

public class WeChatShare {
    public IWXAPI api;
    public Activity activity;

    public WeChatShare(Activity activity) {
        api = WXAPIFactory.createWXAPI(activity, ConfigBean.weiXinID, true);
        api.registerApp(ConfigBean.weiXinID);
        this.activity = activity;
    }

    public void sendAuthRequest(String state) {
        if (api.isWXAppInstalled()) {
            SendAuth.Req req = new SendAuth.Req();
            req.scope = "snsapi_userinfo";
            req.state = state;
            api.sendReq(req);
            // Set only after the request is sent; when WeChat is missing, a toast is shown instead
            // and the flag is left unchanged.
            MyApplication.splashShown = true;
        } else {
            Toast.makeText(MyApplication.appContext, "您尚未安装微信", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareWebpage(boolean isWxSceneTimeline, ShareData data) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = data.getUrl();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = data.getTitle();
        msg.description = data.getDescription();
        // A thumbnail failure is caught and logged, so the share still goes out without an image.
        try {
            Bitmap bmp = BitmapFactory.decodeResource(activity.getResources(), R.mipmap.icon_app_logo);
            msg.setThumbImage(bmp);
        } catch (Exception e) {
            e.printStackTrace();
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as this request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // true targets the Moments timeline and false a single chat session.
        req.scene = isWxSceneTimeline ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        api.sendReq(req);
    }
}
