// Stand-in for androidx.fragment (not served here): the members this app calls, on the framework.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Keeps an activity's fragments and moves each to the activity's state: created with the
 * activity, its view created and added to its container once the activity has started, resumed
 * with it, and its view and itself destroyed with it.
 */
public class FragmentManager {
    final FragmentActivity mHost;
    int mState = Fragment.INITIALIZING;
    final ArrayList<Fragment> mFragments = new ArrayList<>();

    FragmentManager(FragmentActivity host) {
        mHost = host;
    }

    Fragment findByTag(String tag) {
        for (Fragment f : mFragments) {
            if (tag.equals(f.mTag)) {
                return f;
            }
        }
        return null;
    }

    /**
     * Takes effect at once; in androidx a fragment is added only through a transaction, which
     * commit runs later on the main thread.
     */
    void add(Fragment f, ViewGroup container, String tag) {
        f.mContainer = container;
        f.mTag = tag;
        f.mDetached = false;
        mFragments.add(f);
        moveToState(f);
    }

    void attach(Fragment f) {
        f.mDetached = false;
        moveToState(f);
    }

    void detach(Fragment f) {
        f.mDetached = true;
        moveToState(f);
    }

    void dispatch(int state) {
        mState = state;
        for (Fragment f : new ArrayList<>(mFragments)) {
            moveToState(f);
        }
        if (state == Fragment.INITIALIZING) {
            mFragments.clear();
        }
    }

    private void moveToState(Fragment f) {
        int target = f.mDetached ? Math.min(mState, Fragment.CREATED) : mState;
        if (f.mState < Fragment.CREATED && target >= Fragment.CREATED) {
            f.mHost = mHost;
            f.mState = Fragment.CREATED;
            // Saved state is always null here, so nothing is restored, unlike androidx after its
            // activity is recreated.
            f.onCreate(null);
        }
        if (f.mState < Fragment.VIEW_CREATED && target >= Fragment.VIEW_CREATED) {
            f.mState = Fragment.VIEW_CREATED;
            View view = f.onCreateView(mHost.getLayoutInflater(), f.mContainer, null);
            f.mView = view;
            if (view != null && f.mContainer != null) {
                f.mContainer.addView(view);
            }
        }
        if (f.mState < Fragment.RESUMED && target >= Fragment.RESUMED) {
            f.mState = Fragment.RESUMED;
            f.onResume();
        }
        if (f.mState > Fragment.VIEW_CREATED && target <= Fragment.VIEW_CREATED) {
            f.mState = Fragment.VIEW_CREATED;
        }
        if (f.mState > Fragment.CREATED && target <= Fragment.CREATED) {
            f.onDestroyView();
            View view = f.mView;
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            f.mView = null;
            f.mState = Fragment.CREATED;
        }
        if (f.mState > Fragment.INITIALIZING && target <= Fragment.INITIALIZING) {
            f.onDestroy();
            f.mHost = null;
            f.mState = Fragment.INITIALIZING;
        }
    }
}
