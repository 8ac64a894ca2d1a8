/*
 * Supplies a four-page pager built from EarningsFragment, MFBusiSnapFragment, SIPFiguresFragment
 * and AccDetailsFragment, with icon-only tabs. The PagerSlidingTabStrip asks getCustomTabView for
 * an ImageButton per page, then calls tabSelected and tabUnselected to retint it. All three
 * methods index mResources by page position, so the array needs an icon for each of the four
 * pages.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.doer.partnerdetails.fragments.partnermis.AccDetailsFragment;
import com.example.nj_office.doer.partnerdetails.fragments.partnermis.EarningsFragment;
import com.example.nj_office.doer.partnerdetails.fragments.partnermis.MFBusiSnapFragment;
import com.example.nj_office.doer.partnerdetails.fragments.partnermis.SIPFiguresFragment;
import com.example.nj_office.utils.Common;

public class PartnerMISAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.IconTabProvider, PagerSlidingTabStrip.CustomTabProvider {
    private Context mContext;
    /**
     * Holds drawable resource IDs, one per page in page order; position 0 is the EarningsFragment
     * tab.
     */
    private int[] mResources;

    public PartnerMISAdapter(Context context, FragmentManager fm, int[] resources) {
        // With this behaviour only the visible fragment reaches the resumed state, and neighbours
        // the pager keeps alive stop at started.
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        mContext = context;
        mResources = resources;
    }

    //getItem is called to instantiate the fragment for the given page.
    @Override
    public Fragment getItem(int position) {
        // Positions outside 0–3 fall to default and return null; the fixed count of 4 keeps the
        // pager within the four cases.
        BaseFragment baseFragment = null;
        switch (position) {
            case 0:
                baseFragment = new EarningsFragment();
                break;
            case 1:
                baseFragment = new MFBusiSnapFragment();
                break;
            case 2:
                baseFragment = new SIPFiguresFragment();
                break;
            case 3:
                baseFragment = new AccDetailsFragment();
                break;

            default:
                break;
        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        return 4;
    }

    @Override
    public int getPageIconResId(int position) {
        return 0;
    }

    @Override
    public int getSelectedIconResId(int index) {
        return 0;
    }

    @Override
    public void tabSelected(View tab, int position) {
        ImageButton tabImg = (ImageButton) tab;
        tabImg.setImageResource(mResources[position]);
        // Selected tabs are tinted rgb(0,125,199) and unselected tabs rgb(166,166,166). The image
        // is set again in both cases, so each tab keeps its own icon and only the tint changes.
        tabImg.setColorFilter(Color.rgb(0,125,199));
        // The width is reapplied on every state change and matches the width given when the tab
        // was created.
        tabImg.setMinimumWidth(Common.getScreenWidthBy4(mContext));
        tabImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        ImageButton tab = new ImageButton(mContext);
        tab.setImageResource(mResources[position]);
        tab.setMinimumWidth(Common.getScreenWidthBy4(mContext));
        tab.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return tab;
    }

    @Override
    public void tabUnselected(View tab, int position) {
        ImageButton tabImg = (ImageButton) tab;
        tabImg.setImageResource(mResources[position]);
        tabImg.setColorFilter(Color.rgb(166,166,166));
        tabImg.setMinimumWidth(Common.getScreenWidthBy4(mContext));
        tabImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
    }
}
