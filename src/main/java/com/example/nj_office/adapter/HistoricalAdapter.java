/*
 * Lists historical activity entries in a RecyclerView and, when a RecentClickListener is supplied,
 * offers an edit button on rows whose execution date passes a date check. Each bind fills the
 * date, allocated time, task name and an expandable remark from a HistoricalModel. It then parses
 * the execution date with a fixed pattern and passes the parsed date and the current date to
 * DoerUtils.compareDate, and the result decides whether the edit button is shown. The two
 * constructors differ only in the listener, and its presence switches the edit feature on or off
 * for the whole list.
 */
package com.example.nj_office.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.ExpandableTextView;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.RecentClickListener;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class HistoricalAdapter extends RecyclerView.Adapter<HistoricalAdapter.MyHolderView> {
    private Context context;
    private ArrayList<HistoricalModel> historicalList;
    /**
     * Left null by the two-argument constructor, and onBindViewHolder treats null as "no edit
     * button on any row".
     */
    private RecentClickListener recentClickListener;

    public HistoricalAdapter(Context context, ArrayList<HistoricalModel> historicalList){
        this.context=context;
        this.historicalList=historicalList;
    }


    public HistoricalAdapter(Context context, ArrayList<HistoricalModel> historicalList, RecentClickListener recentClickListener ){
        this.context=context;
        this.historicalList=historicalList;
        this.recentClickListener=recentClickListener;
    }

    @NonNull
    @Override
    public MyHolderView onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_historical_activity,parent,false);
        return new HistoricalAdapter.MyHolderView(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyHolderView holder, final int position) {
        final HistoricalModel historyModel= historicalList.get(position);
        // The holder is kept out of the recycle pool, so the visibility and click listener set on
        // the edit button for one item are not carried into a different item's row.
        holder.setIsRecyclable(false);
        // The execution date string shown here is the same one parsed below, so its format must
        // match the pattern.
        holder.executionDateTv.setText(historyModel.getExecutionDate());
        holder.timeAllocatedTv.setText(historyModel.getTimeAllocated());
        holder.activityDescTv.setText(historyModel.getRemark());
        holder.taskNameTv.setText(historyModel.getActivityDescription());

        // The pattern expects a day, then a month number that needs no zero padding, then a
        // four-digit year, joined by hyphens. The US locale keeps the parsing of digits
        // independent of the device locale.
        SimpleDateFormat sd=new SimpleDateFormat("dd-M-yyyy", Locale.US);
        // Stays false when parsing fails, so a date that does not match the pattern never enables
        // editing.
        boolean isEdit=false;
        try {
            isEdit = DoerUtils.compareDate(new Date(),sd.parse(historyModel.getExecutionDate()));

        } catch (ParseException e) {
            e.printStackTrace();
        }

        // With no listener the button is hidden; with a listener it is shown and wired only when
        // the date check passes.
        if(recentClickListener==null){
            holder.editBtn.setVisibility(View.GONE);
        }else if(isEdit){
            holder.editBtn.setVisibility(View.VISIBLE);
            holder.editBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands back the position and model captured at bind time, so the caller can
                    // update that entry.
                    recentClickListener.onEditBtnClicked(v,position,historyModel);
                }
            });
        }





    }

    @Override
    public int getItemCount() {
        return historicalList.size();
    }

    public class MyHolderView extends RecyclerView.ViewHolder {

        private TextView executionDateTv,timeAllocatedTv,taskNameTv;
        /**
         * The remark goes into an ExpandableTextView, while the activity description is shown in
         * the plain task name view.
         */
        private ExpandableTextView activityDescTv;
        private ImageView editBtn;

        public MyHolderView(View itemView ) {
            super(itemView);

            executionDateTv=(TextView)itemView.findViewById(R.id.txt_exec_dte_induction);
            timeAllocatedTv=(TextView)itemView.findViewById(R.id.txt_time_allocted_induction);
            activityDescTv=(ExpandableTextView) itemView.findViewById(R.id.txt_activity_desc_induction);
            editBtn=(ImageView)itemView.findViewById(R.id.img_edit_custom);
            taskNameTv=(TextView)itemView.findViewById(R.id.txt_tname_induction);
        }

    }
}
