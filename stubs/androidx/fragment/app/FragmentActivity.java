// Stand-in for androidx.fragment (not served here): the members this app calls, on the framework.
package androidx.fragment.app;

import android.app.Activity;
import android.os.Bundle;

/** An activity whose FragmentManager follows its lifecycle. */
public class FragmentActivity extends Activity {
    private final FragmentManager mFragments = new FragmentManager(this);

    public FragmentManager getSupportFragmentManager() {
        return mFragments;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFragments.dispatch(Fragment.CREATED);
    }

    @Override
    protected void onStart() {
        super.onStart();
        mFragments.dispatch(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        mFragments.dispatch(Fragment.RESUMED);
    }

    /**
     * With no onStop step, fragments are not stopped with the activity, unlike androidx, which
     * dispatches stop to them.
     */
    @Override
    protected void onPause() {
        super.onPause();
        mFragments.dispatch(Fragment.VIEW_CREATED);
    }

    @Override
    protected void onDestroy() {
        mFragments.dispatch(Fragment.INITIALIZING);
        super.onDestroy();
    }
}
