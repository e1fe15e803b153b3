/*
 * A FrameLayout subclass with no added behaviour; the two-argument constructor is the one layout
 * inflation calls.
 */
package com.elvovel.walke.view.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The frame a dialog's feed ad is shown in.
 */
public class RunHalfViewGroup extends FrameLayout {
    public RunHalfViewGroup(Context context) {
        super(context);
    }

    public RunHalfViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
