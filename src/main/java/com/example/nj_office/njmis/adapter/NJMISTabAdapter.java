/*
 * Supplies a view pager with four MIS report pages and with the tab views that a
 * PagerSlidingTabStrip shows for them. Every page is built from the same employee code, week,
 * month and year given to the constructor. The tab titles come from the caller's array, and its
 * length also sets the page count.
 */
package com.example.nj_office.njmis.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.njmis.fragments.grossvsnetsales.MISGrossVsNetSalesFragment;
import com.example.nj_office.njmis.fragments.grossvsnetsipsales.MISGrossSipVsNetSipSalesFragment;
import com.example.nj_office.njmis.fragments.mfaum.MISAUMAsOnFragment;
import com.example.nj_office.njmis.fragments.misbusinesssnapshot.MISBusinessSnapshotFragment;
import com.example.nj_office.utils.Common;

public class NJMISTabAdapter extends FragmentStatePagerAdapter implements PagerSlidingTabStrip.CustomTabProvider {

    private Context mContext;
    /**
     * Kept as given, not copied; its indexes must line up with the page order in getItem.
     */
    private String[] mTabsArray;
    private final String selectedWeek;
    private final String selectedMonth;
    private final String selectedYear;
    private String selectedEmpCode;

    public NJMISTabAdapter(Context context, FragmentManager fragmentManager, String[] mTabsArray, String selectedEmpCode, String lblSelectedWeek, String lblSelectedMonth, String lblSelectedYear) {
        // With this behaviour flag, only the page on screen reaches the resumed state and the
        // other pages stay at most started.
        super(fragmentManager, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.mContext = context;
        this.mTabsArray = mTabsArray;
        this.selectedEmpCode = selectedEmpCode;
        this.selectedWeek = lblSelectedWeek;
        this.selectedMonth = lblSelectedMonth;
        this.selectedYear = lblSelectedYear;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        // The position fixes the page order: 0 MISBusinessSnapshotFragment, 1
        // MISGrossVsNetSalesFragment, 2 MISGrossSipVsNetSipSalesFragment, 3 MISAUMAsOnFragment.
        // The tab titles at the same indexes must follow this order.
        switch (position) {
            case 0:
                fragment = MISBusinessSnapshotFragment.misBusinessSnapshotInstance(selectedEmpCode, selectedWeek, selectedMonth, selectedYear);
                break;
            case 1:
                fragment = MISGrossVsNetSalesFragment.misGrossVsNetSalesInstance(selectedEmpCode, selectedWeek, selectedMonth, selectedYear);
                break;
            case 2:
                fragment = MISGrossSipVsNetSipSalesFragment.misGrossSipVsNetSipSalesInstance(selectedEmpCode, selectedWeek, selectedMonth, selectedYear);
                break;
            case 3:
                fragment = MISAUMAsOnFragment.misAUMAsOnInstance(selectedEmpCode, selectedWeek, selectedMonth, selectedYear);
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // getItem builds pages only for positions 0 to 3, so the title array is expected to hold
        // four entries.
        return mTabsArray.length;
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The title is read by index, so a position past the end of the array throws
        // ArrayIndexOutOfBoundsException.
        return mTabsArray[position];
    }

    @Override
    public View getCustomTabView(ViewGroup parent, int position) {
        // Builds a bare TextView with the colorDDSD text colour; no text is set here.
        TextView view = new TextView(mContext);
        view.setTextColor(ContextCompat.getColor(mContext, R.color.colorDDSD));
        view.setMinimumWidth(Common.getScreenWidthBy4(mContext));
        return view;
    }

    @Override
    public void tabSelected(View tab, int pos) {
        // Selecting and unselecting both reapply the same minimum width, so a tab keeps its width
        // whatever its selection state.
        tab.setMinimumWidth(Common.getScreenWidthBy4(mContext));
    }

    @Override
    public void tabUnselected(View tab, int pos) {
        tab.setMinimumWidth(Common.getScreenWidthBy4(mContext));
    }
}
