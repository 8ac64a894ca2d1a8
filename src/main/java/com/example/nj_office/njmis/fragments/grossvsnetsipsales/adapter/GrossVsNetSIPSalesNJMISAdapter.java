/*
 * Feeds a RecyclerView with one row per GrossVsNetSIPSalesBean in the list it is given.
 * onCreateViewHolder inflates the row layout and MyHolderView looks up its three TextViews once.
 * onBindViewHolder then shows the month text as it is, and passes the gross and net values through
 * DoerUtils.setDecimalFormat.
 */
package com.example.nj_office.njmis.fragments.grossvsnetsipsales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.njmis.fragments.grossvsnetsipsales.model.GrossVsNetSIPSalesBean;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;

public class GrossVsNetSIPSalesNJMISAdapter extends RecyclerView.Adapter<GrossVsNetSIPSalesNJMISAdapter.MyHolderView>{

    private Context mContext;
    private ArrayList<GrossVsNetSIPSalesBean> mArrayListGrossVsNetSIPSalesBean;

    @NonNull
    @Override
    public MyHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing false leaves the row unattached, because RecyclerView attaches rows itself; the
        // parent is still used for the layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grossvsnet_sipsales_njmis_row_item,
                parent, false);
        return new MyHolderView(view);
    }

    public GrossVsNetSIPSalesNJMISAdapter(Context context, ArrayList<GrossVsNetSIPSalesBean> arrayListGrossVsNetSIPSalesBean) {
        mContext = context;
        // The constructor keeps the caller's list object itself, so later changes to that list
        // show up here once the adapter is notified.
        mArrayListGrossVsNetSIPSalesBean = arrayListGrossVsNetSIPSalesBean;
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolderView holder, int position) {
        GrossVsNetSIPSalesBean object = mArrayListGrossVsNetSIPSalesBean.get(position);
        holder.text_GrossNetSipSalesMonth_val_njmis.setText(object.getSalesMonth());
        holder.text_GrossSipSales_val_njmis.setText(DoerUtils.setDecimalFormat(object.getGrossSipSales()));
        holder.text_NetSipSales_val_njmis.setText(DoerUtils.setDecimalFormat(object.getNetSipSales()));
    }

    @Override
    public int getItemCount() {
        // The row count follows the list size, so an empty list shows no rows.
        return mArrayListGrossVsNetSIPSalesBean.size();
    }

    /**
     * Caches the three row TextViews so that each bind skips findViewById.
     */
    public class MyHolderView extends RecyclerView.ViewHolder{
        private final TextView text_GrossNetSipSalesMonth_val_njmis, text_GrossSipSales_val_njmis, text_NetSipSales_val_njmis;

        public MyHolderView(View view) {
            super(view);
            text_GrossNetSipSalesMonth_val_njmis = (TextView) view.findViewById(R.id.text_GrossNetSipSalesMonth_val_njmis);
            text_GrossSipSales_val_njmis = (TextView) view.findViewById(R.id.text_GrossSipSales_val_njmis);
            text_NetSipSales_val_njmis = (TextView) view.findViewById(R.id.text_NetSipSales_val_njmis);

        }
    }
}
