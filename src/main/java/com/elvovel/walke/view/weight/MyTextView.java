/*
 * Single-line text that marquees without end. TextView runs its marquee only while it reports
 * focus, so isFocused always answering true keeps the text moving with no real focus. The text
 * scrolls only when it is wider than the view.
 */
package com.elvovel.walke.view.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The winner ticker: one line of text that scrolls by on its own, without needing the focus.
 */
public class MyTextView extends TextView {
    public MyTextView(Context context) {
        this(context, null);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
