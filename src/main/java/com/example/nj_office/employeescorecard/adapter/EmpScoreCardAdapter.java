/*
 * Supplies the pages of a tabbed pager. Position 0 gets a new score report fragment and position 1
 * a new trends report fragment. The string array passed in sets both the page count and each tab's
 * title, so its length decides how many positions the pager asks for.
 */
package com.example.nj_office.employeescorecard.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.employeescorecard.fragments.scorefragments.ScoreReportFragment;
import com.example.nj_office.employeescorecard.fragments.trendsfragments.TrendsReportFragment;

public class EmpScoreCardAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private String[] mTabsArray;

    public EmpScoreCardAdapter(Context context, FragmentManager fragmentManager, String[] tabsArray) {
        super(fragmentManager);
        this.mContext = context;
        this.mTabsArray = tabsArray;
    }

    @Override
    public Fragment getItem(int position) {
        // Only positions 0 and 1 are mapped to fragments; for any other position this stays null
        // and null is returned.
        BaseFragment baseFragment = null;
        switch (position) {
            case 0:
                baseFragment = ScoreReportFragment.newInstance();
                break;
            case 1:
                baseFragment = TrendsReportFragment.newInstance();
                break;
        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        return mTabsArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabsArray[position];
    }
}
