// Stand-in for the GDT (Tencent, com.qq.e) ad SDK, a service that is not rebuilt: the members the app calls.
package com.qq.e.ads.nativ;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

/** A plain "Ad" view: rendering succeeds, and the ad is seen once the view is on screen. */
public final class NativeExpressADView extends TextView {
    private final NativeExpressAD.NativeExpressADListener listener;

    NativeExpressADView(Context context, NativeExpressAD.NativeExpressADListener listener) {
        super(context);
        this.listener = listener;
        setText("Ad (GDT)");
        setBackgroundColor(Color.rgb(76, 175, 80));
    }

    /**
     * Always succeeds here by posting onRenderSuccess; the SDK can call onRenderFail instead.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> listener.onRenderSuccess(this));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        listener.onADExposure(this);
    }
}
