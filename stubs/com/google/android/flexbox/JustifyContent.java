// Stand-in for Google's flexbox (not served here): the members this app calls, on the framework.
package com.google.android.flexbox;

/** How items are aligned along a line. */
public @interface JustifyContent {
    int FLEX_START = 0;
}
