/*
 * Feeds a RecyclerView of earnings by period. Each EarningsBean row shows its financial year-month
 * text plus upfront, trail, RAP and total earnings. Every amount goes through Common.convertAmt
 * with the MIS currency type and the flag true, so all four columns are formatted the same way.
 * updateAdapter swaps in a new list and redraws everything.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.doer.partnerdetails.bean.EarningsBean;
import com.example.nj_office.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class EarningsAdapter extends RecyclerView.Adapter<EarningsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Set at construction or by updateAdapter; rows are read from it at bind time and never
     * copied.
     */
    private List<EarningsBean> earningsList;

    public EarningsAdapter(Context context, ArrayList<EarningsBean> earningsList) {
        this.mContext = context;
        this.earningsList = earningsList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.earnings_cell_item, parent , false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        EarningsBean earningsBean = earningsList.get(holder.getAdapterPosition());
        holder.earnDateText.setText(earningsBean.getFINCIAL_YEARMNT());
        // All amounts use the same call shape, so a change to how MIS amounts look belongs in
        // Common, not in this adapter.
        holder.upFrontText.setText(Common.convertAmt(earningsBean.getUPFRONT(),Common.MIS_CURRENCY_TYPE,true));
        holder.trailText.setText(Common.convertAmt(earningsBean.getTRAIL(),Common.MIS_CURRENCY_TYPE,true));
        holder.rapEarnText.setText(Common.convertAmt(earningsBean.getRAP(),Common.MIS_CURRENCY_TYPE,true));
        holder.totalEarningText.setText(Common.convertAmt(earningsBean.getTOTALEARNING(),Common.MIS_CURRENCY_TYPE,true));

    }

    @Override
    public int getItemCount() {
        return earningsList.size();
    }

    public void updateAdapter(final List<EarningsBean> earningsList){
        this.earningsList = earningsList;
        // Sends no finer change notice, so every visible row is rebound and no item change
        // animations run.
        notifyDataSetChanged();
    }




    /**
     * Looks up the five TextViews once per inflated cell, so binding only sets text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView earnDateText, upFrontText, trailText, rapEarnText, totalEarningText;
        MyViewHolder(View itemView){
            super(itemView);
            earnDateText = (TextView) itemView.findViewById(R.id.earnDateTextView);
            upFrontText = (TextView) itemView.findViewById(R.id.upfrontTextView);
            trailText = (TextView) itemView.findViewById(R.id.trailTextView);
            rapEarnText = (TextView) itemView.findViewById(R.id.rapEarningText);
            totalEarningText = (TextView) itemView.findViewById(R.id.totalEarnText);

        }
    }
}
