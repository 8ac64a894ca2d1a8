/*
 * Binds a list of AchievementBean records into RecyclerView cards showing code, name, center,
 * status and category. onBindViewHolder chooses gray or green for the side strip, the category
 * text and the status text, plus a matching status border, based only on the status string. Both
 * branches set every colored element, so a recycled holder never keeps colors from its previous
 * row.
 */
package com.example.nj_office.insurance.fragments.businessSummary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.insurance.bean.AchievementBean;

import java.util.List;

/**
 * @Description : QPandPOSPRecyclerAdapter.java sets list of QP and POSP Details in Recycler View.
 */
public class QPandPOSPRecyclerAdapter extends RecyclerView.Adapter<QPandPOSPRecyclerAdapter.MyViewHolder> {
    /**
     * The list is held as passed in. getItemCount and onBindViewHolder both read it, so its size
     * sets the number of cards.
     */
    private List<AchievementBean> mAchievementList;
    private Context mContext;

    /*************************  QPandPOSPRecyclerAdapter Constructor**************************************/
    public QPandPOSPRecyclerAdapter(Context context, List<AchievementBean> achievementBeans) {
        this.mContext = context;
        this.mAchievementList = achievementBeans;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.qpandpospcellview, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder holder, int position) {
        // The holder's current adapter position, rather than the position argument, indexes the
        // list.
        int adapterPosition = holder.getAdapterPosition();
        AchievementBean achievementBean = mAchievementList.get(adapterPosition);

        /*************************  Initialize Views**************************************/
        holder.codeValueText.setText(achievementBean.getCODE());
        holder.qpandpospNameText.setText(achievementBean.getNAME());
        // The bean's CENTER value goes into locationText.
        holder.locationText.setText(achievementBean.getCENTER());
        String status = achievementBean.getSTATUS();
        holder.qpandpospStatus.setText(status);
        holder.category_Text.setText(achievementBean.getCATEGORY());

        // Only the status "In Active", matched ignoring case, turns the row gray. For example, "in
        // active" is gray, while "Active", "Inactive" or any other text takes the green branch.
        if (status.equalsIgnoreCase("In Active")) {
            holder.leftView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.material_gray));
            holder.category_Text.setTextColor(ContextCompat.getColor(mContext, R.color.material_gray));
            holder.qpandpospStatus.setTextColor(ContextCompat.getColor(mContext, R.color.material_gray));
            holder.qpandpospStatus.setBackgroundResource(R.drawable.inactive_border_drawable);
        } else {
            holder.leftView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.green_100));
            holder.category_Text.setTextColor(ContextCompat.getColor(mContext, R.color.green_100));
            holder.qpandpospStatus.setTextColor(ContextCompat.getColor(mContext, R.color.green_100));
            holder.qpandpospStatus.setBackgroundResource(R.drawable.border_drawable);
        }
    }

    @Override
    public int getItemCount() {
        return mAchievementList.size();
    }


    /**
     * Caches the cell's views once per inflated cell, so binding only sets text and colors.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView codeValueText, qpandpospNameText, locationText, qpandpospStatus, category_Text;
        private View leftView;

        MyViewHolder(View itemView) {
            super(itemView);
            codeValueText = itemView.findViewById(R.id.codeValueText);
            leftView = itemView.findViewById(R.id.leftView);
            qpandpospNameText = itemView.findViewById(R.id.qpandpospNameText);
            locationText = itemView.findViewById(R.id.locationText);
            qpandpospStatus = itemView.findViewById(R.id.qpandpospStatus);
            category_Text = itemView.findViewById(R.id.category_Text);
        }
    }
}
