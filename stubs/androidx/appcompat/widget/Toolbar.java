// Stand-in for androidx.appcompat (not served here): the members this app calls, on the framework.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

/** The framework's Toolbar under appcompat's name. */
public class Toolbar extends android.widget.Toolbar {
    public Toolbar(Context context) {
        super(context);
    }

    /**
     * Reads only android: attributes; appcompat's Toolbar reads app:title and similar attributes.
     */
    public Toolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
