/*
 * Supplies the four insurance dashboard pages to a view pager and lets a PagerSlidingTabStrip
 * style their tabs. The pager gets the page count from getCount and each label from getPageTitle,
 * both read from the tab-name array. It gets a freshly built fragment for each position from
 * getItem. The names in the array must be in the same order as the switch cases, or labels and
 * pages will not match.
 */
package com.example.nj_office.insurance.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.insurance.fragments.businessSummary.BusinessSummaryFragment;
import com.example.nj_office.insurance.fragments.claimSummary.ClaimSummaryFragment;
import com.example.nj_office.insurance.fragments.employeeScoreBoard.EmployeeScoreboardFragment;
import com.example.nj_office.insurance.fragments.insuranceBook.InsuranceBookFragment;
import com.example.nj_office.utils.Common;

public class InsuranceDashboardAdapter extends FragmentStatePagerAdapter implements
        PagerSlidingTabStrip.CustomTabProvider {
    private String[] mTabsArray;
    private Context mContext;

    public InsuranceDashboardAdapter(Context context, FragmentManager fm,
                                     String[] tabNamesArray) {
        super(fm);
        mContext = context;
        mTabsArray = tabNamesArray;
    }

    /**
     * Builds a new fragment on every call and keeps no instance. FragmentStatePagerAdapter may
     * destroy pages that scroll out of range and ask for them again later.
     */
    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                fragment = new BusinessSummaryFragment();
                break;
            case 1:
                fragment = new InsuranceBookFragment();
                break;
            case 2:
                fragment = new ClaimSummaryFragment();
                break;
            case 3:
                fragment = new EmployeeScoreboardFragment();
                break;

        }
        return fragment;
    }


    @Override
    public int getCount() {
        return mTabsArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabsArray[position];
    }

    @Override
    public View getCustomTabView(ViewGroup viewGroup, int i) {
        return null;
    }


    /**
     * Selected and unselected tabs get the same minimum width from Common.getScreenWidthBy4, so a
     * tab does not change size when the selection moves.
     */
    @Override
    public void tabSelected(View tabView, int tabPosition) {
        tabView.setMinimumWidth(Common.getScreenWidthBy4(mContext));
    }

    @Override
    public void tabUnselected(View tabView, int tabPosition) {
        tabView.setMinimumWidth(Common.getScreenWidthBy4(mContext));
    }
}
