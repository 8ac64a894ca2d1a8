/*
 * Binds a list of ActivePlansBean rows into a ListView, with one inflated cell per row holding a
 * serial number and four text fields. getView reuses the recycled convertView when one is given.
 * It keeps the looked-up TextViews in a ListViewHolder stored as the view's tag, so findViewById
 * runs only when a new cell is inflated.
 */
package com.example.nj_office.insurance.fragments.businessSummary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.insurance.bean.ActivePlansBean;

import java.util.List;

/**
 * @Description : ActivePlansAdapter.java sets Active plans in list view.
 */
public class ActivePlansAdapter extends BaseAdapter {
    private List<ActivePlansBean> mActivePlansList;
    private Context mContext;
    private LayoutInflater mLayoutInflater = null;

/*************************  Active Plans Adapter Constructor**************************************/

    public ActivePlansAdapter(Context context, List<ActivePlansBean> activePlansBeans) {
        this.mContext = context;
        this.mActivePlansList = activePlansBeans;
        // The inflater is taken from the context passed in, so the constructor needs a non-null
        // context.
        mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return mActivePlansList.size();
    }

    @Override
    public Object getItem(int position) {
        return mActivePlansList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ActivePlansBean activePlansBean = mActivePlansList.get(position);
        ListViewHolder listViewHolder;

/*************************  Initialize Views**************************************/
        if (convertView == null) {
            // A new cell is inflated only when no recycled view is supplied. Its holder is
            // attached as the tag so later calls for that view can take the else branch.
            convertView = mLayoutInflater.inflate(R.layout.plantype_activedetail_cell, null);
            listViewHolder = new ListViewHolder(convertView);
            convertView.setTag(listViewHolder);
        } else {
            listViewHolder = (ListViewHolder) convertView.getTag();
        }

        // The serial number is one-based: position 0 shows 1, and position 4 shows 5.
        listViewHolder.srNoTextView.setText(String.valueOf(position + 1));
        // Values go where the getters send them: the location name goes in centerText and the
        // contact person in planNameTextView.
        listViewHolder.centerText.setText(activePlansBean.getLOC_NAME());
        listViewHolder.codeTextView.setText(activePlansBean.getNJBRCODE());
        listViewHolder.planNameTextView.setText(activePlansBean.getCONTACT_PERSON());
        listViewHolder.planCategoryTextView.setText(activePlansBean.getDD_CATEGORY());
        return convertView;
    }

    class ListViewHolder {
        private TextView srNoTextView, centerText, codeTextView, planNameTextView, planCategoryTextView;

        ListViewHolder(View view) {
            srNoTextView = view.findViewById(R.id.srNoTextView);
            centerText = view.findViewById(R.id.centerText);
            codeTextView = view.findViewById(R.id.codeTextView);
            planNameTextView = view.findViewById(R.id.planNameTextView);
            planCategoryTextView = view.findViewById(R.id.planCategoryTextView);
        }
    }
}
