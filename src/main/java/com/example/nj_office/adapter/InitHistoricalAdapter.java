/*
 * Shows historical business-initiative entries in a RecyclerView, one row per HistoricalModel.
 * Every row shows the execution date, allocated time and activity description. The remark then
 * chooses between two layouts. A remark of "DONE" shows a done marker and hides the
 * achievement/target block. Any other remark is shown as the achievement next to the
 * business-initiative target. No click handling is attached in this class.
 */
package com.example.nj_office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.RecentClickListener;

import java.util.ArrayList;

public class InitHistoricalAdapter extends RecyclerView.Adapter<InitHistoricalAdapter.MyHolderView> {
    private Context context;
    private ArrayList<HistoricalModel> historicalList;
    private RecentClickListener recentClickListener;

    public InitHistoricalAdapter(Context context, ArrayList<HistoricalModel> historicalList){
        this.context=context;
        this.historicalList=historicalList;
    }

    @NonNull
    @Override
    public MyHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_history_init,parent,false);
        return new InitHistoricalAdapter.MyHolderView(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolderView holder, final int position) {
        final HistoricalModel historyModel= historicalList.get(position);
        // Logs each bound activity description under the DOERLOGF tag through DoerUtils.doerLog.
        DoerUtils.doerLog("DOERLOGF",historyModel.getActivityDescription());
        // Keeping the holder out of the recycle pool means the marker and block visibility chosen
        // below stay with this item's row.
        holder.setIsRecyclable(false);
        holder.executionDateTv.setText(historyModel.getExecutionDate());
        holder.timeAllocatedTv.setText(historyModel.getTimeAllocated());
        holder.taskNameTv.setText(historyModel.getActivityDescription());
        // The match ignores case, so "done" or "Done" also counts as finished. Both branches set
        // the visibility of both the marker and the block, so each bind fully decides which one
        // appears.
        if(historyModel.getRemark().equalsIgnoreCase("DONE")){
            holder.taskDoneMarker.setVisibility(View.VISIBLE);
            holder.linearLayout.setVisibility(View.GONE);
        }else {
            holder.taskDoneMarker.setVisibility(View.GONE);
            holder.linearLayout.setVisibility(View.VISIBLE);
            // In this branch the remark is read as the achievement value and shown beside the
            // target, for example remark "3" with target "5".
            holder.achiTv.setText(historyModel.getRemark());
            holder.targetTv.setText(historyModel.getBusinessInittarget());
        }




    }

    @Override
    public int getItemCount() {
        return historicalList.size();
    }

    public class MyHolderView extends RecyclerView.ViewHolder {

        private TextView executionDateTv,timeAllocatedTv,taskNameTv,achiTv,targetTv;
        private TextView taskDoneMarker;
        /**
         * Holds the achievement and target views, and is hidden as a unit for finished rows.
         */
        private LinearLayout linearLayout;

        public MyHolderView(View itemView ) {
            super(itemView);

            executionDateTv=(TextView)itemView.findViewById(R.id.txt_exec_dte_historical_init);
            timeAllocatedTv=(TextView)itemView.findViewById(R.id.txt_time_allocted_historical_init);
            taskNameTv=(TextView)itemView.findViewById(R.id.txt_tname_historical_init);
            achiTv=(TextView)itemView.findViewById(R.id.txt_achiv_historical_inti);
            targetTv=(TextView)itemView.findViewById(R.id.txt_target_historical_init);
            taskDoneMarker=(TextView)itemView.findViewById(R.id.img_task_done);
            linearLayout=(LinearLayout)itemView.findViewById(R.id.linearLayout_histinit);
        }

    }
}
