// Stand-in for Huawei's AppGallery Connect auth (a sign-in service that is not rebuilt): the members this app calls.
package com.huawei.agconnect.auth;

/** Builds phone credentials locally; nothing is checked or sent until a sign-in, which the app never makes. */
public final class PhoneAuthProvider {
    private PhoneAuthProvider() {
    }

    public static AGConnectAuthCredential credentialWithVerifyCode(String countryCode, String phoneNumber, String password, String verifyCode) {
        // All four arguments are dropped; the real credential carries them for the sign-in.
        return new AGConnectAuthCredential() {
            @Override
            public int getProvider() {
                return Phone_Provider;
            }
        };
    }
}
