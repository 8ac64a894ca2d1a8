/*
 * Supplies the pager with one SIP sales fragment per tab and gives the tab strip a custom view for
 * each tab. Page count and titles both come from the tabs array, so the array length decides which
 * positions getItem is asked for. Positions 0, 1 and 2 map to the partner, center and AMC
 * fragments, and each is created with the two filter flags given at construction. Tab views get
 * their minimum width from Common.getScreenWidthBy3 when created, selected and unselected.
 */
package com.example.nj_office.businessSummary.sipSalesSummary.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.R;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.AMCWiseSIPSalesFragment;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.CenterWiseSIPSalesFragment;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.PartnerWiseSIPSalesFragment;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.utils.Common;

public class SIPSalesSummaryAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

    private Context mContext;
    private String[] mTabsArray;
    /**
     * Set once in the constructor and handed to every fragment this adapter creates; nothing here
     * changes them later.
     */
    private boolean isFilterApplied, isOnlyAmountFilterApplied;

    public SIPSalesSummaryAdapter(Context context, FragmentManager fm, String[] tabsArray, boolean isFilterApplied, boolean isOnlyAmountFilterApplied) {
        super(fm);
        mContext = context;
        this.mTabsArray = tabsArray;
        this.isFilterApplied = isFilterApplied;
        this.isOnlyAmountFilterApplied = isOnlyAmountFilterApplied;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = PartnerWiseSIPSalesFragment.partnerWiseSipSalesInstance(isFilterApplied, isOnlyAmountFilterApplied);
                break;
            case 1:
                fragment = CenterWiseSIPSalesFragment.centerWiseSipSalesInstance(isFilterApplied, isOnlyAmountFilterApplied);
                break;
            case 2:
                fragment = AMCWiseSIPSalesFragment.amcWiseSipSalesInstance(isFilterApplied, isOnlyAmountFilterApplied);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // The array length must match the positions handled in getItem.
        return mTabsArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabsArray[position];
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        // The returned view carries only colour and width; the tab strip puts the page title on it.
        TextView textpager = new TextView(mContext);
        textpager.setTextColor(ContextCompat.getColor(mContext, R.color.colorDDSD));
        textpager.setMinimumWidth(Common.getScreenWidthBy3(mContext));
        return textpager;
    }

    @Override
    public void tabSelected(View tab, int position) {

        tab.setMinimumWidth(Common.getScreenWidthBy3(mContext));

    }

    @Override
    public void tabUnselected(View tab, int position) {

        tab.setMinimumWidth(Common.getScreenWidthBy3(mContext));

    }

}
