/*
 * Shows partners in a RecyclerView as rows of branch codes, puts a check image on the partner
 * whose ID equals Common.SELECTED_PARTNER, and passes a tapped partner to the ItemClickListener.
 * The adapter keeps two list references. mPartnerList is the full source and searchPartnerList
 * holds the rows that are bound. updatePartnerList resets both. searchPartners and the Filter from
 * getFilter each build a narrowed list from the full one, replace only the shown list, and redraw
 * every row with notifyDataSetChanged.
 */
package com.example.nj_office.doer.partnerdetails.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.ItemClickListener;
import com.example.nj_office.doer.partnerdetails.bean.PartnerBean;
import com.example.nj_office.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class PartnerListAdapter extends RecyclerView.Adapter<PartnerListAdapter.MyViewHolder> implements Filterable {
    private Context mContext;
    /**
     * mPartnerList is the list that searches run against, and searchPartnerList is the list that
     * is displayed; after construction or updatePartnerList both point to the same list object.
     */
    private List<PartnerBean> mPartnerList, searchPartnerList;
    private ItemClickListener mItemClickListener;

    public PartnerListAdapter(Context context, List<PartnerBean> partnredtList, ItemClickListener itemClick) {
        mContext = context;
        mPartnerList = partnredtList;
        searchPartnerList = partnredtList;
        mItemClickListener = itemClick;
    }

    @Override
    public PartnerListAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.partner_list_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PartnerListAdapter.MyViewHolder holder, int position) {
        // Binding reads from the displayed list, so positions refer to the filtered rows rather
        // than the full list.
        final PartnerBean partnerBean = searchPartnerList.get(holder.getAdapterPosition());
        holder.partnerName.setText(partnerBean.getNJBRCODE());
        // The null check on the partner ID guards the equals call, so a partner without an ID
        // never shows the check.
        if (partnerBean.getPARTNERID() != null && partnerBean.getPARTNERID().equals(Common.SELECTED_PARTNER)){
            holder.checkImage.setVisibility(View.VISIBLE);
        } else {
            holder.checkImage.setVisibility(View.GONE);
        }
        // A new listener is set on each bind so a recycled row reports the partner it shows now,
        // not the one it was first bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mItemClickListener.itemClicked(partnerBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchPartnerList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView partnerName;
        private ImageView checkImage;

        public MyViewHolder(View itemView) {
            super(itemView);
            partnerName = (TextView) itemView.findViewById(R.id.partnerNameText);
            checkImage = (ImageView) itemView.findViewById(R.id.checkImage);
        }
    }

    public void updatePartnerList(List<PartnerBean> list) {
        this.mPartnerList = list;
        // Resetting the shown list here drops any active search, so a query has to be applied
        // again afterwards.
        searchPartnerList = list;
        notifyDataSetChanged();
    }

    /**
     * Case-insensitive substring match on the branch code. Only the shown list is replaced, so a
     * broader search afterwards still runs against the full list.
     */
    public void searchPartners(String searchText) {
        List<PartnerBean> searchedPartnerList = new ArrayList<>();
        for (PartnerBean bean: mPartnerList) {
            if (bean.getNJBRCODE().toLowerCase().contains(searchText.toLowerCase())) {
                searchedPartnerList.add(bean);
            }
        }
        searchPartnerList = searchedPartnerList;
        notifyDataSetChanged();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                List<PartnerBean> resultList;
                // An empty query publishes the full list object itself rather than a copy.
                if (charString.isEmpty()) {
                    resultList = mPartnerList;
                } else {
                    List<PartnerBean> filteredList = new ArrayList<>();
                    // Filter runs performFiltering off the main thread and publishResults on it,
                    // so searchPartnerList is only replaced on the main thread. For example, the
                    // query "nj" keeps "NJ01" and "xnjy" but drops "N1J".
                    for (PartnerBean row : mPartnerList) {
                        if (row.getNJBRCODE().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }
                    resultList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = resultList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                searchPartnerList = (ArrayList<PartnerBean>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}
