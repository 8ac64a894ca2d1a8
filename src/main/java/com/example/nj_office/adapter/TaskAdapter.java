/*
 * Shows allocated tasks in a RecyclerView, one row per TaskModel, with name, activity count,
 * status and time used over time allocated. The row colour comes from the model's row_color flag.
 * The hyperlink flag decides whether the add and recent/historical icons appear, and the activity
 * value and task id choose which of the two icons the recent button shows. Three listeners send
 * taps back to the caller: edit is always wired, while add and recent are wired only for
 * hyperlinked rows. The recent listener also gets a boolean telling recent from historical.
 */
package com.example.nj_office.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.utils.ListClickListener;
import com.example.nj_office.utils.RecentListClick;
import com.example.nj_office.utils.TaskModel;

import java.util.ArrayList;

public class TaskAdapter extends RecyclerView.Adapter<TaskAdapter.MyViewHolder> {

    private Context context;
    private ArrayList<TaskModel> taskList;
    /**
     * Receives taps on the edit icon, which is wired on every row.
     */
    private ListClickListener editClickListener;
    /**
     * Its extra boolean is true when the recent-activity icon was tapped and false for the
     * historical icon.
     */
    private RecentListClick recentClickListener;
    /**
     * Receives taps on the add icon, which is only shown for hyperlinked rows.
     */
    private ListClickListener addlistClickListener;

    public TaskAdapter(Context context, ArrayList<TaskModel> taskList, ListClickListener editClickListener, RecentListClick recentClickListener, ListClickListener addlistClickListener) {
        this.context = context;
        this.taskList = taskList;
        this.editClickListener = editClickListener;
        this.recentClickListener = recentClickListener;
        this.addlistClickListener = addlistClickListener;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView taskNameTv,statusTv,activityTv,timeUsedTv,timeAllocTv;
        private ImageView edtImg,recentImg,addImg;
        private RelativeLayout relativeLayout;


        public MyViewHolder(View itemView) {
            super(itemView);
            taskNameTv = (TextView) itemView.findViewById(R.id.tv_task_name);
            statusTv = (TextView) itemView.findViewById(R.id.tv_task_status);
            activityTv = (TextView) itemView.findViewById(R.id.tv_task_no);
            timeUsedTv = (TextView) itemView.findViewById(R.id.tv_task_used_time);
            timeAllocTv = (TextView) itemView.findViewById(R.id.tv_task_total_time);
            edtImg = (ImageView) itemView.findViewById(R.id.img_edt_task);
            recentImg = (ImageView) itemView.findViewById(R.id.img_recent_task);
            addImg = (ImageView) itemView.findViewById(R.id.img_add_task);
            relativeLayout = (RelativeLayout) itemView.findViewById(R.id.relative_task);

        }
    }

    @NonNull
    @Override
    public TaskAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_task_allocated, parent, false);
        return new TaskAdapter.MyViewHolder(v);
    }

    /**
     * The annotation covers View.setBackground, which needs API 16, used below for the row colour.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBindViewHolder(@NonNull TaskAdapter.MyViewHolder holder, final int position) {
        final TaskModel taskModel = taskList.get(position);
        holder.taskNameTv.setText(taskModel.getTaskName());
        holder.activityTv.setText(taskModel.getActivity());
        holder.statusTv.setText(taskModel.getStatus());
        holder.timeAllocTv.setText(taskModel.getTimeAlloc());
        // Used time carries a trailing " / " and allocated time sits in its own view, so "3" and
        // "8" read as "3 / 8" side by side.
        holder.timeUsedTv.setText(taskModel.getTimeUsed() + " / ");
        // Any row_color other than the NORMAL string resource, including a different case, counts
        // as highlighted, giving red text on the red opaque background.
        if (!taskModel.getRow_color().equals(context.getString(R.string.NORMAL))) {
            holder.taskNameTv.setTextColor(Color.RED);
            // A colour resource loaded through getDrawable yields a plain colour drawable, which
            // is used here as the row background.
            holder.relativeLayout.setBackground(context.getResources().getDrawable(R.color.colorRedOpaque));
        } else {
            holder.taskNameTv.setTextColor(context.getResources().getColor(R.color.colorGlowText));
            holder.relativeLayout.setBackground(context.getResources().getDrawable(android.R.color.transparent));
        }
        // The match ignores case, so "yes" and "Yes" both enable the add and recent icons.
        if (taskModel.getHyperlink().equalsIgnoreCase(context.getString(R.string.YES))) {
            holder.addImg.setVisibility(View.VISIBLE);
            // The activity is trimmed before comparing, so " 0 " also counts as zero. Zero
            // activity or task id "111" selects the historical icon instead of the recent one.
            if (!taskModel.getActivity().trim().equals("0") && !taskModel.getTaskId().equals("111")) {
                holder.recentImg.setVisibility(View.VISIBLE);
                holder.recentImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_recent_activity_comon));
                holder.recentImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // true marks the recent-activity view for the caller.
                        recentClickListener.onListClicked(v, position, taskModel, true);
                    }
                });

            } else {
                holder.recentImg.setVisibility(View.VISIBLE);
                holder.recentImg.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_historcal_activity));
                holder.recentImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // false marks the historical view for the caller.
                        recentClickListener.onListClicked(v, position, taskModel, false);
                    }
                });
            }
            holder.addImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addlistClickListener.onListClicked(v, position, taskModel);
                }
            });
        } else {
            // Rows without a hyperlink hide both icons, so their click listeners cannot be
            // reached.
            holder.addImg.setVisibility(View.GONE);
            holder.recentImg.setVisibility(View.GONE);
        }
        // Edit is wired regardless of the hyperlink flag, so every row can be edited.
        holder.edtImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editClickListener.onListClicked(v, position, taskModel);
            }
        });

    }

    @Override
    public int getItemCount() {
        return taskList.size();
    }

}
