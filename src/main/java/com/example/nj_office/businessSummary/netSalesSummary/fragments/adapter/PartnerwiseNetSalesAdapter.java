/*
 * Turns one Datum into a RecyclerView list whose first row is a totals header and whose remaining
 * rows are the entries of its DataArray. getItemViewType marks position 0 as type 1 and every
 * other position as type 0, onCreateViewHolder inflates the matching layout, and onBindViewHolder
 * fills it, shifting positions down by one to index the DataArray. The reportType string picks how
 * each entry's title is built, and a tap on an entry row is passed to the ObjectClickListener with
 * the entry and its adapter position.
 */
package com.example.nj_office.businessSummary.netSalesSummary.fragments.adapter;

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
import com.example.nj_office.businessSummary.netSalesSummary.fragments.bean.DataArray;
import com.example.nj_office.businessSummary.netSalesSummary.fragments.bean.Datum;
import com.example.nj_office.businessSummary.netSalesSummary.fragments.bean.Total;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;

public class PartnerwiseNetSalesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ObjectClickListener clickListener;
    private FragmentActivity activity;
    private Datum datum;
    /**
     * Picks the title format: "Partner", "Center", or any other value, which uses the AMC name.
     */
    private final String reportType;

    public PartnerwiseNetSalesAdapter(FragmentActivity activity, Datum datum, ObjectClickListener clickListener, String reportType) {
        this.activity = activity;
        this.clickListener = clickListener;
        this.datum = datum;
        this.reportType = reportType;
    }

    /**
     * Example: a DataArray of 3 entries gives 4 rows, positions 0 to 3, with position 0 the total.
     */
    @Override
    public int getItemCount() {
        // one extra row for the total header
        return datum.getDataArray().size() + 1;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // getItemViewType returns only 0 or 1, so one of the two cases assigns the view. The
        // holder is an empty anonymous subclass because RecyclerView.ViewHolder is abstract; child
        // views are looked up again on every bind rather than kept in the holder.
        View view = null;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_partnerwise_netsales_row_item, parent, false);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_partnerwise_netsales_total_row_item, parent, false);
                break;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case 0:
                // Entry rows start at position 1, so position 3 reads DataArray index 2.
                final DataArray dataArray = datum.getDataArray().get(position - 1);
                TextView textView_title = (TextView) holder.itemView.findViewById(R.id.text_title_partnerwisenetsales);
                TextView text_centername_partnerwisenetsales = (TextView) holder.itemView.findViewById(R.id.text_centername_partnerwisenetsales);
                TextView text_grosssales_partnerwisenetsales = (TextView) holder.itemView.findViewById(R.id.text_grosssales_partnerwisenetsales);
                TextView text_redemp_partnerwisenetsales = (TextView) holder.itemView.findViewById(R.id.text_redemp_partnerwisenetsales);
                TextView text_netsales_partnerwisenetsales = (TextView) holder.itemView.findViewById(R.id.text_netsales_partnerwisenetsales);
                String title = "";
                // Partner rows use "code - name" as the title and show the center on its own line;
                // the other report types hide that line and put the center or AMC name in the
                // title.
                if (reportType.equals("Partner")) {
                    title = dataArray.getPartnerCode() + " - " + dataArray.getPartnerName();
                    text_centername_partnerwisenetsales.setText(dataArray.getCenter());
                    text_centername_partnerwisenetsales.setVisibility(View.VISIBLE);
                } else {
                    if (reportType.equals("Center")) {
                        text_centername_partnerwisenetsales.setVisibility(View.GONE);
                        title = dataArray.getCenter();
                    } else {
                        text_centername_partnerwisenetsales.setVisibility(View.GONE);
                        title = dataArray.getAmc();
                    }
                }
                textView_title.setText(title);
                // Each amount runs through setDecimalFormatForBS and then convertAmtForBS with the
                // current currency key, the same chain the total row uses, so entries and totals
                // are formatted alike.
                text_grosssales_partnerwisenetsales.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(dataArray.getGrossAmt()), Constants.KEY_CURRENT_CURRENCY, true));
                text_redemp_partnerwisenetsales.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(dataArray.getRedAmt()), Constants.KEY_CURRENT_CURRENCY, true));
                text_netsales_partnerwisenetsales.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(dataArray.getNetAmt()), Constants.KEY_CURRENT_CURRENCY, true));

                // A new listener is set on every bind, replacing the one left from the row this
                // view showed before. It reads getAdapterPosition at click time, so the reported
                // position counts the total row: the entry at DataArray index 2 reports 3.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onItemClick(dataArray, holder.getAdapterPosition());
                    }
                });
                break;

            case 1:
                Total total = datum.getTotal();
                LinearLayout linearLayout = (LinearLayout) holder.itemView.findViewById(R.id.layoutnetsalesitem);
                TextView text_grosssales_tot_partnerwisenetsales = (TextView) holder.itemView.findViewById(R.id.text_grosssales_tot_partnerwisenetsales);
                TextView text_totaltitle_partnerwisenetsales = (TextView) holder.itemView.findViewById(R.id.text_totaltitle_partnerwisenetsales);
                TextView text_redemp_tot_partnerwisenetsales = (TextView) holder.itemView.findViewById(R.id.text_redemp_tot_partnerwisenetsales);
                TextView text_netsales_tot_partnerwisenetsales = (TextView) holder.itemView.findViewById(R.id.text_netsales_tot_partnerwisenetsales);

                // The total row gets a fixed background colour and a "Total" label underlined from
                // index 0 to its full length.
                linearLayout.setBackgroundColor(Color.parseColor("#BBE4F6"));
                String text = "Total";
                SpannableString content = new SpannableString(text);
                content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
                text_totaltitle_partnerwisenetsales.setText(content);
                text_grosssales_tot_partnerwisenetsales.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(total.getTotalGrossAmt()), Constants.KEY_CURRENT_CURRENCY, true));
                text_redemp_tot_partnerwisenetsales.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(total.getTotalRedAmt()), Constants.KEY_CURRENT_CURRENCY, true));
                text_netsales_tot_partnerwisenetsales.setText(Common.convertAmtForBS(DoerUtils.setDecimalFormatForBS(total.getTotalNetAmt()), Constants.KEY_CURRENT_CURRENCY, true));
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 1;
        } else {
            return 0;
        }
    }
}
