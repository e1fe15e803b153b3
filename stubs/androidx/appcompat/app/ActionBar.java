// Stand-in for androidx.appcompat (not served here): the members this app calls, on the framework.
package androidx.appcompat.app;

import androidx.appcompat.widget.Toolbar;

/** The action bar an AppCompatActivity gets from setSupportActionBar: its Toolbar. */
public class ActionBar {
    /**
     * Keeps only the Toolbar; appcompat's ActionBar is abstract, with title and display methods.
     */
    final Toolbar mToolbar;

    ActionBar(Toolbar toolbar) {
        mToolbar = toolbar;
    }
}
