/*
 * Shows one employee's per-parameter scores as a grid and opens a bottom dialog when a cell is
 * tapped. newInstance puts the InvestmentScoreBean into the arguments. initViews reads it back,
 * fills the header and binds NewClientsAdapter over the bean's parameter array, and setListeners
 * then attaches the tap handler. A tap indexes that same array, picks a color and shows the
 * dialog; for rows flagged "Y" the dialog button starts AchDetailsActivity with values read from
 * the host, which must be an EmployeeScoreActivity.
 */
package com.example.nj_office.employeescorecard.fragments.scorefragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.employeescorecard.AchDetailsActivity;
import com.example.nj_office.employeescorecard.EmployeeScoreActivity;
import com.example.nj_office.employeescorecard.bean.InvestmentScoreBean;
import com.example.nj_office.employeescorecard.fragments.scorefragments.adapter.NewClientsAdapter;
import com.example.nj_office.utils.DetailClickListener;

public class ScoreDetailFragment extends BaseFragment {

    private GridView newClientsGridView;
    private InvestmentScoreBean investmentScoreBean;

    /**
     * The bean goes into the arguments under "INV_SCORE_BEAN", the key initViews reads, so it
     * survives when the framework recreates the fragment.
     */
    public static ScoreDetailFragment newInstance(InvestmentScoreBean investmentScoreBean) {

        Bundle args = new Bundle();
        ScoreDetailFragment showDetailFragment = new ScoreDetailFragment();
        args.putSerializable("INV_SCORE_BEAN", investmentScoreBean);
        showDetailFragment.setArguments(args);
        return showDetailFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_score_report_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first because it assigns newClientsGridView, which setListeners
        // attaches the handler to.
        initViews(view);
        setListeners();

    }

    @Override
    public void processFailure(int givenServiceCode) {

    }

    @Override
    public void processrequest(String response, String actionPerformed) throws Exception {

    }

    private void initViews(View view) {
        newClientsGridView = view.findViewById(R.id.newClientsGridView);
        TextView empNameTextView = view.findViewById(R.id.empNameTextView);
        TextView partnerCountTextView = view.findViewById(R.id.partnerCountText);
        TextView locationTextView = view.findViewById(R.id.locationTextView);
        locationTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_icon, 0, 0, 0);
        // Puts the location icon at the start of the text, with 10 px between them.
        locationTextView.setCompoundDrawablePadding(10);

        // getArguments() is dereferenced with no null check, so the fragment must be created
        // through newInstance.
        investmentScoreBean = (InvestmentScoreBean) getArguments().getSerializable("INV_SCORE_BEAN");
        if (investmentScoreBean != null) {
            empNameTextView.setText(investmentScoreBean.getMeName());
            locationTextView.setText(investmentScoreBean.getLocName());
            partnerCountTextView.setVisibility(View.VISIBLE);
            // The count is concatenated as it comes, so "12" shows as "12 Non-D Partners"; the
            // view is made visible only when a bean is present.
            partnerCountTextView.setText(investmentScoreBean.getTotNonDPartners() + " Non-D Partners");
        }
        setNewClientsAdapter();
    }

    private void setListeners() {
        newClientsGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showInvestmentDetail(position, view);
            }
        });
    }

    private void showInvestmentDetail(final int position, View view) {
        int[] colorArray = getActivity().getResources().getIntArray(R.array.scorecard_array);
        // Cells 0 to 5 take the color at their own index and cell 6 onward falls back to the first
        // color, so position 3 uses colorArray[3] and position 8 uses colorArray[0]. The resource
        // array needs at least six entries.
        int selectedPosition = colorArray[0];
        if (position < 6)
            selectedPosition = colorArray[position];

        String targetString = "TARGET";
        String achievementString = "ACHIEVEMENT";
        String targetData = Utils.getFormattedValue(investmentScoreBean.getLstParamDetailScoreBean()[position].getTarget(), true);
        String achievementData = Utils.getFormattedValue(investmentScoreBean.getLstParamDetailScoreBean()[position].getAchievement(), true);
        // TextUtils.isEmpty is true for both null and "", so such a row gets weightage labels
        // while its values still come from target and achievement.
        if (TextUtils.isEmpty(investmentScoreBean.getLstParamDetailScoreBean()[position].getParamId())) {
            targetString = "Recruitment Weightage";
            achievementString = "Business Weightage";
            targetData = Utils.getFormattedValue(investmentScoreBean.getLstParamDetailScoreBean()[position].getTarget(), true);
            achievementData = Utils.getFormattedValue(investmentScoreBean.getLstParamDetailScoreBean()[position].getAchievement(), true);
        }
        // selectedPosition is reassigned above, so it is not effectively final; this copy lets the
        // anonymous listener capture the chosen color.
        final int finalSelectedPosition = selectedPosition;
        // Calling equalsIgnoreCase on the literal makes a null flag simply false, and "y" also
        // matches.
        if ("Y".equalsIgnoreCase(investmentScoreBean.getLstParamDetailScoreBean()[position].getAchievementDisplayLink())) {
            Utils.showBottomDialog(getActivity(), new DetailClickListener() {
                @Override
                public void onButtonClick() {
                    Intent intent = new Intent(getActivity(), AchDetailsActivity.class);
                    // The month code and the MTD/YTD choice are read from the host when the button
                    // is pressed, not when the dialog opens.
                    intent.putExtra("MONTH", ((EmployeeScoreActivity) getActivity()).selectedMonthCode);
                    intent.putExtra("isMTDorYTD", ((EmployeeScoreActivity) getActivity()).isMTDYTD);
                    intent.putExtra("mecode", investmentScoreBean.getMeCode());
                    intent.putExtra("paramID", investmentScoreBean.getLstParamDetailScoreBean()[position].getParamId());
                    intent.putExtra("ach_percent", investmentScoreBean.getLstParamDetailScoreBean()[position].getAchPercentage());
                    // Sends the value taken from colorArray, not the grid position.
                    intent.putExtra("selected_color", finalSelectedPosition);
                    intent.putExtra("param_header", investmentScoreBean.getLstParamDetailScoreBean()[position].getParamName());
                    startActivity(intent);
                }
            }, investmentScoreBean.getLstParamDetailScoreBean()[position].getParamName(),
                    targetString, achievementString, targetData, achievementData, selectedPosition);

        } else {
            // Uses the overload without a click listener, so nothing here starts
            // AchDetailsActivity.
            Utils.showBottomDialog(getActivity(), investmentScoreBean.getLstParamDetailScoreBean()[position].getParamName(),
                    targetString, achievementString, targetData, achievementData, selectedPosition);
        }

        // View.setBackground exists only from API 16 (Jelly Bean). The tapped cell's background is
        // replaced by a 600 ms fade from gray to white.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            TransitionDrawable transitionDrawable = new TransitionDrawable(new ColorDrawable[]{
                    new ColorDrawable(getResources().getColor(R.color.colorGray)),
                    new ColorDrawable(Color.WHITE)});
            view.setBackground(transitionDrawable);
            transitionDrawable.startTransition(600);
        }
    }

    private void setNewClientsAdapter() {
        // This is the same array that showInvestmentDetail indexes by position, which keeps each
        // cell and its dialog data aligned.
        InvestmentScoreBean.LstParamDetailScoreBean[] lstParamDetailScoreBeans = investmentScoreBean.getLstParamDetailScoreBean();
        NewClientsAdapter newClientsAdapter = new NewClientsAdapter(getActivity(), lstParamDetailScoreBeans);
        newClientsGridView.setAdapter(newClientsAdapter);

    }
}
