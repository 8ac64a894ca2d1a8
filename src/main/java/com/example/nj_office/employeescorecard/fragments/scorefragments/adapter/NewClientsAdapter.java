/*
 * Backs a grid of score cells built from an array of parameter detail beans, one cell per array
 * element. getView inflates a cell once, keeps its child views in a ViewHolder stored as the
 * view's tag, and binds the parameter name, a donut ring driven by the achievement percentage, and
 * a color chosen by position on every call. The percentage string decides the ring's text: "NA" is
 * shown as-is, values above 100 are shown with a percent sign, and anything else leaves the ring
 * without text.
 */
package com.example.nj_office.employeescorecard.fragments.scorefragments.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.employeescorecard.bean.InvestmentScoreBean;
import com.example.nj_office.utils.DonutProgress;

public class NewClientsAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Held by reference and indexed directly by getCount and getItem, so it must be non-null; the
     * cell count always equals its length.
     */
    private InvestmentScoreBean.LstParamDetailScoreBean[] mEmpScoreGridList;
    public NewClientsAdapter(Context context, InvestmentScoreBean.LstParamDetailScoreBean[] mEmpScoreGridList) {
        this.mContext = context;
        this.mEmpScoreGridList = mEmpScoreGridList;
    }

    @Override
    public int getCount() {
        return mEmpScoreGridList.length;
    }

    @Override
    public Object getItem(int position) {
        return mEmpScoreGridList[position];
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so an id only identifies the same element while the array is
        // unchanged.
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Cell content is bound on every call, so a recycled view shows the position asked for.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(
                    R.layout.layout_scorecard_griditem, null);
            holder.locationTextView= (TextView) convertView.findViewById(R.id.locationTextView);
            holder.scoreProgressBar= (DonutProgress) convertView.findViewById(R.id.scoreProgressBar);
            holder.dashedView=convertView.findViewById(R.id.dashedView);
            // The tag lets a recycled cell skip the findViewById lookups on later calls.
            convertView.setTag(holder);

        }else{
            holder= (ViewHolder) convertView.getTag();
        }
            holder.locationTextView.setText(mEmpScoreGridList[position].getParamName());
            // No explicit text shows the percentage; "NA" counts as 0 on the ring.
            holder.scoreProgressBar.setText(null);
            holder.scoreProgressBar.setDonut_progress(mEmpScoreGridList[position].getAchPercentage());
            // "NA" is matched exactly before parsing.
            if("NA".equals(mEmpScoreGridList[position].getAchPercentage()))
            {
                holder.scoreProgressBar.setText("NA");
            }
            else {
                // Text appears only above 100, e.g. "120" shows "120%" while "85" leaves the ring
                // with no text; unparseable strings become 0 here and show no text either.
                if (getFloatValue(mEmpScoreGridList[position].getAchPercentage()) > 100) {
                    holder.scoreProgressBar.setText(mEmpScoreGridList[position].getAchPercentage() + "%");
                }
            }
            // The color array is read from resources on each bind.
            int[] colors=mContext.getResources().getIntArray(R.array.scorecard_array);

            // Positions 0 to 5 each take their own color from the array, so it needs at least six
            // entries; every later position reuses colors[0], e.g. position 7 gets colors[0].
            if(position<6)
            {
                holder.scoreProgressBar.setTextColor(colors[position]);
                holder.dashedView.setBackgroundColor(colors[position]);
                holder.scoreProgressBar.setFinishedStrokeColor(colors[position]);
            }
            else {
                holder.scoreProgressBar.setTextColor(colors[0]);
                holder.scoreProgressBar.setFinishedStrokeColor(colors[0]);
                holder.dashedView.setBackgroundColor(colors[0]);
            }

        return convertView;
    }

    /**
     * Any parse failure, including a null string, returns 0, which keeps the greater-than-100
     * check false.
     */
    private float getFloatValue(String achPercentage) {
        try {
            return Float.parseFloat(achPercentage);
        } catch (Exception e){
            return (float) 0;
        }
    }

    /**
     * Caches the views found once per inflated cell.
     */
    class ViewHolder{
        TextView typeTextView,locationTextView,gridValueTextView;
        DonutProgress scoreProgressBar;
        View dashedView;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }

}
