// Stand-in for Google's flexbox (not served here): the members this app calls, on the framework.
package com.google.android.flexbox;

/** Whether items wrap onto further lines. */
public @interface FlexWrap {
    int WRAP = 1;
}
