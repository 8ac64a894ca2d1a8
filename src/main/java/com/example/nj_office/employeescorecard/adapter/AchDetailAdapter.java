/*
 * Binds a list of name/value detail rows into a list view, inflating each row once and keeping its
 * two text views in a holder stored as the row's tag. Each value string is parsed to a double,
 * coloured black when zero, red when negative and green otherwise, then shown in formatted form
 * beside its name.
 */
package com.example.nj_office.employeescorecard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.employeescorecard.bean.AchDetailParam;

import java.util.ArrayList;

public class AchDetailAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<AchDetailParam> mAchDetailList;

    /**
     * The adapter keeps the given list itself, and getCount and getView read from it on every
     * call.
     */
    public AchDetailAdapter(Context context, ArrayList<AchDetailParam> achDetailList) {
        this.mContext = context;
        this.mAchDetailList = achDetailList;
    }

    @Override
    public int getCount() {
        return mAchDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return mAchDetailList.get(position);
    }

    @Override
    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means there is no row to recycle, so one is inflated and its holder
        // saved as the tag; otherwise the saved holder is reused and findViewById is skipped.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_ach_detail_item, null);
            holder.nameTextView = (TextView) convertView.findViewById(R.id.nameTextView);
            holder.valueTextView = (TextView) convertView.findViewById(R.id.valueTextView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Precondition: getValue must return text that Double.parseDouble accepts; other text
        // throws NumberFormatException and null throws NullPointerException.
        double value = Double.parseDouble(mAchDetailList.get(pos).getValue());

        // The zero check runs first and gets the double turned back into text, so an input of "0"
        // arrives as "0.0"; "-12.5" then falls to red and "3" to green. The colour is set on every
        // bind because a recycled row keeps its last colour.
        if (Utils.isZero(String.valueOf(value))) {
            holder.valueTextView.setTextColor(ContextCompat.getColor(mContext, android.R.color.black));
        } else if (Utils.isNegative(value)) {
            holder.valueTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
        } else {
            holder.valueTextView.setTextColor(ContextCompat.getColor(mContext, R.color.green_100));
        }

        holder.valueTextView.setText(Utils.getFormattedValue(value));
        holder.nameTextView.setText(mAchDetailList.get(pos).getName());

        return convertView;
    }

    class ViewHolder {
        TextView nameTextView, valueTextView;
    }
}
