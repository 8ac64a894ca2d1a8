/*
 * Pages through a list of score beans, building one detail fragment per bean, with each page 95%
 * of the pager's width so part of the next page shows. updateData swaps in a new list and tells
 * the pager to re-read the count.
 */
package com.example.nj_office.employeescorecard.adapter;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.example.nj_office.employeescorecard.bean.InvestmentScoreBean;
import com.example.nj_office.employeescorecard.fragments.scorefragments.ScoreDetailFragment;

import java.util.ArrayList;

public class ScoreReportAdapter extends FragmentStatePagerAdapter {

    private Context mContext;
    private ArrayList<InvestmentScoreBean> mInvScoreList;

    public ScoreReportAdapter(Context context, FragmentManager fragmentManager, ArrayList<InvestmentScoreBean> investmentScoreList) {
        super(fragmentManager);
        this.mContext = context;
        this.mInvScoreList = investmentScoreList;
    }

    /**
     * Replaces the list reference and then calls notifyDataSetChanged so the pager asks getCount
     * again.
     */
    public void updateData(ArrayList<InvestmentScoreBean> scoreBeans) {
        this.mInvScoreList = scoreBeans;
        notifyDataSetChanged();
    }

    @Override
    public float getPageWidth(int position) {
        return (float) 0.95;
    }

    @Override
    public Fragment getItem(int position) {
        // The position indexes the current list directly, so it must be below getCount.
        return ScoreDetailFragment.newInstance(mInvScoreList.get(position));
    }

    @Override
    public int getCount() {
        return mInvScoreList.size();
    }

}
