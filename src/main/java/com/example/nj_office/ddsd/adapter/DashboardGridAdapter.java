/*
 * Backs a grid of dashboard sub-groups with one cell per DashboardBean.SubGroup, showing its
 * header text and its icon. The list passed in is kept by reference, so every call reads its
 * current contents by position.
 */
package com.example.nj_office.ddsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.bean.DashboardBean;

import java.util.ArrayList;

public class DashboardGridAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<DashboardBean.SubGroup> mSubGroupList;

    public DashboardGridAdapter(Context context, ArrayList<DashboardBean.SubGroup> subGroupArrayList) {

        this.mContext = context;
        this.mSubGroupList = subGroupArrayList;
    }

    @Override
    public int getCount() {
        return mSubGroupList.size();
    }

    @Override
    public Object getItem(int position) {
        return mSubGroupList.get(position);
    }

    @Override
    public long getItemId(int position) {

        // Every item reports id 0, so ids cannot tell cells apart; callers work from the clicked
        // position instead.
        return 0;
    }

    // inflate (or reuse) a grid cell showing the sub group's title and icon
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (convertView == null) {
            // Inflated with a null parent, so layout params from the item layout's root are
            // dropped; the params set below make the cell fill its slot instead.
            convertView = inflater.inflate(R.layout.dashboard_grid_item, null);
        }
        //set TextView
        TextView subGrpTextView = convertView.findViewById(R.id.subGroupText);
        ImageView subGroupImageView = convertView.findViewById(R.id.subGroupImage);
        subGrpTextView.setText(mSubGroupList.get(position).getSubGroupheader());
        // getSubGroupIcon is used as a drawable resource id, so it has to be a valid id or
        // getDrawable throws.
        subGroupImageView.setImageDrawable(ContextCompat.getDrawable(mContext,
                mSubGroupList.get(position).getSubGroupIcon()));
        convertView.setLayoutParams(new AbsListView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        return convertView;
    }
}
