/*
 * Lets the user pick a reporting period and, when several are available, an employee, then fetches
 * and shows that employee's monthly scores. initViews loads the employee list, builds the filter
 * dialog, sends a "getInvMonthlyScoreDetail" request and attaches a pager adapter that starts
 * empty. The period buttons and the dialog's apply button send the request again with
 * selectedPeriod and newMeCode. processrequest hands the response to parseInvMonthlyResp, which
 * groups the beans by parameter id into an ordered map and passes it to the adapter. The chosen
 * employee code is also written to the "SELECTED_TRENDS_EMP" preference, which
 * TrendsDetailFragment reads to pick its labels and colors.
 */
package com.example.nj_office.employeescorecard.fragments.trendsfragments;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.employeescorecard.EmployeeScoreActivity;
import com.example.nj_office.employeescorecard.adapter.TrendsReportAdapter;
import com.example.nj_office.employeescorecard.bean.MonthlyScoreBean;
import com.example.nj_office.employeescorecard.fragments.trendsfragments.bean.InvEmpBean;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.customradiogroup.PresetValueButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendsReportFragment extends BaseFragment implements View.OnClickListener {
    private TextView empNameHeaderTextView, dateTextView, noRecordFoundText;
    private ImageView empFilterImageView;
    private PresetValueButton currentFYBtn, sixMonthBtn, yearRBtn;
    private LinearLayout filterLayout;
    private TrendsReportAdapter trendsReportAdapter;
    /**
     * An empty newMeCode makes getTrendsParams fall back to the "SEL_MECODE" preference.
     */
    private String selectedPeriod = "current_fy", newMeCode = "";
    /**
     * These hold the employee picked in the dialog; they reach newMeCode only when the apply
     * button is pressed.
     */
    public String selectedEmpCode, selectedEmpName;
    Dialog mDialogFilter;
    private ViewPager trendsReportPager;

    public static TrendsReportFragment newInstance() {
        TrendsReportFragment trendsReportFragment = new TrendsReportFragment();
        Bundle bundle = new Bundle();

        trendsReportFragment.setArguments(bundle);
        return trendsReportFragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_trends_report, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();
    }

    private void initViews(View view) {
        dateTextView = (TextView) view.findViewById(R.id.dateTextView);

        // The host must be EmployeeScoreActivity; its selected month name, month code and MTD/YTD
        // value are all read by casting getActivity().
        dateTextView.setText(((EmployeeScoreActivity) getActivity()).selectedMonthName);

        empNameHeaderTextView = (TextView) view.findViewById(R.id.empNameHeaderTextView);

        noRecordFoundText = (TextView) view.findViewById(R.id.noRecordFoundText);
        empFilterImageView = (ImageView) view.findViewById(R.id.empFilterImageView);
        empFilterImageView.setColorFilter(Color.rgb(255, 255, 255));
        filterLayout = (LinearLayout) view.findViewById(R.id.filterLayout);
        currentFYBtn = (PresetValueButton) view.findViewById(R.id.currentFYBtn);
        sixMonthBtn = (PresetValueButton) view.findViewById(R.id.sixMonthBtn);
        yearRBtn = (PresetValueButton) view.findViewById(R.id.yearRBtn);
        trendsReportPager = (ViewPager) view.findViewById(R.id.trendsReportViewPager);
        ArrayList<FillComboBean> invEmpList = Utils.getArrayList(getActivity(), "getInvImmediateEmployees");
        setViewForFilterDialog(invEmpList);
        // With no employees newMeCode stays empty and the request uses the "SEL_MECODE" preference
        // instead.
        if (invEmpList.size()>0)  newMeCode=invEmpList.get(0).getCode();
        getTrendsData(selectedPeriod, newMeCode);
        trendsReportPager.setClipToPadding(false);
        // Turning off clip-to-padding with 60 px left and 20 px right padding lets neighbouring
        // pages show at the edges, 8 px apart.
        trendsReportPager.setPadding(60, 0, 20, 0);
        trendsReportPager.setPageMargin(8);
        // The adapter starts with an empty map and is filled through updateData once a response is
        // parsed.
        trendsReportAdapter = new TrendsReportAdapter(getActivity(), getChildFragmentManager(), new LinkedHashMap<String, ArrayList<MonthlyScoreBean>>());
        trendsReportPager.setAdapter(trendsReportAdapter);
        trendsReportPager.setCurrentItem(0);
    }

    private void setListeners() {
        currentFYBtn.setOnClickListener(this);
        sixMonthBtn.setOnClickListener(this);
        yearRBtn.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
    }

    private void setViewForFilterDialog(final ArrayList<FillComboBean> invEmpList) {

        mDialogFilter = new Dialog(getActivity());
        // Transparent background and no title leave only the filter layout visible.
        mDialogFilter.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mDialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogFilter.setContentView(R.layout.filter_popup_trends);
        final TextView filterEmpTextView = (TextView) mDialogFilter.findViewById(R.id.filterEmpTextView);
        final TextView filterDesigTextView = (TextView) mDialogFilter.findViewById(R.id.filterDesigTextView);
        Utils.setDarkDrawables(ContextCompat.getDrawable(getActivity(), R.drawable.ic_designation_icon), filterDesigTextView);
        final TextView filterLocTextView = (TextView) mDialogFilter.findViewById(R.id.filterLocTextView);
        filterLocTextView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_location_dark, 0, 0, 0);
        filterLocTextView.setCompoundDrawablePadding(10);
        TextView filterMTDYTDTextView = (TextView) mDialogFilter.findViewById(R.id.filterMTDYTDTextView);
        Utils.setDarkDrawables(ContextCompat.getDrawable(getActivity(), R.drawable.ic_calendar_label), filterMTDYTDTextView);
        filterMTDYTDTextView.setText(((EmployeeScoreActivity) getActivity()).isMTDYTD);
        Button applyTrendsFilterBtn = (Button) mDialogFilter.findViewById(R.id.applyTrendsFilterBtn);

        final ListViewDialog employeeFilterDialog = new ListViewDialog(mDialogFilter.getContext(), "employees", invEmpList);
        employeeFilterDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean selectedItem) {
                filterEmpTextView.setText(selectedItem.getName());
                selectedEmpCode = selectedItem.getCode();
                selectedEmpName = selectedItem.getName();
                InvEmpBean empBean = getSelectedEmp();
                filterDesigTextView.setText(empBean.getDesigDesc());
                filterLocTextView.setText(empBean.getLocName());
            }
        });
        // The first employee is preselected and written to the preference, so detail pages see a
        // code even before any apply.
        if (invEmpList.size()>0) {
               FillComboBean empBean=invEmpList.get(0);
            selectedEmpCode = empBean.getCode();
            selectedEmpName = empBean.getName();
            SharedPrefsUtils.setStringPreference(getActivity(),"SELECTED_TRENDS_EMP",selectedEmpCode);
            filterEmpTextView.setText(selectedEmpName);
            empNameHeaderTextView.setText(selectedEmpName);
            // With exactly one employee there is nothing to choose, so the filter entry is hidden;
            // with more, the dialog shows the first one's designation and location and marks it
            // selected.
            if (invEmpList.size()==1) filterLayout.setVisibility(View.GONE);
            else {
                filterLayout.setVisibility(View.VISIBLE);
                InvEmpBean selectedEmp=getSelectedEmp();
                filterDesigTextView.setText(selectedEmp.getDesigDesc());
                filterLocTextView.setText(selectedEmp.getLocName());
                employeeFilterDialog.setSelectedItemPosition(empBean);
            }
        }

        filterEmpTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                employeeFilterDialog.show();
            }
        });

        applyTrendsFilterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Applying commits the pending choice to newMeCode, the preference and the header,
                // then fetches again with the current period.
                mDialogFilter.dismiss();
                newMeCode = selectedEmpCode;
                SharedPrefsUtils.setStringPreference(getActivity(),"SELECTED_TRENDS_EMP",newMeCode);
                empNameHeaderTextView.setText(selectedEmpName);
                getTrendsData(selectedPeriod, newMeCode);
            }
        });
        // The window attributes are copied first so that only the width changes, to fill the
        // screen.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(mDialogFilter.getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        mDialogFilter.getWindow().setAttributes(params);
    }

    /**
     * Finds the activity's employee bean whose child ME code matches selectedEmpCode and falls
     * back to the first one, so the activity's list must be non-empty.
     */
    private InvEmpBean getSelectedEmp() {
        for (InvEmpBean invEmp : ((EmployeeScoreActivity) getActivity()).invEmpList) {
            if (invEmp.getChildMeCode().equals(selectedEmpCode))
                return invEmp;
        }
        return ((EmployeeScoreActivity) getActivity()).invEmpList.get(0);
    }

    private ArrayList<NameValuePair> getTrendsParams(String processid, String period, String meCode) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", processid));
        // A null or empty meCode sends the "SEL_MECODE" preference instead.
        if (TextUtils.isEmpty(meCode))
            nameValuePairs.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));

        else
            nameValuePairs.add(new BasicNameValuePair("mecode", meCode));
        nameValuePairs.add(new BasicNameValuePair("month", ((EmployeeScoreActivity) getActivity()).selectedMonthCode));
        nameValuePairs.add(new BasicNameValuePair("period", period));
        nameValuePairs.add(new BasicNameValuePair("isMTDorYTD", ((EmployeeScoreActivity) getActivity()).isMTDYTD));
        return nameValuePairs;
    }

    private void getTrendsData(String period, String meCode) {
        // The tag "getInvMonthlyScoreDetail" is what routes the response back to processrequest.
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_SCORECARD, true, "getInvMonthlyScoreDetail", getTrendsParams("getInvMonthlyScoreDetail", period, meCode));
    }

    @Override
    public void onClick(View v) {
        // Period buttons re-fetch for the applied employee in newMeCode, not a choice still
        // pending in the dialog.
        switch (v.getId()) {
            case R.id.currentFYBtn:
                selectedPeriod = "current_fy";
                getTrendsData(selectedPeriod, newMeCode);
                break;
            case R.id.sixMonthBtn:
                selectedPeriod = "six_month";
                getTrendsData(selectedPeriod, newMeCode);
                break;
            case R.id.yearRBtn:
                selectedPeriod = "twelve_month";
                getTrendsData(selectedPeriod, newMeCode);
                break;
            case R.id.filterLayout:
                // The check keeps a tap on an open dialog from calling show again.
                if (mDialogFilter != null && !mDialogFilter.isShowing())
                    mDialogFilter.show();
                break;
        }
    }

    private void parseInvMonthlyResp(String trendsResp) throws JSONException {
        JSONObject jsonObj = new JSONObject(trendsResp);
        // A non-success status shows the server message; a success with an empty array shows the
        // no-record text and hides the pager.
        if (jsonObj.getString("status").equals("success")) {
            jsonObj = jsonObj.getJSONObject("data");
            JSONArray trendsDataJSONArray = jsonObj.getJSONArray("monthlyScoreDetail");
            if (trendsDataJSONArray.length()>0) {
                trendsReportPager.setVisibility(View.VISIBLE);
                noRecordFoundText.setVisibility(View.GONE);
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<MonthlyScoreBean>>() {
                }.getType();
                // Gson maps each JSON element onto a MonthlyScoreBean by field name.
                ArrayList<MonthlyScoreBean> monthlyScoreBeanList = gson.fromJson(trendsDataJSONArray.toString(), listType);
                trendsReportAdapter.updateData(getTrendsMap(monthlyScoreBeanList));
            } else {
                noRecordFoundText.setVisibility(View.VISIBLE);
                trendsReportPager.setVisibility(View.GONE);
            }
        } else {
            Common.showalert(jsonObj.getString("message"), getActivity());
        }
    }

    /**
     * Grouping keeps the order in which parameter ids first appear, e.g. beans for params A, B, A
     * give {A: [first A, second A], B: [B]}.
     */
    private LinkedHashMap<String, ArrayList<MonthlyScoreBean>> getTrendsMap(ArrayList<MonthlyScoreBean> monthlyScoreBeanList) {
        LinkedHashMap<String, ArrayList<MonthlyScoreBean>> scoreList = new LinkedHashMap<>();
        for (MonthlyScoreBean monthlyScoreBean : monthlyScoreBeanList) {

            if (scoreList.containsKey(monthlyScoreBean.getParamId())) {
                scoreList.get(monthlyScoreBean.getParamId()).add(monthlyScoreBean);
            } else {
                ArrayList<MonthlyScoreBean> tempList = new ArrayList<>();
                tempList.add(monthlyScoreBean);
                scoreList.put(monthlyScoreBean.getParamId(), tempList);
            }
        }
        return scoreList;
    }

    @Override
    public void processrequest(String issueResp, String TAG) throws Exception {
        // Only the "getInvMonthlyScoreDetail" tag is handled; any other tag is ignored.
        switch (TAG) {
            case "getInvMonthlyScoreDetail":
                parseInvMonthlyResp(issueResp);
                break;
        }

    }

    /**
     * Request failures are ignored, so the pager keeps whatever it last showed.
     */
    @Override
    public void processFailure(int TAG) {

    }
}
