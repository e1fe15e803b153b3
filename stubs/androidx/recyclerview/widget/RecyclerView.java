// Stand-in for androidx.recyclerview (not served here): the members this app calls, on the framework.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * Shows every item of its adapter: one ViewHolder per item, created by the adapter and bound to
 * its position, its itemView a child placed by the LayoutManager. When the data set changes the
 * holders are bound again (kept ones reused in order, new ones created, surplus ones removed).
 * There is no scrolling: items beyond the view's height are cut off.
 */
public class RecyclerView extends ViewGroup {

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            if (itemView == null) {
                throw new IllegalArgumentException("itemView may not be null");
            }
            this.itemView = itemView;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        private RecyclerView mRecyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public final void notifyDataSetChanged() {
            if (mRecyclerView != null) {
                // Rebinds synchronously on the call; androidx only marks the data as changed and
                // binds at the next layout pass.
                mRecyclerView.bindItems();
            }
        }
    }

    public abstract static class LayoutManager {
        /**
         * Measures the parent's children for the parent's width, places them in the parent when
         * place is true, and returns the height they take, the parent's padding included.
         */
        protected abstract int layoutItems(RecyclerView parent, int width, boolean place);

        /** A measure spec for a child of a parent of that width, from the child's layout params. */
        protected static int childWidthSpec(RecyclerView parent, int width, View child) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            return getChildMeasureSpec(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    parent.getPaddingLeft() + parent.getPaddingRight() + lp.leftMargin + lp.rightMargin, lp.width);
        }

        protected static int childHeightSpec(View child) {
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            return getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    lp.topMargin + lp.bottomMargin, lp.height);
        }
    }

    private Adapter mAdapter;
    private LayoutManager mLayout;
    private final ArrayList<ViewHolder> mHolders = new ArrayList<>();

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLayoutManager(LayoutManager layout) {
        mLayout = layout;
        requestLayout();
    }

    public void setAdapter(Adapter adapter) {
        if (mAdapter != null) {
            mAdapter.mRecyclerView = null;
        }
        removeAllViews();
        mHolders.clear();
        mAdapter = adapter;
        if (adapter != null) {
            adapter.mRecyclerView = this;
        }
        bindItems();
    }

    @SuppressWarnings("unchecked")
    private void bindItems() {
        int count = mAdapter == null ? 0 : mAdapter.getItemCount();
        while (mHolders.size() > count) {
            removeView(mHolders.remove(mHolders.size() - 1).itemView);
        }
        for (int position = 0; position < count; position++) {
            ViewHolder holder;
            if (position < mHolders.size()) {
                holder = mHolders.get(position);
            } else {
                // The view type is always 0; androidx passes getItemViewType(position), which has
                // no counterpart here, so holders are reused by position alone.
                holder = mAdapter.onCreateViewHolder(this, 0);
                mHolders.add(holder);
                addView(holder.itemView);
            }
            mAdapter.onBindViewHolder(holder, position);
        }
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = mLayout == null ? 0 : mLayout.layoutItems(this, width, false);
        setMeasuredDimension(width, resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (mLayout != null) {
            mLayout.layoutItems(this, r - l, true);
        }
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        // Uses plain MarginLayoutParams; androidx uses its own RecyclerView.LayoutParams, which
        // also tie each child to its ViewHolder.
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams ? new MarginLayoutParams((MarginLayoutParams) p) : new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
