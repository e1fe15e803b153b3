// Stand-in for androidx.viewpager (not served here): the members this app calls, on the framework.
package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/** Supplies a ViewPager's pages: instantiateItem puts page views in the pager, destroyItem takes them out. */
public abstract class PagerAdapter {

    /**
     * Unlike androidx, there is no notifyDataSetChanged here, so the pager reads the count only
     * when it repopulates or changes page.
     */
    public abstract int getCount();

    public abstract boolean isViewFromObject(View view, Object object);

    public Object instantiateItem(ViewGroup container, int position) {
        throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }

    public void destroyItem(ViewGroup container, int position, Object object) {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }
}
