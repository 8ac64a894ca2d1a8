/*
 * Binds a list of title and value beans to grid cells, one e_wealth_item view per bean, with each
 * holder caching its two text views.
 */
package com.example.nj_office.ddsd.fragments.businessUpdate.e_wealth.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.businessUpdate.e_wealth.bean.EwealthBean;

import java.util.ArrayList;

public class EwealthAdapter extends RecyclerView.Adapter<EwealthAdapter.MyHolderView> {
    /**
     * Stores the caller's list reference, so the item count and contents come from that list as it
     * stands.
     */
    private ArrayList<EwealthBean> mArrayListEwealth;

    public EwealthAdapter(ArrayList<EwealthBean> mArrayListEwealth) {
        this.mArrayListEwealth = mArrayListEwealth;
    }

    @Override
    public MyHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against the parent without attaching lets the RecyclerView supply layout
        // params and add the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.e_wealth_item, parent, false);
        return new MyHolderView(view);
    }

    @Override
    public void onBindViewHolder(MyHolderView holder, int position) {
        // position runs from 0 to getItemCount() - 1, so it always indexes a valid bean.
        EwealthBean ewealthBean = mArrayListEwealth.get(position);
        holder.mTextviewEwealthTitle.setText(ewealthBean.getTitle());
        holder.mTextviewEwealthValue.setText(ewealthBean.getValue());
    }

    @Override
    public int getItemCount() {
        return mArrayListEwealth.size();
    }

    public class MyHolderView extends RecyclerView.ViewHolder {
        private TextView mTextviewEwealthTitle;
        private TextView mTextviewEwealthValue;

        public MyHolderView(View itemView) {
            super(itemView);
            mTextviewEwealthTitle = itemView.findViewById(R.id.text_ewealthtitle);
            mTextviewEwealthValue = itemView.findViewById(R.id.text_ewealth_value);
        }
    }
}
