/*
 * Backs a tabbed pager with three pages: PartnerInfoFragment, BusinessUpdateFragment and
 * PartnerMISFragment. The page titles and the page count come from the tabsArray passed in. Tabs
 * get only a minimum-width adjustment through the CustomTabProvider callbacks.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.doer.partnerdetails.fragments.BusinessUpdateFragment;
import com.example.nj_office.doer.partnerdetails.fragments.PartnerInfoFragment;
import com.example.nj_office.doer.partnerdetails.fragments.PartnerMISFragment;
import com.example.nj_office.utils.Common;

public class PartnerProfileAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {
    private Context mContext;
    private String[] mTabsArray;

    public PartnerProfileAdapter(Context context, FragmentManager fm, String[] tabsArray) {
        // The one-argument constructor keeps the older behaviour: nearby fragments stay resumed
        // and are told their visibility through user-visible hints.
        super(fm);
        mContext = context;
        mTabsArray = tabsArray;
    }
    //Return the Fragment associated with a specified position.
    //getItem is called to instantiate the fragment for the given page.
    @Override
    public Fragment getItem(int position) {
        // Only positions 0–2 produce a fragment, so tabsArray should hold three titles in page
        // order; a fourth title would get a null page.
        BaseFragment baseFragment = null;
        switch (position) {
            case 0:
                baseFragment = new PartnerInfoFragment();
                break;
            case 1:
                baseFragment = new BusinessUpdateFragment();
                break;
            case 2:
                baseFragment = new PartnerMISFragment();
                break;
            default:
                break;

        }

        return baseFragment;
    }

    @Override
    public int getCount() {
        // The count follows the titles array so that every page has a title.
        return mTabsArray.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabsArray[position];
    }

    @Override
    public void tabSelected(View tab, int position) {
        tab.setMinimumWidth(Common.getScreenWidthBy3(mContext));
    }

    @Override
    public void tabUnselected(View tab, int position) {
        tab.setMinimumWidth(Common.getScreenWidthBy3(mContext));
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        return null;
    }
}
