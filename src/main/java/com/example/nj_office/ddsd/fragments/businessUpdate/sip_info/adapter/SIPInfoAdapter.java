/*
 * Binds SIPBean items to cells inflated from sip_info_item, each showing a title, an account count
 * and an amount taken as ready-made strings from the bean. The holder looks up the three text
 * views once. Binding copies the bean at the given position into them, and the item count is read
 * from the list passed to the constructor.
 */
package com.example.nj_office.ddsd.fragments.businessUpdate.sip_info.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.businessUpdate.sip_info.bean.SIPBean;
import com.example.nj_office.utils.FontFitTextView;

import java.util.ArrayList;

public class SIPInfoAdapter extends RecyclerView.Adapter<SIPInfoAdapter.MyHolderView> {

    /**
     * Held as passed. SIPInfoDDSDFragment builds a fresh four-row list for each load, and a null
     * list would make getItemCount throw.
     */
    private ArrayList<SIPBean> mArrayListSipInfo;

    public class MyHolderView extends RecyclerView.ViewHolder{
        private TextView mtextviewSipInfoTitle;
        private FontFitTextView mTextviewSipAccounts, mTextviewsipAmount;

        public MyHolderView(@NonNull View itemView) {
            super(itemView);

            mtextviewSipInfoTitle = itemView.findViewById(R.id.text_sipinfo_title);
            mTextviewSipAccounts = itemView.findViewById(R.id.text_sip_accounts);
            mTextviewsipAmount  = itemView.findViewById(R.id.text_sip_amount);
        }
    }

    public SIPInfoAdapter(ArrayList<SIPBean> mArrayListSipInfo) {
        this.mArrayListSipInfo = mArrayListSipInfo;
    }

    @NonNull
    @Override
    public MyHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sip_info_item,parent,false);
        return new MyHolderView(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolderView holder, int position) {
        SIPBean sipBean = mArrayListSipInfo.get(position);

        holder.mtextviewSipInfoTitle.setText(sipBean.getTitle());
        // Values are shown exactly as the bean holds them; any number formatting is done by
        // whoever builds the beans.
        holder.mTextviewSipAccounts.setText(sipBean.getAccounts());
        holder.mTextviewsipAmount.setText(sipBean.getAmount());

    }

    @Override
    public int getItemCount() {
        return mArrayListSipInfo.size();
    }
}
