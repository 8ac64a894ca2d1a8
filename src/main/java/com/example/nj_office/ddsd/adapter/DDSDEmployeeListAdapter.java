/*
 * Lists employees under sticky headers, using one row layout and one header layout. Grouping comes
 * from getHeaderId, which returns each employee's id, and a header shows the designation of the
 * row at that position. Binding marks the employee whose code equals the stored "SEL_MECODE"
 * preference. A tap sets one of three static flags in Constants and then passes the employee to
 * the listener. enableSearch switches the in-row designation on or off and rebinds every row.
 */
package com.example.nj_office.ddsd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.bean.EmpDetail;
import com.example.nj_office.ddsd.util.ItemClickListener;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.ddsd.util.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.example.nj_office.ddsd.util.timehop.stickyheadersrecyclerview.sample.RecyclerArrayAdapter;
import com.example.nj_office.utils.Constants;

public class DDSDEmployeeListAdapter extends
        RecyclerArrayAdapter<EmpDetail, RecyclerView.ViewHolder> implements
        StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
    private ItemClickListener<EmpDetail> clickListener;
    private Context mContext;
    /**
     * Starts false, so designations stay hidden in rows until enableSearch(true) is called.
     */
    private boolean isSearchEnabled = false;

    public DDSDEmployeeListAdapter(Context context, ItemClickListener<EmpDetail> listener) {
        mContext = context;
        clickListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent, int viewType) {
        View view = null;
        // getItemViewType always returns 0, so this case always runs; any other type would leave
        // view null, and RecyclerView.ViewHolder rejects a null itemView.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.emplist_designationwise, parent, false);
                break;
        }

        // Anonymous subclass because RecyclerView.ViewHolder is abstract; child views are looked
        // up again on every bind instead of being cached.
        return new RecyclerView.ViewHolder(view) {
        };

    }

    @Override
    public long getHeaderId(int position) {
        // Positions at or past the item count get header id 0 instead of reaching getItem and
        // going out of range.
        if (position >= getItemCount()) return 0;
        return getItem(position).getId();
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    public void enableSearch(boolean enableSearch) {
        isSearchEnabled = enableSearch;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(
            ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.emplist_stickyheader, parent, false);
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final EmpDetail emp = getItem(position);

        TextView empName = holder.itemView
                .findViewById(R.id.text_employee_title);
        TextView initialText = holder.itemView
                .findViewById(R.id.initialsTextView);
        TextView empDesignation = (TextView) holder.itemView
                .findViewById(R.id.employee_designation);

        initialText.setText(Utils.getInitials(emp.getEmpName()));
        empName.setText(emp.getEmpName());
        empDesignation.setText(emp.getEmpDesignation());

        // Visibility is set on both branches because recycled rows keep whatever state their
        // previous bind left.
        if (isSearchEnabled == true) {
            empDesignation.setVisibility(View.VISIBLE);
        } else {
            empDesignation.setVisibility(View.GONE);
        }
        // The else branch clears the checkmark and restores gray for the same reason: without it,
        // a recycled row could keep the selected look of another employee.
        if (emp.getEmpCode().equals(SharePreferenceUtils.getLocalStorage("SEL_MECODE", mContext))) {
            empName.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.checked, 0);
            empName.setTextColor(ContextCompat.getColor(mContext, R.color.colorDDSD));
        } else {
            empName.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            empName.setTextColor(ContextCompat.getColor(mContext, R.color.gray));
        }

        // A new listener is attached on each bind and captures this row's employee, so a recycled
        // view always reports its current employee.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Exact, case-sensitive designation matches choose the flag; these flags are only
                // set to true here and are never cleared by this adapter.
                if (emp.getEmpDesignation().equals("Agency Managers")) {
                    Constants.isSelectedAm = true;
                } else if (emp.getEmpDesignation().equals("Fundz Express Managers")) {
                    Constants.isSelectedXp = true;
                } else {
                    Constants.isEmpSelected = true;
                }
                clickListener.itemClicked(emp);
            }
        });

    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder,
                                       int position) {
        // Same bound check as getHeaderId, so a header asked for past the end is left unbound.
        if (position >= getItemCount()) return;
        TextView homescreen_txtviewheader = (TextView) holder.itemView
                .findViewById(R.id.homescreen_txtviewHeader);
        homescreen_txtviewheader.setText(getItem(position).getEmpDesignation());

    }
}
