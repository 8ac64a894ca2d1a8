/*
 * Keeps a row of tabs in step with a ViewPager. setViewPager registers one PageListener and builds
 * one tab per page through makeTab and addTab, in page order, so a tab's index equals its page
 * position. The listener records the page and scroll fraction, scrolls the strip to keep the tab
 * centred, updates selection and repaints; onDraw uses those two fields to slide the indicator
 * between tabs. Styling setters either restyle existing tabs or trigger a rebuild. A separate
 * delegate listener receives each page event after the strip has handled it.
 */
package com.example.nj_office.ddsd.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * A row of tabs for a ViewPager, one per page, with a line under the current one. Tapping a tab
 * shows its page. An adapter that is a CustomTabProvider supplies each tab's view and hears when
 * a tab becomes selected or unselected; a TextView it returns gets the page title, and when it
 * returns null the strip makes a plain text tab. Adapters without custom tabs get icon tabs
 * (IconTabProvider), icon-and-text tabs (IconTextTabProvider) or text tabs.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * getCustomTabView is called once per tab on every rebuild; the selection callbacks come from
     * updateSelection.
     */
    public interface CustomTabProvider {
        View getCustomTabView(ViewGroup parent, int position);

        void tabSelected(View tab, int position);

        void tabUnselected(View tab, int position);
    }

    /**
     * Only getPageIconResId is used when building icon tabs.
     */
    public interface IconTabProvider {
        int getPageIconResId(int position);

        int getSelectedIconResId(int position);
    }

    /**
     * Title and page icon are read when building the tab; the icon sits above the text.
     */
    public interface IconTextTabProvider {
        int getPageIconResId(int position);

        String getTabTitle(int position);

        int getSelectedIconResId(int position);
    }

    /**
     * The scroll view's only child, holding the tabs in page order.
     */
    private final LinearLayout tabsContainer;
    /**
     * A single instance, so setViewPager can detach it from a previous pager.
     */
    private final PageListener pageListener = new PageListener();
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;

    /**
     * Updated by the page listener and read by onDraw to place the indicator.
     */
    private int currentPosition;
    private float currentPositionOffset;
    /**
     * A value of -1 means no tab is selected, so the first updateSelection after a rebuild always
     * applies.
     */
    private int selectedPosition = -1;
    private boolean shouldExpand;
    private int tabBackgroundResId;
    private final int indicatorHeight;
    private final int tabPadding;

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Makes the container fill the strip's width, which the equal-share weights of
        // shouldExpand depend on.
        setFillViewport(true);
        // A scroll view skips onDraw by default; without this call the indicator would never be
        // painted.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        tabsContainer.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(tabsContainer);
        indicatorHeight = dp(3);
        tabPadding = dp(12);
        indicatorPaint.setColor(Color.DKGRAY);
    }

    /**
     * The result is truncated: 3dp at density 2.625 gives 7.875, which becomes 7 pixels.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Builds the tabs from the pager's adapter and follows the pager from now on. */
    public void setViewPager(ViewPager pager) {
        if (this.pager != null) {
            // Without removing it, the strip would follow both the old and the new pager.
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // The pager must already have its adapter; the tabs are built from it immediately.
        if (pager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(pageListener);
        notifyDataSetChanged();
    }

    /** Page changes are passed on to this listener after the strip has followed them. */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Replaces any earlier delegate; only one is kept.
        delegatePageListener = listener;
    }

    public void setIndicatorColorResource(int colorResId) {
        indicatorPaint.setColor(ContextCompat.getColor(getContext(), colorResId));
        invalidate();
    }

    /** true: the tabs share the strip's width equally instead of taking their own width. */
    public void setShouldExpand(boolean shouldExpand) {
        this.shouldExpand = shouldExpand;
        // Without a pager the flag is simply stored and applied when setViewPager builds the tabs.
        if (pager != null) notifyDataSetChanged();
    }

    public void setTabBackground(int resId) {
        tabBackgroundResId = resId;
        // Restyles existing tabs, while addTab applies the stored resource to tabs built later.
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            tabsContainer.getChildAt(i).setBackgroundResource(resId);
        }
    }

    private void notifyDataSetChanged() {
        // Rebuilds from scratch, so the tab count follows the adapter's current count.
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, makeTab(adapter, i));
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        // Reset so updateSelection marks the newly created views, even when the current item has
        // not changed.
        selectedPosition = -1;
        updateSelection(currentPosition);
    }

    private View makeTab(PagerAdapter adapter, int position) {
        CharSequence title = adapter.getPageTitle(position);
        View tab = null;
        if (adapter instanceof CustomTabProvider) {
            tab = ((CustomTabProvider) adapter).getCustomTabView(tabsContainer, position);
            // Only a TextView custom tab with a non-null title gets the page title; other custom
            // views keep their own content.
            if (tab instanceof TextView && title != null) {
                ((TextView) tab).setText(title);
                ((TextView) tab).setGravity(Gravity.CENTER);
            }
        } else if (adapter instanceof IconTextTabProvider) {
            IconTextTabProvider provider = (IconTextTabProvider) adapter;
            TextView textTab = textTab(provider.getTabTitle(position));
            // The icon takes the top drawable slot, so it appears above the title.
            textTab.setCompoundDrawablesWithIntrinsicBounds(0, provider.getPageIconResId(position), 0, 0);
            tab = textTab;
        } else if (adapter instanceof IconTabProvider) {
            ImageButton iconTab = new ImageButton(getContext());
            iconTab.setImageResource(((IconTabProvider) adapter).getPageIconResId(position));
            tab = iconTab;
        }
        // Reached when a CustomTabProvider returns null or when the adapter implements none of the
        // providers.
        if (tab == null) {
            tab = textTab(title);
        }
        return tab;
    }

    private TextView textTab(CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        tab.setTextColor(Color.DKGRAY);
        return tab;
    }

    private void addTab(final int position, View tab) {
        tab.setFocusable(true);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The strip does not mark the tab itself; the pager's page change reaches
                // PageListener.onPageSelected, which does.
                pager.setCurrentItem(position);
            }
        });
        // Only text tabs get horizontal padding; image and non-text custom tabs keep their own.
        if (tab instanceof TextView) {
            tab.setPadding(tabPadding, 0, tabPadding, 0);
        }
        if (tabBackgroundResId != 0) {
            tab.setBackgroundResource(tabBackgroundResId);
        }
        // When expanding, width 0 with weight 1 gives every tab an equal share; otherwise each tab
        // takes its own width.
        LinearLayout.LayoutParams params = shouldExpand
                ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Inserting at position keeps child index equal to page position, which updateSelection
        // and onDraw rely on.
        tabsContainer.addView(tab, position, params);
    }

    /** Marks the tab at position as selected and the others as not, telling a CustomTabProvider. */
    private void updateSelection(int position) {
        // Skips repeated callbacks while the same page stays selected.
        if (position == selectedPosition) return;
        selectedPosition = position;
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            View tab = tabsContainer.getChildAt(i);
            // setSelected lets state-list backgrounds and colours show which tab is current.
            tab.setSelected(i == position);
            if (adapter instanceof CustomTabProvider) {
                if (i == position) {
                    ((CustomTabProvider) adapter).tabSelected(tab, i);
                } else {
                    ((CustomTabProvider) adapter).tabUnselected(tab, i);
                }
            }
        }
    }

    private void scrollToChild(int position, int offset) {
        if (tabsContainer.getChildCount() == 0) return;
        View tab = tabsContainer.getChildAt(position);
        // Centres the tab: with left 300, width 100 and a 400-wide strip, the target is 300 - 150
        // = 150.
        int target = tab.getLeft() + offset - (getWidth() - tab.getWidth()) / 2;
        // Negative targets are clamped to 0 for tabs near the start, and HorizontalScrollView also
        // clamps at the far end.
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (tabsContainer.getChildCount() == 0) return;
        // The min keeps the index valid if currentPosition is past the last tab.
        View current = tabsContainer.getChildAt(Math.min(currentPosition, tabsContainer.getChildCount() - 1));
        float left = current.getLeft();
        float right = current.getRight();
        // Slides toward the next tab: at offset 0.5, with current 0..100 and next 100..250, the
        // bar spans 50..175.
        if (currentPositionOffset > 0f && currentPosition < tabsContainer.getChildCount() - 1) {
            View next = tabsContainer.getChildAt(currentPosition + 1);
            left += currentPositionOffset * (next.getLeft() - left);
            right += currentPositionOffset * (next.getRight() - right);
        }
        int height = getHeight();
        // The indicator is a bar of indicatorHeight along the bottom edge of the strip.
        canvas.drawRect(left, height - indicatorHeight, right, height, indicatorPaint);
    }

    private class PageListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Positions beyond the built tabs are ignored by the strip but still passed to the
            // delegate.
            if (position < tabsContainer.getChildCount()) {
                currentPosition = position;
                currentPositionOffset = positionOffset;
                // The scroll follows the drag in proportion to the current tab's width.
                scrollToChild(position, (int) (positionOffset * tabsContainer.getChildAt(position).getWidth()));
                invalidate();
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // When scrolling stops, the strip snaps to centre the current tab.
            if (state == ViewPager.SCROLL_STATE_IDLE && pager.getCurrentItem() < tabsContainer.getChildCount()) {
                scrollToChild(pager.getCurrentItem(), 0);
            }
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }

        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            // The offset is cleared so the indicator sits fully under the selected tab.
            currentPositionOffset = 0f;
            updateSelection(position);
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }
    }
}
