// Stand-in for androidx.appcompat (not served here): the members this app calls, on the framework.
package androidx.appcompat.app;

import android.text.TextUtils;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

/** A FragmentActivity whose action bar can be a Toolbar of its layout. */
public class AppCompatActivity extends FragmentActivity {
    private ActionBar mActionBar;

    /**
     * Unlike appcompat, this never throws when the window's theme already supplies an action bar.
     */
    public void setSupportActionBar(Toolbar toolbar) {
        if (toolbar == null) {
            mActionBar = null;
            return;
        }
        if (TextUtils.isEmpty(toolbar.getTitle())) {
            toolbar.setTitle(getTitle());
        }
        mActionBar = new ActionBar(toolbar);
    }

    public ActionBar getSupportActionBar() {
        return mActionBar;
    }
}
