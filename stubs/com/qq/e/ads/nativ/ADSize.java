// Stand-in for the GDT (Tencent, com.qq.e) ad SDK, a service that is not rebuilt: the members the app calls.
package com.qq.e.ads.nativ;

public final class ADSize {
    /**
     * Width and height are dropped here; the SDK keeps them.
     */
    public ADSize(int width, int height) {
    }
}
