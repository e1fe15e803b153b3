// Stand-in for Glide (not served here): the members this app calls, on the framework.
package com.bumptech.glide;

import android.content.Context;

/** Entry point: Glide.with(context).load(model).into(imageView). */
public final class Glide {
    private Glide() {
    }

    public static RequestManager with(Context context) {
        if (context == null) {
            throw new NullPointerException("You cannot start a load on a null Context");
        }
        // A new manager is made on each call, where Glide reuses one per lifecycle.
        return new RequestManager(context);
    }
}
