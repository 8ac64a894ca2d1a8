/*
 * Lists monthly SIP figures in a RecyclerView, one sip_fig_cell_item row per PartnerMISBean
 * showing the month and four amounts. Every amount column goes through Common.convertAmt with the
 * same currency type and flag. updateData swaps the backing list and redraws all rows.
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
import com.example.nj_office.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class SIPFigAdapter extends RecyclerView.Adapter<SIPFigAdapter.MyViewHolder> {
    private Context mContext;
    private List<PartnerMISBean> sipFigList;

    /**
     * The constructor takes an ArrayList, but the field is typed as List because updateData
     * accepts any List.
     */
    public SIPFigAdapter(Context context, ArrayList<PartnerMISBean> sipFigList) {
        mContext = context;
        this.sipFigList = sipFigList;
    }

    @Override
    public SIPFigAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.sip_fig_cell_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SIPFigAdapter.MyViewHolder holder, int position) {
        final PartnerMISBean sipData = sipFigList.get(holder.getAdapterPosition());
        holder.dateTextView.setText(sipData.getMONTH());
        // Gross, terminated, net and live SIP all use one formatting call with
        // Common.MIS_CURRENCY_TYPE and true, so the four columns show the same unit; change them
        // together.
        holder.grossSIPText.setText(Common.convertAmt(sipData.getGROSS_SIP(), Common.MIS_CURRENCY_TYPE,true));
        holder.terminatedSIPText.setText(Common.convertAmt(sipData.getCLOSED_TERMINATED_SIP(), Common.MIS_CURRENCY_TYPE,true));
        holder.netSIPText.setText(Common.convertAmt(sipData.getNET_SIP(), Common.MIS_CURRENCY_TYPE,true));
        holder.liveSIPText.setText(Common.convertAmt(sipData.getLIVE_SIP(), Common.MIS_CURRENCY_TYPE,true));
    }

    @Override
    public int getItemCount() {
        // The count comes from the current list, so an empty list shows no rows.
        return sipFigList.size();
    }

    public void updateData(List<PartnerMISBean> misBeans) {
        // The new list is kept by reference and not copied, so later changes to it appear only
        // after another notify.
        this.sipFigList = misBeans;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView dateTextView, grossSIPText, terminatedSIPText, netSIPText, liveSIPText;

        MyViewHolder(View itemView) {
            super(itemView);
            dateTextView = (TextView) itemView.findViewById(R.id.dateTextView);
            grossSIPText = (TextView) itemView.findViewById(R.id.grossSIPText);
            terminatedSIPText = (TextView) itemView.findViewById(R.id.terminatedSIPText);
            netSIPText = (TextView) itemView.findViewById(R.id.netSIPText);
            liveSIPText = (TextView) itemView.findViewById(R.id.liveSIPText);
        }
    }
}
