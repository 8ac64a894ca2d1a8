/*
 * Feeds the main dashboard pager with section fragments for positions 0 to 4 and gives the tab
 * strip plain TextView tabs. The page count and titles come from the titles array, which has to
 * line up with the switch in getItem. Tabs are built in code with a fixed color and a minimum
 * width, and the selection callbacks only reapply that width.
 */
package com.example.nj_office.ddsd.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.Achievement.AchievementDDSDFragment;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.fragments.MFAUM.MFAUMDDSDFragment;
import com.example.nj_office.ddsd.fragments.PartnerData.PartnerDataDDSDFragment;
import com.example.nj_office.ddsd.fragments.businessUpdate.BusinessUpdateDDSDFragment;
import com.example.nj_office.ddsd.fragments.partnerplanning.PartnerBizPlanFragment;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.utils.Common;

public class DDSDDashboardAdapter extends FragmentStatePagerAdapter implements
		PagerSlidingTabStrip.CustomTabProvider {
	private Context mContext;
	private String[] mTabsArray;

	public DDSDDashboardAdapter(Context context,
			FragmentManager fragmentManager, String[] tabsArray) {
		super(fragmentManager);
		this.mContext = context;
		this.mTabsArray = tabsArray;
	}

	// Returns the fragment to display for each tab selected
	@Override
	public Fragment getItem(int position) {

		// Typed as BaseFragment, so each case has to construct a BaseFragment subclass; a position
		// outside 0 to 4 returns null.
		BaseFragment fragment = null;

		switch (position) {
		case 0:
			fragment = new AchievementDDSDFragment();
			break;

		case 1:
			fragment = new MFAUMDDSDFragment();
			break;

		case 2:
			fragment = new BusinessUpdateDDSDFragment();
			break;

		case 3:
			fragment = new PartnerDataDDSDFragment();
			break;

		case 4:
			fragment = new PartnerBizPlanFragment();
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
	public View getCustomTabView(ViewGroup parent, int position) {
		// A bare TextView made in code with no layout file; the casts in tabSelected and
		// tabUnselected rely on this method always returning a TextView.
		TextView programCustomTabs = new TextView(mContext);
		programCustomTabs
				.setTextColor(ContextCompat.getColor(mContext, R.color.colorDDSD));
		// Uses the same width as the selection callbacks, so a tab keeps one width from creation
		// through every selection change.
		programCustomTabs
				.setMinimumWidth(Common.getScreenWidthBy4(mContext));
		return programCustomTabs;
	}

	@Override
	public void tabSelected(View tabView, int position) {

		((TextView) tabView).setMinimumWidth(Common
				.getScreenWidthBy4(mContext));
	}

	@Override
	public void tabUnselected(View tabView, int position) {
		((TextView) tabView).setMinimumWidth(Common
				.getScreenWidthBy4(mContext));
	}
}
