/*
 * Lays out and paints group headers for a linear RecyclerView. getItemOffsets reserves a header's
 * height (its width when horizontal) in front of each group's first item, and onDrawOver then
 * paints the headers over the children. Header views come from a HeaderViewCache built over the
 * same adapter and orientation provider. Group starts are found by comparing neighbouring header
 * ids, so getHeaderId must give the same answer for a position in both passes.
 */
package com.example.nj_office.ddsd.util.timehop.stickyheadersrecyclerview;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.ddsd.util.timehop.stickyheadersrecyclerview.caching.HeaderProvider;
import com.example.nj_office.ddsd.util.timehop.stickyheadersrecyclerview.caching.HeaderViewCache;
import com.example.nj_office.ddsd.util.timehop.stickyheadersrecyclerview.util.LinearLayoutOrientationProvider;
import com.example.nj_office.ddsd.util.timehop.stickyheadersrecyclerview.util.OrientationProvider;

/**
 * Draws a header before the first item of each group of a StickyRecyclerHeadersAdapter (items
 * with the same header id next to each other), leaving room for it, and keeps the header of the
 * group at the top of the list on screen until the next group's header pushes it away. Works
 * with a LinearLayoutManager, in either orientation.
 */
public class StickyRecyclerHeadersDecoration extends RecyclerView.ItemDecoration {

    private final StickyRecyclerHeadersAdapter mAdapter;
    private final OrientationProvider mOrientationProvider;
    private final HeaderProvider mHeaderProvider;

    public StickyRecyclerHeadersDecoration(StickyRecyclerHeadersAdapter adapter) {
        mAdapter = adapter;
        mOrientationProvider = new LinearLayoutOrientationProvider();
        mHeaderProvider = new HeaderViewCache(adapter, mOrientationProvider);
    }

    /**
     * Any position outside the adapter, such as NO_POSITION (-1), is never a start, and position 0
     * always is. With header ids 5, 5, 7, only positions 0 and 2 start groups.
     */
    private boolean startsGroup(int position) {
        if (position < 0 || position >= mAdapter.getItemCount()) return false;
        return position == 0 || mAdapter.getHeaderId(position) != mAdapter.getHeaderId(position - 1);
    }

    private boolean isVertical(RecyclerView parent) {
        return mOrientationProvider.getOrientation(parent) == RecyclerView.VERTICAL;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // Only a group's first item is offset; every other item keeps the rect from super.
        if (!startsGroup(position)) return;
        View header = mHeaderProvider.getHeader(parent, position);
        if (isVertical(parent)) {
            outRect.top = header.getHeight();
        } else {
            outRect.left = header.getWidth();
        }
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        boolean vertical = isVertical(parent);
        // The padding edge that the sticky header pins to.
        int start = vertical ? parent.getPaddingTop() : parent.getPaddingLeft();
        int count = parent.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION || position >= mAdapter.getItemCount()) continue;
            boolean groupStart = startsGroup(position);
            // The first visible child always gets a header, the sticky one, even in the middle of
            // a group. Later children get one only where a group begins.
            if (i > 0 && !groupStart) continue;

            View header = mHeaderProvider.getHeader(parent, position);
            int size = vertical ? header.getHeight() : header.getWidth();
            // A header sits just before its item: with the child's top at 200 and a header 48
            // high, the offset is 152.
            int offset = (vertical ? child.getTop() : child.getLeft()) - size;
            if (i == 0) {
                // the top group's header sticks to the start, pushed out by the next group's header
                offset = groupStart ? Math.max(offset, start) : start;
                View next = nextGroupStart(parent, i + 1);
                if (next != null) {
                    int nextPosition = parent.getChildAdapterPosition(next);
                    View nextHeader = mHeaderProvider.getHeader(parent, nextPosition);
                    int nextOffset = vertical ? next.getTop() - nextHeader.getHeight()
                            : next.getLeft() - nextHeader.getWidth();
                    // If the next group's child top is 80 with a header of 48, nextOffset is 32
                    // and 32 - 48 = -16. The sticky header moves up 16px, so its far edge meets
                    // the incoming header.
                    offset = Math.min(offset, nextOffset - size);
                }
            }
            // save and restore keep this translation from shifting the next header or any later
            // drawing.
            canvas.save();
            if (vertical) {
                canvas.translate(parent.getPaddingLeft(), offset);
            } else {
                canvas.translate(offset, parent.getPaddingTop());
            }
            header.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Returns the first visible child from index fromChild on that starts a group, or null when
     * there is none, in which case the sticky header is not pushed.
     */
    private View nextGroupStart(RecyclerView parent, int fromChild) {
        for (int i = fromChild; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (startsGroup(parent.getChildAdapterPosition(child))) return child;
        }
        return null;
    }
}
