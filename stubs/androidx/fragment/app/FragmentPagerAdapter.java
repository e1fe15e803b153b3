// Stand-in for androidx.fragment (not served here): the members this app calls, on the framework.
package androidx.fragment.app;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

/**
 * Pages that are fragments: a page's fragment is added to the FragmentManager with the pager as
 * its container (so its view becomes the page), detached when the page leaves the pager's range
 * and attached again when it comes back.
 */
public abstract class FragmentPagerAdapter extends PagerAdapter {
    private final FragmentManager mFragmentManager;

    public FragmentPagerAdapter(FragmentManager fm) {
        mFragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The tag uses the position itself; androidx uses getItemId(position), which subclasses
        // may override and which has no counterpart here.
        String tag = "android:switcher:" + container.getId() + ":" + position;
        Fragment fragment = mFragmentManager.findByTag(tag);
        if (fragment != null) {
            mFragmentManager.attach(fragment);
        } else {
            fragment = getItem(position);
            mFragmentManager.add(fragment, container, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        mFragmentManager.detach((Fragment) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
