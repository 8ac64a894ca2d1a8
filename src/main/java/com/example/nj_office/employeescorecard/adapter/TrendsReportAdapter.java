/*
 * Pages through monthly score lists grouped under string keys, building one trends detail fragment
 * per map entry in the map's iteration order. Each page is 95% of the pager's width. updateData
 * replaces the map, and getItemPosition returning POSITION_NONE makes the pager rebuild its pages
 * after each change.
 */
package com.example.nj_office.employeescorecard.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.employeescorecard.bean.MonthlyScoreBean;
import com.example.nj_office.employeescorecard.fragments.trendsfragments.TrendsDetailFragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TrendsReportAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private LinkedHashMap<String, ArrayList<MonthlyScoreBean>> mInvScoreMap;

    public TrendsReportAdapter(Context context, FragmentManager fragmentManager, LinkedHashMap<String, ArrayList<MonthlyScoreBean>> investmentScoreList) {
        super(fragmentManager);
        this.mContext = context;
        this.mInvScoreMap = investmentScoreList;
    }

    public void updateData(LinkedHashMap<String, ArrayList<MonthlyScoreBean>> scoreBeans) {
        this.mInvScoreMap = scoreBeans;
        notifyDataSetChanged();
    }

    @Override
    public float getPageWidth(int position) {
        return (float) 0.95;
    }

    @Override
    public Fragment getItem(int position) {
        // A map has no index, so its values are copied into a list on each call; in a
        // LinkedHashMap they come in insertion order, so position 1 gives the second key's list.
        List<ArrayList<MonthlyScoreBean>> list = new ArrayList<>(mInvScoreMap.values());
        return TrendsDetailFragment.newInstance(list.get(position));
    }

    @Override
    public int getCount() {
        return mInvScoreMap.size();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting POSITION_NONE for every page makes notifyDataSetChanged discard and recreate
        // each fragment, so the pages show the new map rather than the old fragments.
        return POSITION_NONE;
    }
}
