// Stand-in for Huawei's AppGallery Connect auth (a sign-in service that is not rebuilt): the members this app calls.
package com.huawei.agconnect.auth;

/** A sign-in credential; getProvider() names its kind. */
public abstract class AGConnectAuthCredential {
    public static final int Phone_Provider = 11;

    public abstract int getProvider();
}
