/*
 * Lists SIP sales per partner, center or AMC in a RecyclerView, with a total row at position 0 and
 * one row per DataArray entry of the given Datum after it. getItemViewType gives the top position
 * type 1 and every later position type 0, onCreateViewHolder inflates the matching layout, and
 * onBindViewHolder fills it. Each row shows fresh, closed and stopped amounts with their counts
 * plus a net amount, so no sort selection is read here. reportType decides the row title and
 * whether the center line is shown, and tapping a data row passes its bean to the
 * ObjectClickListener.
 */
package com.example.nj_office.businessSummary.sipSalesSummary.fragments.adapter;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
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

public class PartnerwiseSIPSalesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ObjectClickListener clickListener;
    private FragmentActivity activity;
    /**
     * Supplies the rows through getDataArray and the header through getTotal; getDataArray must
     * not be null since getItemCount calls size on it.
     */
    private Datum mData;
    /**
     * Compared with "Partner" and then "Center"; any other non-null value is treated as an AMC
     * report, while null would throw on the first equals.
     */
    private String reportType;

    public PartnerwiseSIPSalesAdapter(FragmentActivity activity, Datum mData, ObjectClickListener clickListener, String reportType) {
        this.activity = activity;
        this.mData = mData;
        this.clickListener = clickListener;
        this.reportType = reportType;
    }

    @Override
    public int getItemCount() {
        // The added one is the total row, so an empty list yields a count of 1 (header only) and
        // four rows yield 5.
        return mData.getDataArray().size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType produces only 0 or 1, so one of these cases always assigns the view.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_partnerwise_sipsales_row_item, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_partnerwise_sipsales_total_row_item, parent, false);
                break;
        }
        // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass; child views are
        // looked up by id on every bind rather than held in the holder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                // Subtracts one because the header takes position 0: position 1 reads index 0.
                final DataArray achBean = mData.getDataArray().get(position - 1);
                TextView text_title_partnerwisesipsales = holder.itemView.findViewById(R.id.text_title_partnerwisesipsales);
                TextView text_title_centerNameSipsales = holder.itemView.findViewById(R.id.text_title_centerNameSipsales);
                TextView text_freshcount_partnerwisesipsales = holder.itemView.findViewById(R.id.text_freshcount_partnerwisesipsales);
                TextView text_closedcount_partnerwisesipsales = holder.itemView.findViewById(R.id.text_closedcount_partnerwisesipsales);
                TextView text_stoppedcount_partnerwisesipsales = holder.itemView.findViewById(R.id.text_stoppedcount_partnerwisesipsales);
                TextView text_net_partnerwisesipsales = holder.itemView.findViewById(R.id.text_net_partnerwisesipsales);
                String title = "";
                // Every branch sets the center line's visibility explicitly, because a recycled
                // row may come back with the visibility set by a previous bind of another report
                // type.
                if (reportType.equals("Partner")) {
                    title = achBean.getPartnerCode() + " - " + achBean.getPartnerName();
                    text_title_centerNameSipsales.setText(achBean.getCenter());
                    text_title_centerNameSipsales.setVisibility(View.VISIBLE);
                } else if (reportType.equals("Center")) {
                    text_title_centerNameSipsales.setVisibility(View.GONE);
                    title = achBean.getCenter();
                } else {
                    text_title_centerNameSipsales.setVisibility(View.GONE);
                    title = achBean.getAmc();
                }
                text_title_partnerwisesipsales.setText(title);
                // Each figure is the amount, formatted by DoerUtils and converted with the current
                // currency key, followed by the count in brackets, e.g. a fresh count of "7"
                // appends " (7)".
                text_freshcount_partnerwisesipsales.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(achBean.getFreshAmt()), Constants.KEY_CURRENT_CURRENCY, true) + " (" + achBean.getFreshSips() + ")");
                text_closedcount_partnerwisesipsales.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(achBean.getClosedAmt()), Constants.KEY_CURRENT_CURRENCY, true) + " (" + achBean.getClosedSips() + ")");
                text_stoppedcount_partnerwisesipsales.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(achBean.getStoppedAmt()), Constants.KEY_CURRENT_CURRENCY, true) + " (" + achBean.getStoppedSips() + ")");
                // Net shows only the converted amount, with no count.
                text_net_partnerwisesipsales.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(achBean.getNetAmt()), Constants.KEY_CURRENT_CURRENCY, true));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position is read when tapped and includes the header offset, so the
                        // first data row reports 1 rather than 0.
                        clickListener.onItemClick(achBean, holder.getAdapterPosition());
                    }
                });
                break;
            case 1:
                Total total = mData.getTotal();
                LinearLayout layoutsipsalesitem = holder.itemView.findViewById(R.id.layoutsipsalesitem);
                TextView text_totaltitle_partnerwisesipsales = holder.itemView.findViewById(R.id.text_totaltitle_partnerwisesipsales);
                TextView text_freshcount_total_partnerwisesipsales = holder.itemView.findViewById(R.id.text_freshcount_total_partnerwisesipsales);
                TextView text_closedcount_total_partnerwisesipsales = holder.itemView.findViewById(R.id.text_closedcount_total_partnerwisesipsales);
                TextView text_stoppedcount_total_partnerwisesipsales = holder.itemView.findViewById(R.id.text_stoppedcount_total_partnerwisesipsales);
                TextView text_net_total_partnerwisesipsales = holder.itemView.findViewById(R.id.text_net_total_partnerwisesipsales);
                // The background colour is set in code on every bind of the header row.
                layoutsipsalesitem.setBackgroundColor(Color.parseColor("#BBE4F6"));
                SpannableString content = new SpannableString("Total");
                // The underline spans the whole word: start 0, end 5 (the length of "Total"),
                // flags 0.
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                text_totaltitle_partnerwisesipsales.setText(content);
                // The header uses the same amount and bracketed count format as the data rows,
                // taken from the Total bean, so its columns line up with them.
                text_freshcount_total_partnerwisesipsales.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(total.getFreshAmt()), Constants.KEY_CURRENT_CURRENCY, true) + " (" + total.getFreshSips() + ")");
                text_closedcount_total_partnerwisesipsales.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(total.getClosedAmt()), Constants.KEY_CURRENT_CURRENCY, true) + " (" + total.getClosedSips() + ")");
                text_stoppedcount_total_partnerwisesipsales.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(total.getStoppedAmt()), Constants.KEY_CURRENT_CURRENCY, true) + " (" + total.getStoppedSips() + ")");
                text_net_total_partnerwisesipsales.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(total.getNetAmt()), Constants.KEY_CURRENT_CURRENCY, true));
                break;
        }

    }

    @Override
    public int getItemViewType(int position) {

        // The create and bind switches depend on these two values: 1 for the header at the top, 0
        // for every row below it.
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }

    }
}
