// Stand-in for Glide (not served here): the members this app calls, on the framework.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.drawable.Drawable;

/** Starts loads for one context. */
public class RequestManager {
    private final Context mContext;

    RequestManager(Context context) {
        mContext = context;
    }

    public RequestBuilder<Drawable> load(String string) {
        return new RequestBuilder<>(mContext, string);
    }
}
