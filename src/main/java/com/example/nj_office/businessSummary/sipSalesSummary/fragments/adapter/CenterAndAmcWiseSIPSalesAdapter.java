/*
 * Lists center-wise or AMC-wise SIP sales in a RecyclerView, with a total row on top and one row
 * per DataArray entry of the given Datum below it. getItemViewType marks position 0 as type 1
 * (total) and every later position as type 0, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Both row kinds read the shared static Constants.selectedSortBy, so
 * counts and amounts follow the fresh, closed or stopped choice. The reportType string switches
 * the labels between center and AMC, and tapping a data row passes its bean to the
 * ObjectClickListener.
 */
package com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.businessSummary.ObjectClickListener;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean.DataArray;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean.Datum;
import com.example.nj_office.businessSummary.sipSalesSummary.fragments.bean.Total;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;

public class CenterAndAmcWiseSIPSalesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ObjectClickListener clickListener;
    private FragmentActivity activity;
    /**
     * Source of both row kinds: getDataArray feeds the data rows and getTotal the header;
     * getDataArray must not return null because getItemCount calls size on it.
     */
    private Datum mData;
    /**
     * Compared with "Center" in both bind branches; any other non-null value falls back to AMC
     * titles, while null would throw on equals.
     */
    private String reportType;

    public CenterAndAmcWiseSIPSalesAdapter(FragmentActivity activity, Datum mData, ObjectClickListener clickListener, String reportType) {
        this.activity = activity;
        this.mData = mData;
        this.clickListener = clickListener;
        this.reportType = reportType;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the total row at position 0, so an empty array still shows the header
        // alone (count 1) and three entries give a count of 4.
        return mData.getDataArray().size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType only returns 0 or 1, so one of these cases always assigns the view.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_centerandamcwise_sipsales_row_item, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_centerandamcwise_sipsales_total_row_item, parent, false);
                break;
        }
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is used, and each
        // bind looks up child views by id instead of caching them.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                // Shifted by one because the header occupies position 0: position 1 reads index 0
                // and position 3 reads index 2.
                final DataArray achBean = mData.getDataArray().get(position - 1);
                TextView text_sipsales_title = holder.itemView.findViewById(R.id.text_sipsales_title_value_centerandamc);
                TextView text_sipsales_amount = holder.itemView.findViewById(R.id.text_sipsales_amount_value_centerabdamc);
                String freshsips = "";
                String freshAmt = "";
                // Chooses the count and amount pair by sort index: 0 fresh, 1 closed, 2 stopped;
                // any other value leaves both as empty strings.
                switch (Constants.selectedSortBy) {
                    case 0:
                        freshsips = achBean.getFreshSips();
                        freshAmt = achBean.getFreshAmt();
                        break;
                    case 1:
                        freshsips = achBean.getClosedSips();
                        freshAmt = achBean.getClosedAmt();
                        break;
                    case 2:
                        freshsips = achBean.getStoppedSips();
                        freshAmt = achBean.getStoppedAmt();
                        break;
                }
                String title = (reportType.equals("Center")) ? achBean.getCenter() : achBean.getAmc();
                // The count goes in brackets after the name, so a freshsips value of "12" renders
                // as the center or AMC name followed by " (12)".
                text_sipsales_title.setText(title + " (" + freshsips + ")");
                text_sipsales_amount.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(freshAmt), Constants.KEY_CURRENT_CURRENCY, true));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read at tap time rather than at bind, and it includes
                        // the header offset, so the first data row reports 1, not 0.
                        clickListener.onItemClick(achBean, holder.getAdapterPosition());
                    }
                });
                break;
            case 1:
                Total total = mData.getTotal();
                LinearLayout layoutsipsalesDiffitem = holder.itemView.findViewById(R.id.layoutsipsalesDiffitemCenteradAmc);
                TextView text_sipsales_total = holder.itemView.findViewById(R.id.text_sipsales_total_value_centerandamc);
                TextView text_title_center = holder.itemView.findViewById(R.id.text_title_center_sipsalesmain_diff);
                layoutsipsalesDiffitem.setBackgroundColor(Color.parseColor("#BBE4F6"));
                String totalTitle = "";
                String amount = "";
                // Uses the same sort index as the data rows so the header label and amount match
                // the figures below it; the header shows no SIP count.
                switch (Constants.selectedSortBy) {
                    case 0:
                        totalTitle = "Fresh";
                        amount = total.getFreshAmt();
                        break;
                    case 1:
                        totalTitle = "Closed";
                        amount = total.getClosedAmt();
                        break;
                    case 2:
                        totalTitle = "Stopped";
                        amount = total.getStoppedAmt();
                        break;
                }

                if (reportType.equals("Center")) {
                    text_title_center.setText("Center (SIPs)");
                } else {
                    text_title_center.setText("AMC (SIPs)");
                }

                // For sort index 1 this reads "Total Closed (Equity) : " followed by the formatted
                // closed amount.
                text_sipsales_total.setText("Total " + totalTitle + " (Equity) : " + Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(amount), Constants.KEY_CURRENT_CURRENCY, true));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {

        // The create and bind switches rely on exactly these two values: 1 for the header at the
        // top, 0 for every data row.
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }

    }
}
