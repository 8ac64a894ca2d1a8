/*
 * Builds the three net sales summary pages for a ViewPager and styles their tab headers for a
 * PagerSlidingTabStrip. Positions 0, 1 and 2 map to the partner, center and AMC wise fragments.
 * Both filter flags given at construction are passed unchanged to each of them. Page titles and
 * the page count come from the same array, so its entry i labels the page built for position i.
 */
package com.example.nj_office.businessSummary.netSalesSummary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.R;
import com.example.nj_office.businessSummary.netSalesSummary.fragments.AMCWiseNetSalesFragment;
import com.example.nj_office.businessSummary.netSalesSummary.fragments.CenterWiseNetSalesFragment;
import com.example.nj_office.businessSummary.netSalesSummary.fragments.PartnerWiseNetSalesFragment;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.utils.Common;

/**
 * Adapter supplying the partner, center and AMC wise net sales summary tabs to the ViewPager
 */
public class NetSalesSummaryAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

    /**
     * Used only to build tab views and to look up the tab colour and the minimum width.
     */
    private Context mContext;
    private String[] mTabsArray;
    private boolean isFilterApplied, isOnlyAmountFilterApplied;

    public NetSalesSummaryAdapter(Context context, FragmentManager fm, String[] tabsArray, boolean isFilterApplied, boolean isOnlyAmountFilterApplied) {
        super(fm);
        mContext = context;
        mTabsArray = tabsArray;
        this.isFilterApplied = isFilterApplied;
        this.isOnlyAmountFilterApplied = isOnlyAmountFilterApplied;
    }

    /**
     * A new fragment is created on every call. Any position other than 0, 1 or 2 falls to the
     * default case and returns null, so each title in the tabs array needs a matching case here.
     */
    @Override
    public Fragment getItem(int position) {

        BaseFragment fragment = null;
        switch (position) {

            case 0:
                fragment = PartnerWiseNetSalesFragment.partnerWiseNetSalesInstance(isFilterApplied,isOnlyAmountFilterApplied);
                break;

            case 1:
                fragment = CenterWiseNetSalesFragment.centerWiseNetSalesInstance(isFilterApplied,isOnlyAmountFilterApplied);
                break;

            case 2:
                fragment = AMCWiseNetSalesFragment.amcWiseNetSalesInstance(isFilterApplied,isOnlyAmountFilterApplied);
                break;

            default:
                break;
        }
        return fragment;
    }

    /**
     * The count is the tabs array length, independent of how many cases getItem handles.
     */
    @Override
    public int getCount() {
        return mTabsArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        return mTabsArray[position];
    }

    /**
     * Returns a TextView with no text, in the tab colour, whose minimum width comes from
     * Common.getScreenWidthBy3. This gives all tabs the same minimum width.
     */
    @Override
    public View getCustomTabView(ViewGroup parent, int position) {

        TextView textView = new TextView(mContext);
        textView.setTextColor(ContextCompat.getColor(mContext, R.color.colorDDSD));
        textView.setMinimumWidth(Common.getScreenWidthBy3(mContext));
        return textView;
    }

    /**
     * Selection and deselection both reapply the same minimum width, so a tab's width does not
     * change with its state.
     */
    @Override
    public void tabSelected(View tab, int position) {
        tab.setMinimumWidth(Common.getScreenWidthBy3(mContext));
    }

    @Override
    public void tabUnselected(View tab, int position) {
        tab.setMinimumWidth(Common.getScreenWidthBy3(mContext));
    }
}
