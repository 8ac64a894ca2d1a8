/*
 * Feeds a RecyclerView of mutual fund business figures by month. Each PartnerMISBean's header id
 * picks which pair of amounts fills the two value columns: AUM, gross sales or net sales. The
 * title beside the second value is reset to DEBT on every bind and changed to TOTAL only for the
 * AUM case, so a recycled holder never keeps a title from an earlier row. updateData replaces the
 * list and redraws all rows.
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

import java.util.List;

public class MFBusiAdapter extends RecyclerView.Adapter<MFBusiAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Held by reference and swapped wholesale by updateData.
     */
    private List<PartnerMISBean> mfBusiSnapList;

    public MFBusiAdapter(Context mContext, List<PartnerMISBean> mfBusiList) {
        this.mContext = mContext;
        this.mfBusiSnapList = mfBusiList;

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.mf_busi_cell_item,parent,false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        PartnerMISBean partnerMISData = mfBusiSnapList.get(holder.getAdapterPosition());

        holder.mfBusiDateText.setText(partnerMISData.getMONTH());
        // The header id is a long and is narrowed to int for the switch. Ids other than 1, 2 and 3
        // set only the date and the DEBT title in this bind.
        long misStatus = partnerMISData.getHeaderId();
        holder.titleDebtText.setText("DEBT");

        // header id selects which figures the row shows: AUM, gross sales or net sales
        switch ((int)misStatus){

            // Case 1 shows equity AUM and total AUM, so the second column is titled TOTAL. For
            // example, header id 1 puts getAUM_EQUITY under equity and getAUM_TOTAL under TOTAL.
            case 1:
                holder.titleDebtText.setText("TOTAL");
                holder.equityText.setText(Common.convertAmt(partnerMISData.getAUM_EQUITY(),Common.MIS_CURRENCY_TYPE,true));
                holder.totalAUMText.setText(Common.convertAmt(partnerMISData.getAUM_TOTAL(),Common.MIS_CURRENCY_TYPE,true));
                break;

            // Case 2 shows gross sales split into equity and debt, and keeps the DEBT title set
            // above.
            case 2:
                holder.equityText.setText(Common.convertAmt(partnerMISData.getGROSS_SALES_EQUITY(),Common.MIS_CURRENCY_TYPE,true));
                holder.totalAUMText.setText(Common.convertAmt(partnerMISData.getGROSS_SALES_DEBT(),Common.MIS_CURRENCY_TYPE,true));
                break;

            // Case 3 uses the same layout as case 2 but fills it with net sales figures.
            case 3:
                holder.equityText.setText(Common.convertAmt(partnerMISData.getNET_SALES_EQUITY(),Common.MIS_CURRENCY_TYPE,true));
                holder.totalAUMText.setText(Common.convertAmt(partnerMISData.getNET_SALES_DEBT(),Common.MIS_CURRENCY_TYPE,true));
                break;

        }
    }

    @Override
    public int getItemCount() {
        return mfBusiSnapList.size();
    }

    public void updateData(List<PartnerMISBean> mfBusiData){
        mfBusiSnapList = mfBusiData;
        notifyDataSetChanged();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * titleDebtText is the label of the second amount column, and its text depends on the
         * header id.
         */
        private TextView mfBusiDateText, equityText, totalAUMText, titleDebtText;

        MyViewHolder(View itemView){
            super(itemView);
            mfBusiDateText = (TextView) itemView.findViewById(R.id.mfBusiDateTextView);
            equityText = (TextView) itemView.findViewById(R.id.equityText);
            totalAUMText = (TextView) itemView.findViewById(R.id.totalAUMText);
            titleDebtText = (TextView) itemView.findViewById(R.id.titleDebtText);
        }
    }
}
