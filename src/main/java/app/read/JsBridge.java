/*
 * Object whose @JavascriptInterface methods a page script calls. postMessage turns JSON into one
 * of two things. Stay events become a PageStayInfo sent to the handler as message 101. Other
 * requests become a reply script sent as message 102, built by dispatchToJs. WebView calls these
 * methods on a background thread, and the Handler carries the results to its own thread. transData
 * and log only write to the log.
 */
package app.read;

import android.os.Handler;
import android.os.Message;
import android.webkit.JavascriptInterface;

import com.example.app.model.PageStayInfo;
import app.support.LogUtils;

import com.google.gson.Gson;

import java.util.Map;

public class JsBridge {

    public Handler handler;
    public String pageUrl;

    public JsBridge(Handler handler, String pageUrl) {
        this.handler = handler;
        this.pageUrl = pageUrl;
    }

    @JavascriptInterface
    public void transData(String data) {
        LogUtils.logError("read", "=====================js transData:" + data);
    }

    @JavascriptInterface
    public void log(String msg) {
        LogUtils.logInfo("xmRead", "=====================js log:" + msg);
    }

    // Message 102 carries a script string for the page
    public final void dispatchToJs(String handle, String params, String method) {
        // jsString JSON-encodes each argument, so quotes and backslashes are escaped; e.g. handle
        // h1, empty params and method /a give onMessageReceive("h1","","/a").
        String script = "onMessageReceive(" + jsString(handle) + "," + jsString(params) + "," + jsString(method) + ")";
        Message message = Message.obtain();
        message.obj = script;
        message.what = 102;
        this.handler.sendMessage(message);
    }

    private static String jsString(String value) {
        // String.valueOf turns null into the text null, so a null argument reaches the page as the
        // string "null" rather than a JS null.
        return new Gson().toJson(String.valueOf(value));
    }

    @JavascriptInterface
    public void useNewReadLogic() {

    }

    @JavascriptInterface
    public void postMessage(String msg) {
        LogUtils.logInfo("read", "=====================js postMessage:" + msg);

        // Gson parses numbers in an untyped Map as Double, hence the Double casts and intValue
        // calls below. A missing or non-numeric field throws inside its try and leaves that
        // PageStayInfo field unset.
        Map<String, Object> result = new Gson().fromJson(msg, Map.class);
        String funcName = (String) result.get("funcName");
        String handle = (String) result.get("handle");

        PageStayInfo pageStayInfo = new PageStayInfo();
        if (funcName.equals("stayPageType")) {
            LogUtils.logInfo("read", "=====================js postMessage stayPageType");
            try {
                // e.g. {"funcName":"stayPageType","type":2} gives pageType 2, and a type of 2.7
                // would be truncated to 2.
                pageStayInfo.pageType = ((Double) result.get("type")).intValue();
            } catch (Exception e) {
                LogUtils.logInfo("read", "=====================js postMessage stayPageType Exception:" + e.getMessage());
            }
        } else if (funcName.equals("stayTime")) {
            LogUtils.logInfo("read", "=====================js postMessage stayTime");
            try {
                pageStayInfo.staySeconds = ((Double) result.get("seconds")).intValue();
            } catch (Exception e) {
                LogUtils.logInfo("read", "=====================js postMessage stayPageType Exception:" + e.getMessage());
            }
        } else if (funcName.equals("scrolledY")) {
            LogUtils.logInfo("read", "=====================js postMessage scrolledY");
            try {
                pageStayInfo.scrollY = ((Double) result.get("y")).intValue();
            } catch (Exception e) {
                LogUtils.logInfo("read", "=====================js postMessage stayPageType Exception:" + e.getMessage());
            }
        } else if (funcName.equals("urlChanged")) {
            LogUtils.logInfo("read", "=====================js postMessage pageReload");
            try {
                pageStayInfo.reload = 1;
            } catch (Exception e) {
                LogUtils.logInfo("read", "=====================js postMessage stayPageType Exception:" + e.getMessage());
            }
        } else if (funcName.equals("getConf")) {
            LogUtils.logInfo("read", "=====================js postMessage getConf");
            // getConf replies with the page URL as the method argument and sends no stay info.
            dispatchToJs(handle, "", pageUrl);
            return;
        } else {
            // Any other funcName gets an empty reply, so the page still receives an answer for its
            // handle.
            dispatchToJs(handle, "", "");
            return;
        }
        LogUtils.logInfo("read", "=====================js postMessage2:" + pageStayInfo.toString());
        // Message 101 carries the collected page stay info
        Message message = Message.obtain();
        // Each call sets at most one field, and the handler gets a new PageStayInfo every time
        // with its other fields as construction left them.
        message.obj = pageStayInfo;
        message.what = 101;
        handler.sendMessage(message);
    }
}
