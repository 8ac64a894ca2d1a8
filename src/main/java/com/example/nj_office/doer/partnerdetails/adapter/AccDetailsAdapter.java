/*
 * Feeds a RecyclerView of monthly account figures. Each PartnerMISBean row shows its month, live
 * accounts, client acquisition, live TADA count and acquired TADA count. updateData swaps in a
 * whole new list and redraws every row.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.doer.partnerdetails.bean.PartnerMISBean;

import java.util.ArrayList;
import java.util.List;

public class AccDetailsAdapter extends RecyclerView.Adapter<AccDetailsAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * The list is replaced, not copied, by updateData; getItemCount and onBindViewHolder always
     * read the current one.
     */
    private List<PartnerMISBean> accDetList;

    public AccDetailsAdapter(Context mContext, ArrayList<PartnerMISBean> accDetList) {
        this.mContext = mContext;
        this.accDetList = accDetList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.account_detail_cell_item,parent,false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // During a bind the holder's adapter position matches position, so this reads the bean for
        // the row being drawn.
        PartnerMISBean partnerMISAccData = accDetList.get(holder.getAdapterPosition());

        holder.liveAccountsText.setText(partnerMISAccData.getNO_LIVE_ACCOUNT());
        holder.liveAcqText.setText(partnerMISAccData.getCLIENT_ACQUISITION());
        holder.liveEWAText.setText(partnerMISAccData.getNO_LIVE_TADA());
        holder.ewaAcqText.setText(partnerMISAccData.getNO_TADA_ACQUIRED());
        holder.dateText.setText(partnerMISAccData.getMONTH());

    }

    public void updateData(List<PartnerMISBean> accData){
        accDetList = accData;
        // No per-item change is reported, so all visible rows are bound again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return accDetList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView liveAccountsText, liveAcqText, liveEWAText, ewaAcqText, dateText;

        MyViewHolder(View itemView){
            super(itemView);
            liveAccountsText = (TextView) itemView.findViewById(R.id.liveAccountsText);
            liveAcqText = (TextView) itemView.findViewById(R.id.liveAcqText);
            liveEWAText = (TextView) itemView.findViewById(R.id.liveEWAText);
            ewaAcqText = (TextView) itemView.findViewById(R.id.ewaAcqText);
            dateText = (TextView) itemView.findViewById(R.id.dateTextView);
        }
    }
}
