/*
 * Binds a list of monthly score records into expandable cards: each row shows the month and total
 * score, and tapping the header shows or hides a details section with three more scores. Expanded
 * rows are tracked in a set keyed by position. onBindViewHolder reads that set to restore
 * visibility, and the header click listener writes to it. updateData swaps the list and clears the
 * set in the same call, so positions expanded before the swap do not stay expanded afterward.
 */
package com.example.nj_office.insurance.fragments.employeeScoreBoard.adapter;

import android.content.Context;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.insurance.fragments.employeeScoreBoard.bean.EmpScoreCardBean;

import java.util.List;
import java.util.Locale;

public class ScoreCardAdapter extends RecyclerView.Adapter<ScoreCardAdapter.MyViewHolder> {

    private Context mContext;
    private List<EmpScoreCardBean> mEmpScoreList;
    /**
     * Holds only true entries, because collapsing deletes the key instead of storing false. For a
     * row that was never expanded, get(position) falls back to false.
     */
    private final SparseBooleanArray mExpandedPositions = new SparseBooleanArray();

    public ScoreCardAdapter(Context mContext, List<EmpScoreCardBean> mEmpScoreList){
        this.mContext = mContext;
        this.mEmpScoreList = mEmpScoreList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_scorecard,parent,false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {

        // Reads by the bound position argument, which is always known while binding.
        final EmpScoreCardBean bean = mEmpScoreList.get(position);
        holder.monthTextView.setText(bean.getMONTH_NAME());
        // The score is passed as its raw string into the percentage_value format, and the three
        // detail values below go through the same format.
        holder.totalACHTextView.setText(String.format(Locale.getDefault(), mContext.getString(R.string.percentage_value),bean.getTOTAL_SCORE()));

        // The same string is parsed as a double only to pick the color: when Utils.isNegative
        // holds for the parsed value the text is red, otherwise dark blue. A null or non-numeric
        // TOTAL_SCORE makes parseDouble throw while this row is bound.
        if(Utils.isNegative(Double.parseDouble(bean.getTOTAL_SCORE()))){
            holder.totalACHTextView.setTextColor(ContextCompat.getColor(mContext, R.color.colorRed));
        }else{
            holder.totalACHTextView.setTextColor(ContextCompat.getColor(mContext, R.color.dark_blue));
        }

        holder.genInsValue.setText(String.format(Locale.getDefault(), mContext.getString(R.string.percentage_value),bean.getGENERAL_SCORE()));
        holder.lifeInsContriValue.setText(String.format(Locale.getDefault(), mContext.getString(R.string.percentage_value),bean.getLIFE_FRESH_SCORE()));
        holder.renewalContriValue.setText(String.format(Locale.getDefault(), mContext.getString(R.string.percentage_value),bean.getLIFE_RNW_SCORE()));
        // Visibility is set on every bind, in both directions, because a reused holder still shows
        // whatever state its previous row left.
        holder.scoreDetailsLayout.setVisibility(mExpandedPositions.get(position) ? View.VISIBLE : View.GONE);

        holder.headerCellLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Expanded state is kept per position, so a recycled holder shows its own month's
                // state.
                int pos = holder.getAdapterPosition();
                // getAdapterPosition returns NO_POSITION (-1) while the row is being removed or
                // the data has changed before layout, so the tap is ignored instead of storing a
                // key of -1.
                if(pos == RecyclerView.NO_POSITION){
                    return;
                }
                // The view's current visibility decides the toggle, not the set. The two stay in
                // step because every bind sets visibility from the set.
                if(holder.scoreDetailsLayout.getVisibility() == View.GONE){
                    holder.scoreDetailsLayout.setVisibility(View.VISIBLE);
                    mExpandedPositions.put(pos, true);
                }else{
                    holder.scoreDetailsLayout.setVisibility(View.GONE);
                    mExpandedPositions.delete(pos);
                }
            }
        });

    }

    /**
     * Replaces the whole list and redraws every row, which also collapses every card.
     */
    public void updateData(List<EmpScoreCardBean> mList){
        this.mEmpScoreList = mList;
        mExpandedPositions.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mEmpScoreList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        private TextView totalACHTextView,genInsValue,lifeInsContriValue,renewalContriValue,monthTextView;
        private RelativeLayout headerCellLayout;
        private LinearLayout scoreDetailsLayout;

        MyViewHolder(View itemView) {
            super(itemView);

            totalACHTextView = itemView.findViewById(R.id.totalACHTextView);
            genInsValue = itemView.findViewById(R.id.genInsValue);
            lifeInsContriValue = itemView.findViewById(R.id.lifeInsContriValue);
            renewalContriValue = itemView.findViewById(R.id.renewalContriValue);
            monthTextView = itemView.findViewById(R.id.monthTextView);
            headerCellLayout = itemView.findViewById(R.id.headerCellLayout);
            scoreDetailsLayout = itemView.findViewById(R.id.scoreDetailsLayout);
        }
    }
}
