// Stand-in for WeChat's open SDK (a sign-in and share service that is not rebuilt): the members this app calls.
package com.tencent.mm.opensdk.modelbase;

/** WeChat's answer to a request, handed to the app's WXEntryActivity. */
public abstract class BaseResp {
    public int errCode;
    public String errStr;
    public String transaction;

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
    }
}
