/*
 * Fetches an employee's investment scorecard and shows it either as swipeable pages or as a list,
 * with the header button flipping between them. onViewCreated builds the views with an empty pager
 * adapter, wires the button and then sends the request. The response returns through
 * processrequest tagged with the action name, and parseInvestmentScoreResp feeds the parsed beans
 * to both the pager adapter and a new list adapter. The host must be an EmployeeScoreActivity,
 * which supplies the month name, the month code and the MTD/YTD flag.
 */
package com.example.nj_office.employeescorecard.fragments.scorefragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.employeescorecard.EmployeeScoreActivity;
import com.example.nj_office.employeescorecard.adapter.EmpScoreListAdapter;
import com.example.nj_office.employeescorecard.adapter.ScoreReportAdapter;
import com.example.nj_office.employeescorecard.bean.InvestmentScoreBean;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScoreReportFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager scoreReportPager;
    ScoreReportAdapter scoreReportAdapter;
    private ImageView dateButton;
    /**
     * Stays empty unless the stored list of immediate employees has an entry; in that case
     * scorecardParams falls back to the SEL_MECODE preference.
     */
    private String newMeCode = "";

    public static ScoreReportFragment newInstance() {

        Bundle args = new Bundle();
        ScoreReportFragment investmentReportFragment = new ScoreReportFragment();
        investmentReportFragment.setArguments(args);
        return investmentReportFragment;
    }

    private TextView noRecordFoundText;
    private LinearLayout viewFlipperLayout;
    private LinearLayout scoreListLayout;
    private ListView scoreExpListView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_scorecardreport, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();
        // The request goes out last so the pager adapter and views that parseInvestmentScoreResp
        // uses already exist when the response arrives.
        getScoreCardData();
    }

    private void initViews(View view) {
        dateButton = view.findViewById(R.id.dateButton);
        TextView scoreDateTextView = view.findViewById(R.id.scoredateTextView);
        noRecordFoundText = view.findViewById(R.id.noRecordFoundText);
        scoreDateTextView.setText(((EmployeeScoreActivity) getActivity()).selectedMonthName);
        scoreExpListView = view.findViewById(R.id.scoreDetailExpListView);
        scoreReportPager = view.findViewById(R.id.scoreReportViewPager);
        viewFlipperLayout = view.findViewById(R.id.viewFlipper);
        scoreListLayout = view.findViewById(R.id.scoreListLayout);
        // With padding clipping off, 50 px on the left and 10 px on the right, parts of
        // neighbouring pages show beside the current one, separated by an 8 px margin.
        scoreReportPager.setClipToPadding(false);
        scoreReportPager.setPadding(50, 0, 10, 0);
        scoreReportPager.setPageMargin(8);
        // Starts with an empty list so the pager has an adapter before any data arrives;
        // updateData fills it later.
        scoreReportAdapter = new ScoreReportAdapter(getActivity(), getChildFragmentManager(), new ArrayList<InvestmentScoreBean>());
        scoreReportPager.setAdapter(scoreReportAdapter);
        scoreReportPager.setCurrentItem(0);
    }

    private void setListeners() {
        dateButton.setOnClickListener(this);
    }

    private void setExpListAdapter(ArrayList<InvestmentScoreBean> lstScoreDetail) {
        EmpScoreListAdapter empScoreListAdapter = new EmpScoreListAdapter(getActivity(), lstScoreDetail);
        scoreExpListView.setAdapter(empScoreListAdapter);
    }

    private ArrayList<NameValuePair> scorecardParams(String cmdAction, String meCode) {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", cmdAction));
        // TextUtils.isEmpty covers both null and "". getScoreCardData passes "" when no immediate
        // employees are stored, so the SEL_MECODE preference is sent instead.
        if (TextUtils.isEmpty(meCode))
            nameValuePairs.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        else
            nameValuePairs.add(new BasicNameValuePair("mecode", meCode));
        nameValuePairs.add(new BasicNameValuePair("month", ((EmployeeScoreActivity) getActivity()).selectedMonthCode));
        nameValuePairs.add(new BasicNameValuePair("isMTDorYTD", ((EmployeeScoreActivity) getActivity()).isMTDYTD));
        return nameValuePairs;
    }

    private void getScoreCardData() {
        String link = Common.BASE_URL + CommonUtilities.URL_SCORECARD;
        // size() is called on the result directly, so Utils.getArrayList must return a list,
        // possibly empty, for this key; only the first entry's code is used.
        ArrayList<FillComboBean> meCodes = Utils.getArrayList(getActivity(), "getInvImmediateEmployees");
        if (meCodes.size() > 0)
            newMeCode = meCodes.get(0).getCode();
        // The action name is both the cmdAction parameter and the tag that processrequest switches
        // on, so the two strings must match.
        DoerUtils.initHttpRequest(this, link, true, "getInvEmpScorecardDetailScore",
                scorecardParams("getInvEmpScorecardDetailScore", newMeCode));
    }

    private void parseInvestmentScoreResp(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        String status = jsonObject.getString("status");
        // Only an exact, case-sensitive "success" counts. getString, getJSONObject and
        // getJSONArray throw JSONException when a key is missing, and processrequest lets it
        // propagate.
        if (status.equals("success")) {
            JSONObject dataObject = jsonObject.getJSONObject("data");
            JSONArray detailScoreArray = dataObject.getJSONArray("detailScore");
            // An empty array shows the no-record text and hides the pager and list together.
            if (detailScoreArray.length() > 0) {
                noRecordFoundText.setVisibility(View.GONE);
                viewFlipperLayout.setVisibility(View.VISIBLE);
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the ArrayList<InvestmentScoreBean>
                // element type that erasure would drop, so Gson builds beans rather than generic
                // maps.
                Type resultType = new TypeToken<ArrayList<InvestmentScoreBean>>() {
                }.getType();
                ArrayList<InvestmentScoreBean> registerPojoArrayList = gson.fromJson(detailScoreArray.toString(), resultType);
                scoreReportAdapter.updateData(registerPojoArrayList);
                setExpListAdapter(registerPojoArrayList);
            } else {
                noRecordFoundText.setVisibility(View.VISIBLE);
                viewFlipperLayout.setVisibility(View.GONE);
            }
        } else {
            // A non-success reply must carry "message", whose text is shown in an alert.
            String message = jsonObject.getString("message");
            Common.showalert(message, getActivity());
        }
    }

    @Override
    public void processrequest(String response, String actionPerformed) throws Exception {
        switch (actionPerformed) {
            case "getInvEmpScorecardDetailScore":
                parseInvestmentScoreResp(response);
                break;
        }
    }


    @Override
    public void processFailure(int givenServiceCode) {

    }

    // Squeezes the layout shut, swaps pager and list, then expands it again
    private void flipLayout() {
        // oa1 shrinks the horizontal scale from 1 to 0 and oa2 grows it back; no duration is set,
        // so each uses the animator default.
        final ObjectAnimator oa1 = ObjectAnimator.ofFloat(viewFlipperLayout, "scaleX", 1f, 0f);
        final ObjectAnimator oa2 = ObjectAnimator.ofFloat(viewFlipperLayout, "scaleX", 0f, 1f);
        oa1.setInterpolator(new DecelerateInterpolator());
        oa2.setInterpolator(new AccelerateDecelerateInterpolator());
        // oa2 starts only from oa1's end callback, so the swap happens while the layout is
        // squeezed to zero width and the change is hidden.
        oa1.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // isShown() also checks ancestors. If the pager is on screen, the list replaces it
                // and the pie chart icon appears; otherwise the pager returns with the table icon.
                if (scoreReportPager.isShown()) {
                    scoreReportPager.setVisibility(View.GONE);
                    scoreListLayout.setVisibility(View.VISIBLE);
                    dateButton.setImageResource(R.drawable.pie_chart_black);
                } else {
                    scoreListLayout.setVisibility(View.GONE);
                    scoreReportPager.setVisibility(View.VISIBLE);
                    dateButton.setImageResource(R.drawable.tableview);
                }
                oa2.start();
            }
        });
        oa1.start();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the date button is registered with this listener, and each tap flips the layout
            // once.
            case R.id.dateButton:
                flipLayout();
                break;
        }
    }
}
