package com.example.nj_office.ddsd.util.timehop.stickyheadersrecyclerview.caching;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Basic interface for providing headers to the {@link StickyRecyclerHeadersDecoration}.
 * You may consider using {@link HeaderViewCache} when implementing this.
 */
public interface HeaderProvider {

    /**
     * Returns the View for the Header at the specified position. If the header view
     * (or any optional views) are recycled, then they should be removed from any parent views.
     *
     * @param parent the RecyclerView these Views will be added to
     * @param position pointing to the item the header should represent.
     * @return the RecyclerView's header View
     */
    View getHeader(RecyclerView parent, int position);

    /**
     * This will remove all previously generated Views.
     */
    void invalidate();
}
