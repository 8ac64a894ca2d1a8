/*
 * Renders the home dashboard as collapsible cards, one per DashboardBean, each holding a grid of
 * its sub-groups. selectedPosition records the single card allowed to open. Tapping another card
 * records it and rebinds the whole list so that only that card opens, while tapping the recorded
 * card toggles its grid in place. A tap on a grid cell reports a section index, chosen by matching
 * the card header against string resources, together with the tapped sub-group's icon id to
 * DashboardItemListener.
 */
package com.example.nj_office.ddsd.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.bean.DashboardBean;
import com.example.nj_office.ddsd.util.DashboardItemListener;
import com.example.nj_office.utils.CustomGridView;

import java.util.ArrayList;

public class HomeDashBoardAdapter extends RecyclerView.Adapter<HomeDashBoardAdapter.ViewHolder> {
    private ArrayList<DashboardBean> mDashBoardList;
    private DashboardItemListener mItemListener;
    private Context mContext;
    /**
     * -1 matches no position, so every card starts collapsed.
     */
    private int selectedPosition = -1;

    public HomeDashBoardAdapter(Context mContext, ArrayList<DashboardBean> mDashBoardList, DashboardItemListener mItemListener) {
        this.mContext = mContext;
        this.mDashBoardList = mDashBoardList;
        this.mItemListener = mItemListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_item, parent, false);

        return new ViewHolder(view);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView headerTextView, subGroupText;
        private ImageView headerImage, menuImage, arrowImage;
        private CustomGridView subGrpGridView;
        private LinearLayout subGrpLayout, mainLinearLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            headerImage = itemView.findViewById(R.id.ddsdMenuImage);
            arrowImage = itemView.findViewById(R.id.arrowImage);
            menuImage = itemView.findViewById(R.id.menuImage);
            headerTextView = itemView.findViewById(R.id.cardHeader);
            subGroupText = itemView.findViewById(R.id.subGroupText);
            subGrpGridView = itemView.findViewById(R.id.subGroupGridView);
            subGrpLayout = itemView.findViewById(R.id.subGrpLayout);
            mainLinearLayout = itemView.findViewById(R.id.mainLinearLayout);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DashboardBean dashboardBean = mDashBoardList.get(holder.getAdapterPosition());
        holder.headerTextView.setText(dashboardBean.getHeader());
        holder.headerImage.setImageDrawable(ContextCompat.getDrawable(mContext, dashboardBean.getHeaderIcon()));
        // SRC_IN keeps the drawable's alpha shape but replaces all its colors with this fixed
        // blue, so any icon comes out as a single-color glyph.
        holder.headerImage.setColorFilter(Color.rgb(1, 146, 219), android.graphics.PorterDuff.Mode.SRC_IN);
        holder.subGroupText.setText(dashboardBean.getSubGroups());
        holder.menuImage.setColorFilter(Color.rgb(255, 255, 255), android.graphics.PorterDuff.Mode.SRC_IN);
        // A new grid adapter is built on each bind so a recycled card always shows the sub-groups
        // of the bean now at its position.
        DashboardGridAdapter dashboardGridAdapter = new DashboardGridAdapter(mContext, dashboardBean.getSubGroupList());
        holder.subGrpGridView.setAdapter(dashboardGridAdapter);
        holder.subGrpGridView.setOnItemClickListener((parent, view, position1, id) -> {

            // The header text picks the index: a header equal to the business summary string gives
            // 1, the customer care string gives 4, and a header matching none of the five strings
            // gives 5.
            if (mContext.getResources().getString(R.string.ddsd_dashboard_string).equals(dashboardBean.getHeader())) {
                mItemListener.onItemClicked(0, dashboardBean.getSubGroupList().get(position1).getSubGroupIcon());
            } else if (mContext.getResources().getString(R.string.businesssummary_string).equals(dashboardBean.getHeader())) {
                mItemListener.onItemClicked(1, dashboardBean.getSubGroupList().get(position1).getSubGroupIcon());

            } else if (mContext.getResources().getString(R.string.emp_scorecard_string).equals(dashboardBean.getHeader())) {
                mItemListener.onItemClicked(2, dashboardBean.getSubGroupList().get(position1).getSubGroupIcon());

            } else if (mContext.getResources().getString(R.string.doer_activity_string).equals(dashboardBean.getHeader())) {
                mItemListener.onItemClicked(3, dashboardBean.getSubGroupList().get(position1).getSubGroupIcon());

            } else if (mContext.getResources().getString(R.string.customer_care_string).equals(dashboardBean.getHeader())) {
                mItemListener.onItemClicked(4, dashboardBean.getSubGroupList().get(position1).getSubGroupIcon());
            } else {
                mItemListener.onItemClicked(5, dashboardBean.getSubGroupList().get(position1).getSubGroupIcon());
            }
        });

        // Visibility and arrow are reset from selectedPosition on every bind because recycled
        // holders keep the last card's expanded state.
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.subGrpLayout.setVisibility(View.VISIBLE);
            holder.arrowImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_arrow_up));
        } else {
            holder.subGrpLayout.setVisibility(View.GONE);
            holder.arrowImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_arrow_down));
        }
        holder.mainLinearLayout.setOnClickListener(v -> {
            // Toggling the recorded card changes only the views, not selectedPosition, so a later
            // rebind of this card shows it expanded again.
            if (selectedPosition == holder.getAdapterPosition()) {
                if (holder.subGrpLayout.getVisibility() == View.VISIBLE) {
                    holder.subGrpLayout.setVisibility(View.GONE);
                    holder.arrowImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_arrow_down));
                } else {
                    holder.subGrpLayout.setVisibility(View.VISIBLE);
                    holder.arrowImage.setImageDrawable(ContextCompat.getDrawable(mContext, R.drawable.icon_arrow_up));
                }
            } else {
                // notifyDataSetChanged rebinds all cards, which collapses the card that was open
                // before; if the holder has no adapter position at that moment, -1 is stored and
                // every card collapses.
                selectedPosition = holder.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The new list is kept by reference and selectedPosition is kept as well, so the card at the
     * same index stays open after the swap.
     */
    public void updateAdapter(ArrayList<DashboardBean> dashboardBeanList) {
        mDashBoardList = dashboardBeanList;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDashBoardList.size();
    }
}
