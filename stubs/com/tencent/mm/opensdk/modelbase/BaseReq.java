// Stand-in for WeChat's open SDK (a sign-in and share service that is not rebuilt): the members this app calls.
package com.tencent.mm.opensdk.modelbase;

/** A request the app sends to WeChat. */
public abstract class BaseReq {
    public String transaction;
}
