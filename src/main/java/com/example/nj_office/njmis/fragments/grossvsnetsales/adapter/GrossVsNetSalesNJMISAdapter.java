/*
 * Shows one row per GrossVsNetSalesBean in a RecyclerView. onCreateViewHolder inflates the row
 * layout, and MyHolderView looks up its four TextViews once. onBindViewHolder then fills them from
 * the bean at that position: the year label goes in unchanged, and gross sales, redemption and net
 * sales each pass through DoerUtils.setDecimalFormat.
 */
package com.example.nj_office.njmis.fragments.grossvsnetsales.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.njmis.fragments.grossvsnetsales.model.GrossVsNetSalesBean;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;

public class GrossVsNetSalesNJMISAdapter extends RecyclerView.Adapter<GrossVsNetSalesNJMISAdapter.MyHolderView> {

    /**
     * This is the same list object the caller passed in, not a copy, and getItemCount reads its
     * current size.
     */
    private ArrayList<GrossVsNetSalesBean> mArrayListGrossVsNetSalesBean;
    private Context mContext;

    public GrossVsNetSalesNJMISAdapter(Context mContext, ArrayList<GrossVsNetSalesBean> mArrayListGrossVsNetSalesBean) {
        this.mContext = mContext;
        this.mArrayListGrossVsNetSalesBean = mArrayListGrossVsNetSalesBean;
    }

    public class MyHolderView extends RecyclerView.ViewHolder {

        /**
         * Looked up once in the constructor, so binding a row does no findViewById calls.
         */
        private final TextView text_GrossNetSalesMonth_val_njmis,
                text_GrossSales_val_njmis,
                text_Redemption_val_njmis,
                text_NetSales_val_njmis;
        public MyHolderView(View itemView) {
            super(itemView);
            text_GrossNetSalesMonth_val_njmis = itemView.findViewById(R.id.text_GrossNetSalesMonth_val_njmis);
            text_GrossSales_val_njmis = itemView.findViewById(R.id.text_GrossSales_val_njmis);
            text_Redemption_val_njmis = itemView.findViewById(R.id.text_Redemption_val_njmis);
            text_NetSales_val_njmis = itemView.findViewById(R.id.text_NetSales_val_njmis);
        }
    }

    @Override
    public MyHolderView onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // gives the row its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_grossvsnetsales_njmis_row_item, parent, false);
        return new MyHolderView(view);
    }

    @Override
    public void onBindViewHolder(MyHolderView holder, int position) {
        // position runs from 0 to getItemCount() - 1, so it always indexes an existing bean.
        GrossVsNetSalesBean bean = mArrayListGrossVsNetSalesBean.get(position);
        // The sales-year string goes into the month column with no formatting.
        holder.text_GrossNetSalesMonth_val_njmis.setText(bean.getSalesYear());
        holder.text_GrossSales_val_njmis.setText(DoerUtils.setDecimalFormat(bean.getGrossSales()));
        holder.text_Redemption_val_njmis.setText(DoerUtils.setDecimalFormat(bean.getRedemption()));
        holder.text_NetSales_val_njmis.setText(DoerUtils.setDecimalFormat(bean.getNetSales()));
    }

    @Override
    public int getItemCount() {
        return mArrayListGrossVsNetSalesBean.size();
    }
}
