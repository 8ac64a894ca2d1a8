/*
 * Shows one employee's parameter scores as a grid, each cell pairing a parameter name with its
 * achievement percentage. Cell colours come from an integer array resource read once in the
 * constructor: the first six positions use the colour at their own index, and every later position
 * reuses the first colour. getSelectedColor applies the same rule so a caller can match a cell's
 * colour outside the grid.
 */
package com.example.nj_office.employeescorecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.employeescorecard.bean.InvestmentScoreBean;

import java.util.List;

public class EmpScoreGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<InvestmentScoreBean.LstParamDetailScoreBean> empScoreGridList;
    private int[] paScoreColorArray;

    public EmpScoreGridAdapter(Context context, List<InvestmentScoreBean.LstParamDetailScoreBean> scoreBeans) {
        this.mContext = context;
        this.empScoreGridList = scoreBeans;
        // Read once per adapter; positions 0 to 5 index straight into it, so the array needs at
        // least six entries.
        paScoreColorArray = mContext.getResources().getIntArray(R.array.scorecard_array);
    }

    @Override
    public int getCount() {
        return empScoreGridList.size();
    }

    @Override
    public Object getItem(int position) {
        return empScoreGridList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the colour the cell at this position is drawn with, for example entry 3 for position
     * 3 and entry 0 for position 8.
     */
    public int getSelectedColor(int position) {
        // TODO: Duplicate LOGIC ALERT
        if (position < 6) {
            return paScoreColorArray[position];
        }
        return paScoreColorArray[0];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.layout_score_grid_item, null);

            ViewHolder holder = new ViewHolder();
            holder.typeTextView = (TextView) convertView.findViewById(R.id.typeTextView);
            holder.gridValueTextView = (TextView) convertView.findViewById(R.id.gridValueTextView);
            convertView.setTag(holder);
        }
        // The holder is read from the tag on both paths, since a freshly inflated row has just had
        // its holder set above.
        ViewHolder holder = (ViewHolder) convertView.getTag();

            // Colour and text are bound on every call, so a recycled convertView shows its new
            // position.
            if (position < 6) {
                holder.gridValueTextView.setTextColor(paScoreColorArray[position]);
            } else {
                holder.gridValueTextView.setTextColor(paScoreColorArray[0]);
            }
            holder.typeTextView.setText(empScoreGridList.get(position).getParamName());

            // A null percentage shows empty text instead of "null %"; otherwise the value gets "
            // %" appended, so 85 shows as "85 %".
            if (empScoreGridList.get(position).getAchPercentage() != null) {
                holder.gridValueTextView.setText(empScoreGridList.get(position).getAchPercentage() + " %");
            } else {
                holder.gridValueTextView.setText("");
            }

        return convertView;
    }

    class ViewHolder {
        TextView typeTextView, gridValueTextView;
    }

}
