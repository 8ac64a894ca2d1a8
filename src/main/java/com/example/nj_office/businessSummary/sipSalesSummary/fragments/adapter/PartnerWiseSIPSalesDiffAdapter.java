/*
 * Shows partner-wise SIP sales for one category in a RecyclerView: a total row at position 0, then
 * one row per DataArray entry of the given Datum. getItemViewType gives the top position type 1
 * and every later position type 0, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. The shared static Constants.selectedSortBy chooses whether fresh,
 * closed or stopped figures appear in both row kinds. Tapping a data row passes its bean and
 * current adapter position to the ObjectClickListener.
 */
package com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter;

import android.graphics.Color;
import android.text.TextUtils;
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

public class PartnerWiseSIPSalesDiffAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ObjectClickListener clickListener;
    private FragmentActivity activity;
    /**
     * Holds the rows (getDataArray) and the header figures (getTotal); getDataArray must not be
     * null because getItemCount calls size on it.
     */
    private Datum mData;
    private String reportType;


    public PartnerWiseSIPSalesDiffAdapter(FragmentActivity activity, Datum mData, ObjectClickListener clickListener, String reportType) {
        this.activity = activity;
        this.mData = mData;
        this.clickListener = clickListener;
        this.reportType = reportType;
    }

    @Override
    public int getItemCount() {
        // Adds one for the total row, so an empty list still shows the header alone (count 1) and
        // five partners give a count of 6.
        return mData.getDataArray().size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // Only 0 and 1 ever arrive here from getItemViewType, so the view is always inflated.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_partnerwise_sipsales_diff_row_item, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_partnerwise_sipsales_total_diff_row_item, parent, false);
                break;
        }
        // An empty anonymous subclass is needed because RecyclerView.ViewHolder is abstract; child
        // views are found by id on every bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                // Position 0 is the header, so data row position 2 reads list index 1.
                final DataArray achBean = mData.getDataArray().get(position - 1);
                TextView text_title = holder.itemView.findViewById(R.id.text_sipsales_title_diff);
                TextView text_sipsales_centername_diff = holder.itemView.findViewById(R.id.text_sipsales_centername_diff);
                TextView text_total_sips = holder.itemView.findViewById(R.id.text_sipsales_total_sips_value_diff);
                TextView text_freshcount = holder.itemView.findViewById(R.id.text_sipsales_amount_value_diff);
                String freshsips = "";
                String freshAmt = "";
                // Sort index 0 selects fresh, 1 closed and 2 stopped figures; any other value
                // leaves the count and amount as empty strings.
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
                // The partner code and name are joined with " - ", and the center and count each
                // get their own view instead of brackets.
                text_title.setText(achBean.getPartnerCode() + " - " + achBean.getPartnerName());
                text_total_sips.setText(freshsips);
                text_sipsales_centername_diff.setText(achBean.getCenter());
                text_freshcount.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(freshAmt), Constants.KEY_CURRENT_CURRENCY, true));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position comes from the holder at tap time and counts the header, so
                        // the first partner row reports 1.
                        clickListener.onItemClick(achBean, holder.getAdapterPosition());
                    }
                });
                break;
            case 1:
                Total total = mData.getTotal();
                LinearLayout layoutsipsalesDiffitem = holder.itemView.findViewById(R.id.layoutsipsalesDiffitem);
                TextView text_sipsales_total = holder.itemView.findViewById(R.id.text_sipsales_total_value_diff);
                layoutsipsalesDiffitem.setBackgroundColor(Color.parseColor("#BBE4F6"));
                String totalTitle = "";
                String amount = "";
                // The header follows the same sort index as the data rows so its label and amount
                // match them; it shows no SIP count.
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
                // TextUtils.isEmpty is also true for null, so a missing or empty total amount is
                // formatted as "0" instead of passing blank text to the formatter.
                amount = (TextUtils.isEmpty(amount)) ? "0" : amount;
                // For sort index 2 this renders "Total Stopped (Equity) : " followed by the
                // formatted stopped amount.
                text_sipsales_total.setText("Total " + totalTitle + " (Equity) : " + Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(amount), Constants.KEY_CURRENT_CURRENCY, true));
                break;

        }

    }

    @Override
    public int getItemViewType(int position) {

        // The top position is the header (type 1) and every other position is a data row (type 0),
        // which the create and bind switches rely on.
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }

    }
}
