// Stand-in for androidx.recyclerview (not served here): the members this app calls, on the framework.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;

/** Places a RecyclerView's items one under another. */
public class LinearLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Always vertical and lays out every child; androidx's version also supports horizontal
     * orientation and lays out only the items that fit.
     */
    public LinearLayoutManager(Context context) {
    }

    @Override
    protected int layoutItems(RecyclerView parent, int width, boolean place) {
        int y = parent.getPaddingTop();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            child.measure(childWidthSpec(parent, width, child), childHeightSpec(child));
            y += lp.topMargin;
            if (place) {
                int left = parent.getPaddingLeft() + lp.leftMargin;
                child.layout(left, y, left + child.getMeasuredWidth(), y + child.getMeasuredHeight());
            }
            y += child.getMeasuredHeight() + lp.bottomMargin;
        }
        return y + parent.getPaddingBottom();
    }
}
