/*
 * Hosts an employee's scorecard as a two-page pager switched by Scores and Trends radio buttons,
 * with a filter dialog for month and MTD/YTD. On creation it builds an empty filter dialog and
 * requests the month list. The "getInvMonths" reply rebuilds the dialog around those months,
 * preselects the server's default month and at once requests the immediate employees for it. The
 * "getInvImmediateEmployees" reply fills invEmpList, saves the employees as code/name beans and
 * only then attaches the pager adapter. Applying the filter reruns the employee request; the
 * month, MTD/YTD and employee fields are public and kept current by the dialog and the replies.
 */
package com.example.nj_office.employeescorecard;

import android.app.Dialog;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SegmentedGroup;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.employeescorecard.adapter.EmpScoreCardAdapter;
import com.example.nj_office.employeescorecard.fragments.trendsfragments.bean.InvEmpBean;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.NonSwipeableViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EmployeeScoreActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    //VIEWs
    private ImageView backButton;
    private ImageView filterButton;
    private RadioButton scoresRadioBtn;
    private RadioButton trendsRadioBtn;

    /**
     * Public, so code holding this activity can reach it; its adapter is replaced each time
     * employees load.
     */
    public NonSwipeableViewPager empScoreCardPager;

    /**
     * Starts as "MTD" and changes only through the two radio listeners in the filter dialog.
     */
    public String isMTDYTD = "MTD";
    /**
     * Sent under the "month" key in the employee request; set from the server default, from the
     * dialog's preselection or from a picker choice.
     */
    public String selectedMonthCode;
    public String selectedMonthName;
    /**
     * Replaced by a new Dialog on each setViewForFilterDialog call, so the filter button always
     * shows the latest one.
     */
    Dialog mDialogFilter;

    //VARS
    public ArrayList<InvEmpBean> invEmpList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empscorecard);
        // An exception from initViews is printed and onCreate continues; with the empty month list
        // it passes, no date is converted.
        try {
            initViews();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        setListeners();
        // The month request starts the chain; nothing else is requested until its reply arrives.
        getInvMonthDetails();
    }

    private void initViews() throws ParseException {
        backButton = findViewById(R.id.backButton);
        backButton.setColorFilter(new LightingColorFilter(0xFF000000, getResources().getColor(R.color.colorPrimary)));

        filterButton = findViewById(R.id.filterButton);
        filterButton.setColorFilter(new LightingColorFilter(0xFF000000, getResources().getColor(R.color.colorPrimary)));

        TextView header = findViewById(R.id.titleTextView);
        TextView selectedEmp = findViewById(R.id.selEmpNameTextView);
        header.setText(getIntent().getStringExtra("title"));
        selectedEmp.setText(getIntent().getStringExtra("NAME"));

        SegmentedGroup switchButton = findViewById(R.id.radiogroup_empscorecard);
        scoresRadioBtn = findViewById(R.id.scoresRadioBtn);
        trendsRadioBtn = findViewById(R.id.trendsRadioBtn);

        empScoreCardPager = findViewById(R.id.viewpager_empscorecard);

        invEmpList = new ArrayList<>();

        // An empty placeholder dialog gives the filter button something to show before the months
        // arrive.
        setViewForFilterDialog(new ArrayList<>(), "");
    }

    private void setListeners() {
        backButton.setOnClickListener(this);
        filterButton.setOnClickListener(this);
        scoresRadioBtn.setOnCheckedChangeListener(this);
        trendsRadioBtn.setOnCheckedChangeListener(this);
    }

    private void setViewForFilterDialog(ArrayList<FillComboBean> fillComboBeans, String defaultMonth) throws ParseException {

        // Each call builds a fresh dialog with fresh listeners; the previous one is simply
        // dropped.
        mDialogFilter = new Dialog(this);
        mDialogFilter.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // requestWindowFeature must come before setContentView, or Android throws.
        mDialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogFilter.setContentView(R.layout.filter_popup_empscorecard);

        final TextView filterMonthTextView = mDialogFilter.findViewById(R.id.filterMonthTextView);
        Utils.setBlueDrawables(ContextCompat.getDrawable(this, R.drawable.ic_calendar_label), filterMonthTextView);
        Button submitButton = mDialogFilter.findViewById(R.id.applyFilterBtn);

        // Despite its variable name, this picker lists the month beans passed in.
        final ListViewDialog empListDialog = new ListViewDialog(mDialogFilter.getContext(), getString(R.string.ddsd_viewfor_header), fillComboBeans);

        RadioButton mtdRadbtn = mDialogFilter.findViewById(R.id.rbtn_MTD);
        RadioButton ytdRadBtn = mDialogFilter.findViewById(R.id.rbtn_YTD);
        mtdRadbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking the button's own state means only the newly checked radio writes
                // isMTDYTD.
                if (buttonView.isChecked()) {
                    isMTDYTD = "MTD";
                }
            }
        });

        ytdRadBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (buttonView.isChecked()) {
                    isMTDYTD = "YTD";
                }
            }
        });

        empListDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(final FillComboBean selection) {
                try {
                    // The converted text is only for display; the raw code goes to
                    // selectedMonthCode for the request. If conversion throws, the label keeps its
                    // old text but the code still updates.
                    selectedMonthName = Utils.getConvertedDate(selection.getName());
                    filterMonthTextView.setText(selectedMonthName);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                selectedMonthCode = selection.getCode();
            }
        });

        int position = getSelectedPosition(fillComboBeans, defaultMonth);

        // Preselects the default month in both the label and the picker, so the first apply sends
        // it.
        if (position < fillComboBeans.size()) {
            FillComboBean bean = fillComboBeans.get(position);
            selectedMonthCode = bean.getCode();
            selectedMonthName = Utils.getConvertedDate(bean.getName());
            filterMonthTextView.setText(selectedMonthName);
            empListDialog.setSelectedItemPosition(bean);
        }

        filterMonthTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                empListDialog.show();
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply to this request rebuilds the pager through parseInvEmployees and
                // setPagerAdapter.
                mDialogFilter.dismiss();
                getInvEmployees();
            }
        });
    }

    /**
     * Returns the index of the first bean whose code equals defaultMonth; e.g. codes [c0, c1, c2]
     * with defaultMonth equal to c1 give 1, and no match gives 3, the list size.
     */
    private int getSelectedPosition(ArrayList<FillComboBean> fillComboBeans, String defaultMonth) {
        int position = 0;
        for (FillComboBean monthCodes : fillComboBeans) {
            if (defaultMonth.equals(monthCodes.getCode())) {
                break;
            }
            position = position + 1;
        }

        return position;
    }

    /**
     * Checking the Scores button fires onCheckedChanged only if it was not already checked; the
     * explicit setCurrentItem(0) covers the case where it was.
     */
    private void setPagerAdapter() {

        // The tab titles come from a string array resource, and the adapter receives this
        // activity.
        EmpScoreCardAdapter empScoreCardAdapter = new EmpScoreCardAdapter(this, getSupportFragmentManager(), getResources().getStringArray(R.array.empscore_tabs_array));
        empScoreCardPager.setAdapter(empScoreCardAdapter);

        scoresRadioBtn.setChecked(true);
        empScoreCardPager.setCurrentItem(0);
    }


    //getInvMonths
    private ArrayList<NameValuePair> getMonthParams() {
        ArrayList<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("cmdAction", "getInvMonths"));
        return parameters;
    }

    private void getInvMonthDetails() {
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_SCORECARD, true, "getInvMonths", getMonthParams());
    }

    private ArrayList<NameValuePair> getInvEmpParams() {
        ArrayList<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("cmdAction", "getInvImmediateEmployees"));
        // The employee code is read from the shared preference "SEL_MECODE", not from the intent.
        parameters.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(this, "SEL_MECODE")));
        // The key sent is "month".
        parameters.add(new BasicNameValuePair("month", selectedMonthCode));

        return parameters;
    }

    private void getInvEmployees() {
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_SCORECARD, true, "getInvImmediateEmployees", getInvEmpParams());
    }


    private void parseInvMonthsResp(String resp) throws JSONException, ParseException {
        JSONObject main = new JSONObject(resp);
        // A non-success status shows no message and makes no employee request, so the pager stays
        // empty.
        if (main.getString("status").equals("success")) {
            JSONObject data = main.getJSONObject("data");
            JSONArray monthArray = data.getJSONArray("monthyear");
            int count = monthArray.length();
            ArrayList<FillComboBean> monthlist = new ArrayList<>();

            for (int i = 0; i < count; i++) {
                FillComboBean fillComboBean = new FillComboBean();
                // Each month string serves as both code and name; the name is converted to display
                // form only when shown.
                fillComboBean.setCode(monthArray.getString(i));
                fillComboBean.setName(monthArray.getString(i));
                monthlist.add(fillComboBean);
            }

            // Set here and then again inside setViewForFilterDialog from the matching bean.
            selectedMonthCode = data.getString("defaultMonth");
            selectedMonthName = Utils.getConvertedDate(data.getString("defaultMonth"));

            setViewForFilterDialog(monthlist, selectedMonthCode);

            // Employees load for the default month at once, without waiting for the user to apply
            // the filter.
            getInvEmployees();
        }

    }


    private void parseInvEmployees(String resp) throws JSONException {
        JSONObject main = new JSONObject(resp);
        if (main.getString("status").equals("success")) {
            JSONObject data = main.getJSONObject("data");

            JSONArray jsonArray = data.getJSONArray("employees");
            Gson gson = new Gson();
            Type _Type = new TypeToken<ArrayList<InvEmpBean>>() {
            }.getType();
            // Assigns a new list object, so anything still holding the earlier list keeps the old
            // contents.
            invEmpList = gson.fromJson(jsonArray.toString(), _Type);

            ArrayList<FillComboBean> employeeBeans = new ArrayList<>();
            for (InvEmpBean emp : invEmpList) {
                employeeBeans.add(new FillComboBean(emp.getChildMeCode(), emp.getMeName()));
            }
            // Each employee's child code and name are saved under the key
            // "getInvImmediateEmployees".
            Utils.saveArrayList(this, employeeBeans, "getInvImmediateEmployees");

            // The pager is attached only after invEmpList is filled.
            setPagerAdapter();
        } else {
            Common.showalert(main.getString("message"), this);
        }
    }

    @Override
    public void processrequest(String resp, String requestname) throws Exception {
        // These names must match the request names passed to initHttpRequest.
        switch (requestname) {
            case "getInvMonths":
                parseInvMonthsResp(resp);
                break;

            case "getInvImmediateEmployees":
                parseInvEmployees(resp);
                break;

        }

    }

    @Override
    public void processFailure(int statusCode) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backButton:
                super.onBackPressed();
                break;

            case R.id.filterButton:
                // The null check guards the case where initViews threw before the placeholder
                // dialog was built.
                if (mDialogFilter != null) {
                    mDialogFilter.show();
                }
                break;

        }
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()) {
            case R.id.scoresRadioBtn:
                if (isChecked) {
                    empScoreCardPager.setCurrentItem(0);
                }
                break;

            case R.id.trendsRadioBtn:
                if (isChecked) {
                    empScoreCardPager.setCurrentItem(1);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        if (mDialogFilter != null && mDialogFilter.isShowing())
            mDialogFilter.dismiss();
        super.onDestroy();
    }
}
