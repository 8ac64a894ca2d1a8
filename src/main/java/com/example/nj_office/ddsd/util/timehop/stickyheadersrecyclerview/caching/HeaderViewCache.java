/*
 * Creates header views for a sticky-header list and keeps one view per header id. When an id is
 * not yet stored, getHeader has the adapter create and bind a holder, then measures the view
 * against the RecyclerView's size and orientation and lays it out at the origin before storing it.
 * Later lookups with that id return the stored view until invalidate empties the map.
 */
package com.example.nj_office.ddsd.util.timehop.stickyheadersrecyclerview.caching;

import android.view.View;
import android.view.ViewGroup;

import androidx.collection.LongSparseArray;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.ddsd.util.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.example.nj_office.ddsd.util.timehop.stickyheadersrecyclerview.util.OrientationProvider;

public class HeaderViewCache implements HeaderProvider {

    /**
     * Keyed by header id, so rows that share an id share one view.
     */
    private final LongSparseArray<View> mHeaderViews;
    private final StickyRecyclerHeadersAdapter mAdapter;
    private final OrientationProvider mOrientationProvider;

    public HeaderViewCache(StickyRecyclerHeadersAdapter adapter, OrientationProvider orientationProvider) {
        mHeaderViews = new LongSparseArray<>();
        mAdapter = adapter;
        mOrientationProvider = orientationProvider;
    }

    @Override
    public View getHeader(RecyclerView parent, int position) {
        final long key = mAdapter.getHeaderId(position);
        View headerView = mHeaderViews.get(key);
        // Cached views are never rebound, so changed header content appears only after invalidate.
        if (headerView == null) {
            RecyclerView.ViewHolder holder = mAdapter.onCreateHeaderViewHolder(parent);
            mAdapter.onBindHeaderViewHolder(holder, position);
            headerView = holder.itemView;

            final ViewGroup.LayoutParams layoutParams = headerView.getLayoutParams();
            if (layoutParams == null) {
                headerView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            final int widthSpec;
            final int heightSpec;
            // In a vertical list the width is fixed to the parent's width and the height is left
            // free; horizontal lists swap this.
            if (mOrientationProvider.getOrientation(parent) == RecyclerView.VERTICAL) {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            } else {
                widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.UNSPECIFIED);
                heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.EXACTLY);
            }
            // Padding is subtracted from the parent size: a 1080 px parent with 16 px side padding
            // and a WRAP_CONTENT width gives AT_MOST 1048.
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec,
                    parent.getPaddingLeft() + parent.getPaddingRight(),
                    headerView.getLayoutParams().width);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec,
                    parent.getPaddingTop() + parent.getPaddingBottom(),
                    headerView.getLayoutParams().height);

            headerView.measure(childWidth, childHeight);
            // The view is not attached to the parent here, so it is measured and laid out by hand
            // to get its bounds.
            headerView.layout(0, 0, headerView.getMeasuredWidth(), headerView.getMeasuredHeight());

            mHeaderViews.put(key, headerView);
        }
        return headerView;
    }

    @Override
    public void invalidate() {
        mHeaderViews.clear();
    }

}
