/*
 * Feeds a RecyclerView of partner detail rows, each with a label, a value and an optional contact
 * strip. What a row does depends on its fixed position. Row 1's value turns commas into line
 * breaks, row 5 may gain a tappable contact number, and taps on the values of rows 1, 10 and 16
 * send that row's bean to the ItemClickListener. Value colour follows the bean's highlight flag.
 * getItemViewType returns the position, so each row gets its own view type and a holder is only
 * reused for the same position.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.ItemClickListener;
import com.example.nj_office.doer.partnerdetails.bean.PartnerInfoBean;

import java.util.ArrayList;

public class PartnerInfoRAdapter extends RecyclerView.Adapter<PartnerInfoRAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<PartnerInfoBean> mPInfoList;
    /**
     * Receives the bean for the clickable rows; it is called without a null check, so it must be
     * set when those rows can be tapped.
     */
    private ItemClickListener mItemClickListener;


    public PartnerInfoRAdapter(Context context, ArrayList<PartnerInfoBean> pInfoList, ItemClickListener itemClickListener) {
        this.mContext = context;
        this.mPInfoList = pInfoList;
        this.mItemClickListener = itemClickListener;
    }

    public void updateData(ArrayList<PartnerInfoBean> mPInfoList){
        this.mPInfoList = mPInfoList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(mContext)
                                .inflate(R.layout.partner_info_cell_item,parent,false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
        final PartnerInfoBean partnerInfoBean = mPInfoList.get(holder.getAdapterPosition());
        String pInfoStr = partnerInfoBean.getPartnerInfo();

        if (position == 1){
            // replaceAll reads the comma as a regex that matches every comma, so "A,B,C" is shown
            // as A, B and C on three lines. getPartnerInfo must return non-null for row 1.
            pInfoStr = pInfoStr.replaceAll(",","\n");
        }

        holder.infoLabelTextView.setText(partnerInfoBean.getPartnerInfoLabel());
        holder.pInfoDetailTextView.setText(pInfoStr);

        // Both branches set a colour, so a rebound holder never keeps the previous colour.
        if(partnerInfoBean.isHighLight()){
            holder.pInfoDetailTextView.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));

        }else {
            holder.pInfoDetailTextView.setTextColor(ContextCompat.getColor(mContext,android.R.color.black));
        }

        // The strip is cleared on every bind, so a rebound holder never gets a second contact
        // view.
        holder.mobLayout.removeAllViews();
        if(position == 5){
            // The contact strip appears only for a non-empty value other than "-". For example,
            // "-" shows nothing, while any other value shows up with the call icon.
            if(!TextUtils.isEmpty(partnerInfoBean.getPartnerContact()) && !"-".equals(partnerInfoBean.getPartnerContact())){
                final TextView   contactNoTextview = new TextView(mContext);
                contactNoTextview.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                contactNoTextview.setCompoundDrawablesWithIntrinsicBounds(R.drawable.call, 0, 0, 0);
                contactNoTextview.setCompoundDrawablePadding(8);
                contactNoTextview.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
                contactNoTextview.setText(partnerInfoBean.getPartnerContact());
                contactNoTextview.setGravity(Gravity.CENTER_VERTICAL);
                contactNoTextview.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Stamps highlight index 5 on the bean before handing it on; taps on a
                        // value pass the bean without setting this index.
                        partnerInfoBean.setHighLightIndex(5);
                        mItemClickListener.itemClicked(partnerInfoBean);
                    }
                });

                holder.mobLayout.addView(contactNoTextview);
            }
        }

        holder.pInfoDetailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at tap time against the holder's current position rather than the one it
                // was bound at, so the check follows the row if the list shifts.
                if (holder.getAdapterPosition() == 1 || holder.getAdapterPosition() == 10
                        || holder.getAdapterPosition() == 16){
                    mItemClickListener.itemClicked(partnerInfoBean);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mPInfoList.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id stays tied to a row only while the list order stays the
        // same.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // One view type per position makes the recycler pool holders per row, so the
        // position-based branches above always run on holders created for that row.
        return position;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        private LinearLayout mobLayout;
        private TextView infoLabelTextView, pInfoDetailTextView;

        MyViewHolder(View itemView) {
            super(itemView);
            mobLayout = (LinearLayout) itemView.findViewById(R.id.mobLayout);
            infoLabelTextView = (TextView) itemView.findViewById(R.id.infoLabelTextView);
            pInfoDetailTextView = (TextView) itemView.findViewById(R.id.pInfoDetailTextView);
        }
    }
}
