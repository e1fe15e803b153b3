// Stand-in for Google's flexbox (not served here): the members this app calls, on the framework.
package com.google.android.flexbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays a RecyclerView's items out in rows from the start edge (FlexDirection.ROW,
 * JustifyContent.FLEX_START), starting a new row when the next item doesn't fit (FlexWrap.WRAP)
 * or otherwise keeping them all on one row.
 */
public class FlexboxLayoutManager extends RecyclerView.LayoutManager {
    private int mFlexDirection = FlexDirection.ROW;
    private int mFlexWrap = FlexWrap.WRAP;
    private int mJustifyContent = JustifyContent.FLEX_START;

    public FlexboxLayoutManager(Context context) {
    }

    /**
     * Stored but never read, so every direction lays out as rows; Flexbox also supports columns
     * and reversed directions.
     */
    public void setFlexDirection(int flexDirection) {
        mFlexDirection = flexDirection;
    }

    public void setFlexWrap(int flexWrap) {
        mFlexWrap = flexWrap;
    }

    /**
     * Also never read here; Flexbox can centre or space the items along a line.
     */
    public void setJustifyContent(int justifyContent) {
        mJustifyContent = justifyContent;
    }

    @Override
    protected int layoutItems(RecyclerView parent, int width, boolean place) {
        int start = parent.getPaddingLeft();
        int end = width - parent.getPaddingRight();
        int x = start;
        int y = parent.getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            child.measure(childWidthSpec(parent, width, child), childHeightSpec(child));
            int itemWidth = lp.leftMargin + child.getMeasuredWidth() + lp.rightMargin;
            int itemHeight = lp.topMargin + child.getMeasuredHeight() + lp.bottomMargin;
            if (mFlexWrap == FlexWrap.WRAP && x > start && x + itemWidth > end) {
                x = start;
                y += rowHeight;
                rowHeight = 0;
            }
            if (place) {
                int left = x + lp.leftMargin;
                int top = y + lp.topMargin;
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
            x += itemWidth;
            rowHeight = Math.max(rowHeight, itemHeight);
        }
        return y + rowHeight + parent.getPaddingBottom();
    }
}
