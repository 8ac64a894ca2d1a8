/*
 * Shows a list of employee score cards, each row giving name, location, non-D partner count, the
 * period label and an overall percentage, with a grid of per-parameter scores that a tap on the
 * row expands or collapses. The context must be an EmployeeScoreActivity, because its period and
 * month fields are read by casting it. Expanded rows are kept by position in a sparse boolean
 * array that lives across getView calls. Tapping a grid cell opens a bottom dialog with that
 * parameter's target and achievement and, when the parameter is flagged for it, a button that
 * starts the achievement detail screen with the employee, parameter and colour passed as extras.
 */
package com.example.nj_office.employeescorecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.employeescorecard.AchDetailsActivity;
import com.example.nj_office.employeescorecard.EmployeeScoreActivity;
import com.example.nj_office.employeescorecard.bean.InvestmentScoreBean;
import com.example.nj_office.utils.DetailClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public class EmpScoreListAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<InvestmentScoreBean> mEmpScoreCardList;
    /**
     * Holds only expanded positions: true is put on expand and the key deleted on collapse, and
     * get returns false for an absent key, so every row starts collapsed.
     */
    private final SparseBooleanArray mExpandedPositions = new SparseBooleanArray();

    public EmpScoreListAdapter(Context context, ArrayList<InvestmentScoreBean> scoreCardList) {
        this.mContext = context;
        this.mEmpScoreCardList = scoreCardList;
    }

    @Override
    public int getCount() {
        return mEmpScoreCardList.size();
    }

    @Override
    public Object getItem(int position) {
        return mEmpScoreCardList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getView(final int listPosition, View convertView, ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // No holder is kept here, so the views below are looked up with findViewById on every
            // bind.
            convertView = inflater.inflate(R.layout.layout_score_list_item, null);
        }

        TextView empNameTextView = (TextView) convertView.findViewById(R.id.empNameTextView);
        TextView locationNameTextView = (TextView) convertView.findViewById(R.id.locationNameText);
        TextView partnerCountTextView = (TextView) convertView.findViewById(R.id.partnerCountText);
        TextView empPercentValueTextView = (TextView) convertView.findViewById(R.id.empPercentValueText);
        TextView mtdValueTextView = (TextView) convertView.findViewById(R.id.mtdValueText);
        final GridView listDetailGridView = (GridView) convertView.findViewById(R.id.expListGridView);
        // Visibility is restored from the stored state first, because a recycled row may still
        // show another position's grid state.
        listDetailGridView.setVisibility(mExpandedPositions.get(listPosition) ? View.VISIBLE : View.GONE);

        locationNameTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_icon, 0, 0, 0);
        locationNameTextView.setCompoundDrawablePadding(10);

        empNameTextView.setText(mEmpScoreCardList.get(listPosition).getMeName());
        locationNameTextView.setText(mEmpScoreCardList.get(listPosition).getLocName());
        partnerCountTextView.setText(mEmpScoreCardList.get(listPosition).getTotNonDPartners() + " Non-D Partners");
        // This cast throws ClassCastException if the adapter was built with any other context.
        mtdValueTextView.setText(((EmployeeScoreActivity) mContext).isMTDYTD);

        // The array is copied into a LinkedList because the list from Arrays.asList is fixed size
        // and its remove would throw UnsupportedOperationException.
        InvestmentScoreBean.LstParamDetailScoreBean[] lstParamDetailScoreBean = mEmpScoreCardList.get(listPosition).getLstParamDetailScoreBean();

        // The last entry holds the overall percentage; the rest go to the grid
        final List<InvestmentScoreBean.LstParamDetailScoreBean> finalInvestParamList = new LinkedList<>(Arrays.asList(lstParamDetailScoreBean));

        // An empty parameter array clears the overall percentage text.
        if (finalInvestParamList.size() > 0) {
            // With four entries, entry 3's percentage shows as, say, "72%" and is removed, leaving
            // entries 0 to 2 so grid positions line up with the indexes used in
            // showInvestmentDetail.
            empPercentValueTextView.setText(finalInvestParamList.get(finalInvestParamList.size() - 1).getAchPercentage() + "%");
            finalInvestParamList.remove(finalInvestParamList.size() - 1);
        } else {
            empPercentValueTextView.setText("");
        }

        // Each bind builds a new grid adapter over this row's trimmed list.
        final EmpScoreGridAdapter empScoreGridAdapter = new EmpScoreGridAdapter(mContext, finalInvestParamList);
        listDetailGridView.setAdapter(empScoreGridAdapter);

        // The listener captures this bind's list and row position and is replaced on every bind,
        // so a recycled row reports taps for the employee it now shows.
        listDetailGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showInvestmentDetail(finalInvestParamList, listPosition, position, empScoreGridAdapter);
            }
        });


        // Tapping the card toggles the grid between VISIBLE and GONE. The state is kept per
        // position, so a recycled row shows its own employee's state.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle reads the grid's current visibility, which matches the stored state
                // set at bind.
                if (listDetailGridView.getVisibility() == View.GONE) {
                    listDetailGridView.setVisibility(View.VISIBLE);
                    mExpandedPositions.put(listPosition, true);
                } else {
                    listDetailGridView.setVisibility(View.GONE);
                    mExpandedPositions.delete(listPosition);
                }
            }
        });
        return convertView;
    }

    /**
     * Shows nothing unless both target and achievement are non-empty. Labels default to TARGET and
     * ACHIEVEMENT, and both values are formatted with Utils.getFormattedValue(..., true). When the
     * display-link flag is "Y" the dialog also gets a listener whose button opens
     * AchDetailsActivity; otherwise the plain dialog is shown with the same texts and the cell's
     * colour.
     */
    private void showInvestmentDetail(final List<InvestmentScoreBean.LstParamDetailScoreBean> finalInvestParamList, final int parentPos, final int position, final EmpScoreGridAdapter empScoreGridAdapter) {
        String target = null, achieved = null;
        String targetValue = "TARGET", achieveValue = "ACHIEVEMENT";


        if (!TextUtils.isEmpty(finalInvestParamList.get(position).getTarget()) && !TextUtils.isEmpty(finalInvestParamList.get(position).getAchievement())) {
            target = Utils.getFormattedValue(finalInvestParamList.get(position).getTarget(), true);
            achieved = Utils.getFormattedValue(finalInvestParamList.get(position).getAchievement(), true);

            // An empty parameter id switches only the labels; the values are formatted exactly as
            // above.
            if (TextUtils.isEmpty(finalInvestParamList.get(position).getParamId())) {
                targetValue = "Recruitment Weightage";
                achieveValue = "Business Weightage";
                target = Utils.getFormattedValue(finalInvestParamList.get(position).getTarget(), true);
                achieved = Utils.getFormattedValue(finalInvestParamList.get(position).getAchievement(), true);
            }

            // The match ignores case, so "y" and "Y" both enable the link, and a null flag
            // compares false.
            if ("Y".equalsIgnoreCase(finalInvestParamList.get(position).getAchievementDisplayLink())) {
                Utils.showBottomDialog(mContext, new DetailClickListener() {
                    @Override
                    public void onButtonClick() {
                        // The extras are read when the button is tapped, so the month and period
                        // sent are the activity's values at that moment, not when the dialog
                        // opened.
                        Intent intent = new Intent(mContext, AchDetailsActivity.class);
                        intent.putExtra("MONTH", ((EmployeeScoreActivity) mContext).selectedMonthCode);
                        intent.putExtra("isMTDorYTD", ((EmployeeScoreActivity) mContext).isMTDYTD);
                        intent.putExtra("paramID", finalInvestParamList.get(position).getParamId());
                        intent.putExtra("mecode", mEmpScoreCardList.get(parentPos).getMeCode());
                        intent.putExtra("ach_percent", finalInvestParamList.get(position).getAchPercentage());
                        // Passes the same colour rule the grid cell uses, so the detail screen
                        // matches the tapped cell.
                        intent.putExtra("selected_color", empScoreGridAdapter.getSelectedColor(position));
                        intent.putExtra("param_header", finalInvestParamList.get(position).getParamName());
                        mContext.startActivity(intent);
                    }
                }, finalInvestParamList.get(position).getParamName(), targetValue, achieveValue,
                        target, achieved, empScoreGridAdapter.getSelectedColor(position));
            } else {
                Utils.showBottomDialog(mContext, finalInvestParamList.get(position).getParamName(), targetValue, achieveValue,
                        target, achieved, empScoreGridAdapter.getSelectedColor(position));

            }
        }
    }

}
