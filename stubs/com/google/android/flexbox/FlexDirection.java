// Stand-in for Google's flexbox (not served here): the members this app calls, on the framework.
package com.google.android.flexbox;

/** The direction items are laid out in. */
public @interface FlexDirection {
    int ROW = 0;
}
