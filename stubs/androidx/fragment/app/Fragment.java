// Stand-in for androidx.fragment (not served here): the members this app calls, on the framework.
package androidx.fragment.app;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A piece of an activity's screen. Its FragmentManager drives it: onCreate when added, onCreateView
 * (the view is then put in its container) once the activity has started, onResume while the
 * activity is resumed, onDestroyView when detached or destroyed, onDestroy when the activity goes.
 */
public class Fragment {
    static final int INITIALIZING = 0;
    static final int CREATED = 1;
    static final int VIEW_CREATED = 2;
    static final int RESUMED = 3;

    int mState = INITIALIZING;
    FragmentActivity mHost;
    ViewGroup mContainer;
    View mView;
    String mTag;
    boolean mDetached;

    public Fragment() {
    }

    public final FragmentActivity getActivity() {
        return mHost;
    }

    public Context getContext() {
        return mHost;
    }

    public View getView() {
        return mView;
    }

    public final Resources getResources() {
        return requireHost().getResources();
    }

    public void startActivity(Intent intent) {
        requireHost().startActivity(intent);
    }

    private FragmentActivity requireHost() {
        if (mHost == null) {
            throw new IllegalStateException("Fragment " + this + " not attached to an activity.");
        }
        return mHost;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /**
     * Only these callbacks exist here: a fragment leaving the resumed state gets no onPause or
     * onStop, unlike androidx, which calls both.
     */
    public void onResume() {
    }

    public void onDestroyView() {
    }

    public void onDestroy() {
    }
}
