/*
 * Supplies the pages and tabs of the business update pager. Each position maps to a fresh
 * fragment, and tab titles and icons are read from two parallel arrays given to the constructor.
 * The tab strip inflates each tab through getCustomTabView and then calls tabSelected or
 * tabUnselected to recolor its title. getCount follows the title array, so that array, the icon
 * array and the switch in getItem are kept to the same length and order.
 */
package com.example.nj_office.ddsd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.businessUpdate.business_snapshots.BusinessSnapshotsDDSDFragment;
import com.example.nj_office.ddsd.fragments.businessUpdate.e_wealth.EWealthInfoDDSDFragment;
import com.example.nj_office.ddsd.fragments.businessUpdate.mars_info.MarsInfoDDSDFragment;
import com.example.nj_office.ddsd.fragments.businessUpdate.sip_info.SIPInfoDDSDFragment;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.utils.Common;

public class DDSDBusinessUpdatePagerAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.CustomTabProvider, PagerSlidingTabStrip.IconTextTabProvider {

    private String[] mTabsArray;
    private Context mContext;
    /**
     * Drawable resource ids read at the same index as mTabsArray; this array must be at least as
     * long as the titles or getCustomTabView and getPageIconResId throw
     * ArrayIndexOutOfBoundsException.
     */
    private int imrSrcs[];

    public DDSDBusinessUpdatePagerAdapter(Context context, FragmentManager fragmentManager, String[] tabsArray, int imrSrcs[]) {
        super(fragmentManager);
        mContext = context;
        mTabsArray = tabsArray;
        this.imrSrcs = imrSrcs;
    }

    // Returns the fragment to display for each tab selected
    @Override
    public Fragment getItem(int position) {

        Fragment fragment = null;
        // Positions 0 to 3 each build a new fragment; FragmentStatePagerAdapter calls this only
        // when it has no saved instance for the page, and any position outside the cases returns
        // null.
        switch (position) {
            case 0:
                fragment = new BusinessSnapshotsDDSDFragment();
                break;

            case 1:
                fragment = new SIPInfoDDSDFragment();
                break;
            case 2:
                fragment = new EWealthInfoDDSDFragment();
                break;
            case 3:
                fragment = new MarsInfoDDSDFragment();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return mTabsArray.length;
    }


    @Override
    public View getCustomTabView(ViewGroup parent, int position) {

        // Inflated against the parent for its layout params but not attached, since the tab strip
        // adds the view itself.
        View customTabView = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_tab_view_ddsd, parent, false);
        TextView tabTitle = customTabView.findViewById(R.id.txtTabTitleDDSD);
        tabTitle.setText(mTabsArray[position]);
        ImageView tabIcon = customTabView.findViewById(R.id.imgTabIconDDSD);
        // The icon for position 2 is imrSrcs[2], matching the title mTabsArray[2].
        tabIcon.setImageResource(imrSrcs[position]);
        return customTabView;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTabsArray[position];
    }

    @Override
    public void tabSelected(View tabView, int position) {
        // Both selection callbacks reapply the same minimum width, so only the title color differs
        // between the two states.
        tabView.setMinimumWidth(Common.getScreenWidthBy4(mContext));
        ImageView tabIcon = tabView.findViewById(R.id.imgTabIconDDSD);
        // change the font color
        TextView tabTitle = tabView.findViewById(R.id.txtTabTitleDDSD);
        tabTitle.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));
    }

    @Override
    public void tabUnselected(View tabView, int position) {
        tabView.setMinimumWidth(Common.getScreenWidthBy4(mContext));
        ImageView tabIcon = tabView.findViewById(R.id.imgTabIconDDSD);
        // change the font color
        TextView txtView = tabView.findViewById(R.id.txtTabTitleDDSD);
        // Unselected titles use a fixed hex color rather than a color resource, so it does not
        // follow theme changes.
        txtView.setTextColor(Color.parseColor("#A6A6A6"));
    }


    /**
     * Serves the icon-text provider path with the same index as the custom tab view, so both paths
     * show matching icons.
     */
    @Override
    public int getPageIconResId(int position) {
        return (imrSrcs[position]);
    }

    @Override
    public String getTabTitle(int position) {
        return (mTabsArray[position]);
    }

    @Override
    public int getSelectedIconResId(int position) {
        return 0;
    }
}
