/*
 * Shows five achievement percentages for the stored me_child_code as colored circular bars, and a
 * table of every returned row, flipping between the two layouts on a tap. onCreateView binds the
 * views and the click listener. onActivityCreated then starts the getAchievementInfo_RESTws
 * request unless objChart already holds a row, and shows the progress bar. processrequest handles
 * that command: on a success status it passes the data array to updateView, which picks the
 * matching row, fills the texts and bars, and hands the same array to setTabularData for the
 * RecyclerView. processFailure, a non-success status and JSON errors only hide the progress bar.
 */
package com.example.nj_office.ddsd.fragments.Achievement;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.Achievement.adapter.AchievementDDSDAdapter;
import com.example.nj_office.ddsd.fragments.Achievement.bean.AchievementBean;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.CircularSeekBar;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchievementDDSDFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = AchievementDDSDFragment.class.getSimpleName();
    /**
     * One bar per metric; updateView sets each bar's color and a progress value clamped to 0 to
     * 100.
     */
    private CircularSeekBar mSeekbarTotalAchievement, mSeekbarRecruitment, mSeekbarSIPSales, mSeekbarNETSales, mSeekbarEWAS;
    private TextView mTextviewTotalAchievementValue, mTextviewSipSalesValue, mTextviewEwasValueTextview, mTextviewNetSalesValue, mTextviewRecruitmentValue;
    private ImageView mImageviewSwitch;
    /**
     * Row whose ME_CHILD_CODE matched the stored code. It is assigned only when a match is found,
     * so while it stays null every onActivityCreated sends the request again.
     */
    private JSONObject objChart;
    private ProgressBar mProgressbarAchievement;
    private LinearLayout mLayoutAchievement, mLayoutAchievementGraphView, mLayoutAchievementTableView;
    private RecyclerView mRecyclerviewAchievement;

    public AchievementDDSDFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_achievements_ddsd, container, false);
        initViews(view);
        setListeners();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Skips the network call when a matched row is already held, for example when the
        // fragment's activity is recreated while this instance is kept.
        if (objChart == null) {
            getAchievementData();
        }
    }

    /**
     * Does nothing on an empty array, so texts, bars and table keep their layout defaults even
     * though processrequest still reveals the layout. A missing key in any row throws
     * JSONException, which is caught below, and the rest of the update is abandoned.
     */
    private void updateView(JSONArray dataArray) {
        try {
            if (dataArray.length() > 0) {
                // Each metric starts as the string "0" so the no-match branch yields zero bars and
                // "0" texts.
                String totalAchivement = "0", recruitmentAchievement = "0", sipSales = "0", netSales = "0", ewas = "0", meChildCode;
                meChildCode = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
                boolean isMatchFound = false;
                int matchFoundIndex = 0;
                // The loop does not break, so if several rows match, the last one wins.
                for (int i = 0; i < dataArray.length(); i++) {
                    JSONObject objChildCode = dataArray.getJSONObject(i);
                    // String.matches treats the row's code as a regular expression and requires it
                    // to cover the whole stored code. For codes made only of letters and digits,
                    // this is an exact comparison.
                    if (meChildCode.matches(objChildCode.getString("ME_CHILD_CODE"))) {
                        isMatchFound = true;
                        matchFoundIndex = i;
                    }
                }
                if (isMatchFound) {
                    objChart = dataArray.getJSONObject(matchFoundIndex);
                    totalAchivement = objChart.getString("TOT_ACHIEVE");
                    recruitmentAchievement = objChart.getString("RECRUITMENT");
                    sipSales = objChart.getString("SIP_SALES");
                    netSales = objChart.getString("NET_SALES");
                    // The fifth metric, shown in the EWAS views, is read from the TADA key.
                    ewas = objChart.getString("TADA");
                }else {
                    totalAchivement = "0";
                    recruitmentAchievement = "0";
                    sipSales = "0";
                    netSales = "0";
                    ewas = "0";

                    mSeekbarTotalAchievement.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    mSeekbarRecruitment.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    mSeekbarSIPSales.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    mSeekbarNETSales.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    mSeekbarEWAS.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                }

                // Texts are set from the raw values before the zero check below, so a negative
                // value is still shown as returned, while its bar is drawn as zero.
                mTextviewTotalAchievementValue.setText(DoerUtils.setDecimalFormat(totalAchivement) + getString(R.string.ddsd_percentage));
                mTextviewRecruitmentValue.setText(DoerUtils.setDecimalFormat(recruitmentAchievement) + getString(R.string.ddsd_percentage));
                mTextviewSipSalesValue.setText(DoerUtils.setDecimalFormat(sipSales) + getString(R.string.ddsd_percentage));
                mTextviewNetSalesValue.setText(DoerUtils.setDecimalFormat(netSales) + getString(R.string.ddsd_percentage));
                mTextviewEwasValueTextview.setText(DoerUtils.setDecimalFormat(ewas) + getString(R.string.ddsd_percentage));

                // isEqualsZero parses each value with Float.parseFloat. A NumberFormatException
                // from a non-numeric value is not a JSONException, so it leaves this method. A
                // value at or below zero grays the bar and is reset to "0" so its progress becomes
                // 0. Otherwise each metric gets its own color: total green, recruitment red, SIP
                // yellow, net blue, EWAS green.
                if (isEqualsZero(totalAchivement)) {
                    mSeekbarTotalAchievement.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    totalAchivement = "0";
                } else {
                    mSeekbarTotalAchievement.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
                }
                if (isEqualsZero(recruitmentAchievement)) {
                    mSeekbarRecruitment.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    recruitmentAchievement = "0";
                } else {
                    mSeekbarRecruitment.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorRed));
                }
                if (isEqualsZero(sipSales)) {
                    mSeekbarSIPSales.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    sipSales = "0";
                } else {
                    mSeekbarSIPSales.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorYellow));
                }
                if (isEqualsZero(netSales)) {
                    mSeekbarNETSales.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    netSales = "0";
                } else {
                    mSeekbarNETSales.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorBlue));
                }
                if (isEqualsZero(ewas)) {
                    mSeekbarEWAS.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGray));
                    ewas = "0";
                } else {
                    mSeekbarEWAS.setCircleProgressColor(ContextCompat.getColor(getContext(), R.color.colorGreen));
                }

                //Fetching Goal value for all group
                float goalTotalAchievement = Float.parseFloat(totalAchivement);
                float goalRecruitmentAchievement = Float.parseFloat(recruitmentAchievement);
                float goalSipSales = Float.parseFloat(sipSales);
                float goalNetSales = Float.parseFloat(netSales);
                float goalEwasAchievement = Float.parseFloat(ewas);

                //Goal value that maps to a full seekbar
                float targetTotalOldGoal = 180;

                //Seekbar progress values in percent of the goal
                float targetTotalAchievement = (goalTotalAchievement * 100) / targetTotalOldGoal;
                float targetRecruitmentAchievement = (goalRecruitmentAchievement * 100) / targetTotalOldGoal;
                float targetEWASAchievement = (goalEwasAchievement * 100) / targetTotalOldGoal;
                float targetSIPSalesAchievement = (goalSipSales * 100) / targetTotalOldGoal;
                float targetNETSalesAchievement = (goalNetSales * 100) / targetTotalOldGoal;


                // Progress is capped at 100; the lower bound is already 0 because non-positive
                // values were reset above.
                if (targetTotalAchievement > 100) {
                    mSeekbarTotalAchievement.setProgress(100);
                } else {
                    mSeekbarTotalAchievement.setProgress(targetTotalAchievement);
                }
                if (targetRecruitmentAchievement > 100) {
                    mSeekbarRecruitment.setProgress(100);
                } else {
                    mSeekbarRecruitment.setProgress(targetRecruitmentAchievement);
                }
                if (targetSIPSalesAchievement > 100) {
                    mSeekbarSIPSales.setProgress(100);
                } else {
                    mSeekbarSIPSales.setProgress(targetSIPSalesAchievement);
                }
                if (targetNETSalesAchievement > 100) {
                    mSeekbarNETSales.setProgress(100);
                } else {
                    mSeekbarNETSales.setProgress(targetNETSalesAchievement);
                }
                if (targetEWASAchievement > 100) {
                    mSeekbarEWAS.setProgress(100);
                } else {
                    mSeekbarEWAS.setProgress(targetEWASAchievement);
                }
                // The table is built from the full array, not only the matched row.
                setTabularData(dataArray);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds one table row per array element, in array order. Then, unless the stored code is
     * M0001, it puts a row of zeros for the stored code and emp_name at the top when no element
     * matches. A missing key in any element throws JSONException, and no adapter is set.
     */
    private void setTabularData(JSONArray dataArray) {
        try {
            ArrayList<AchievementBean> listTabularData = new ArrayList<>();
            infoLog(TAG, new Date().toString());
            for (int i = 0; i < dataArray.length(); i++) {
                // This local shadows the objChart field, so building the table never changes which
                // row the field holds.
                JSONObject objChart = dataArray.getJSONObject(i);
                String totalAchivement, recruitmentAchievement, sipSales, netSales, ewas, meChildCode, empName;
                meChildCode = objChart.getString("ME_CHILD_CODE");
                empName = objChart.getString("EMP_NAME");
                totalAchivement = objChart.getString("TOT_ACHIEVE");
                recruitmentAchievement = objChart.getString("RECRUITMENT");
                sipSales = objChart.getString("SIP_SALES");
                netSales = objChart.getString("NET_SALES");
                ewas = objChart.getString("TADA");
                AchievementBean objAchievementTabularData = new AchievementBean(meChildCode, empName, totalAchivement, recruitmentAchievement,
                        sipSales, netSales, ewas);
                listTabularData.add(objAchievementTabularData);
            }
            String meCHildCode = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
            String empNameFinal = SharePreferenceUtils.getLocalStorage("emp_name", getContext());
            // getMatchCount uses the same matching as updateView, so the zero row appears exactly
            // when the bars were grayed for lack of a match.
            if (!meCHildCode.matches("M0001") && getMatchCount(dataArray) == 0) {
                AchievementBean objAchievementTabularData = new AchievementBean(meCHildCode, empNameFinal, "0",
                        "0", "0", "0", "0");
                listTabularData.add(0, objAchievementTabularData);
            }
            setAdapter(listTabularData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A new adapter is created on each call and replaces any earlier one.
     */
    private void setAdapter(ArrayList<AchievementBean> listTabularData) {
        AchievementDDSDAdapter AchievementDDSDAdapter = new AchievementDDSDAdapter(getActivity(), listTabularData);
        mRecyclerviewAchievement.setAdapter(AchievementDDSDAdapter);
    }

    private void setListeners() {
        mImageviewSwitch.setOnClickListener(this);
    }

    /**
     * True for zero or any negative value, including -0.0. For example, "-5" and "0.00" give true
     * and "0.01" gives false.
     */
    private boolean isEqualsZero(String goalAchievementValue) {
        float fgoalValue = Float.parseFloat(goalAchievementValue);
        if (fgoalValue == 0f || fgoalValue == 0.0 || fgoalValue < 0f) {
            return true;
        }
        return false;
    }


    /**
     * Must run before setListeners and before any response arrives, since every other method uses
     * the fields bound here.
     */
    private void initViews(View view) {
        //Initializing Imageview's
        mImageviewSwitch = view.findViewById(R.id.image_switch);

        //Initializing SeekBar's
        mSeekbarTotalAchievement = view.findViewById(R.id.seekbar_total_achievement);
        mSeekbarRecruitment = view.findViewById(R.id.seekbar_recruitment);
        mSeekbarSIPSales = view.findViewById(R.id.seekbar_sip_sales);
        mSeekbarNETSales = view.findViewById(R.id.seekbar_net_sales);
        mSeekbarEWAS = view.findViewById(R.id.seekbar_ewas);

        //Initializing TextView's
        mTextviewTotalAchievementValue = view.findViewById(R.id.text_total_achievement_value);
        mTextviewSipSalesValue = view.findViewById(R.id.text_sip_sales_value);
        mTextviewEwasValueTextview = view.findViewById(R.id.text_ewas_value);
        mTextviewNetSalesValue = view.findViewById(R.id.text_net_sales_value);
        mTextviewRecruitmentValue = view.findViewById(R.id.text_recruitment_value);
        // These two text views are set up here once and not kept as fields.
        TextView textViewNoteForTV = view.findViewById(R.id.text_note_for_tableview);
        TextView textView = view.findViewById(R.id.text_achievement_currentdate);


        //Initializing ProgressBar's
        mProgressbarAchievement = view.findViewById(R.id.progress_achievement);

        //Initializing Layout's
        mLayoutAchievement = view.findViewById(R.id.layout_main_achievement);
        mLayoutAchievementGraphView = view.findViewById(R.id.layout_achievement_graphview);
        mLayoutAchievementTableView = view.findViewById(R.id.layout_achievement_tableview);

        //Initializing RecyclerView's
        mRecyclerviewAchievement = view.findViewById(R.id.recyclerview_achievement);
        // The layout manager is set here so that setAdapter later only has to swap adapters.
        mRecyclerviewAchievement.setLayoutManager(new LinearLayoutManager(getActivity()));

        //Setting Current date
        DoerUtils.setCurrentDate(textView, "MMMM, yyyy");

        // Underlines the whole fixed note text.
        setUnderLineText(textViewNoteForTV);

    }

    private void setUnderLineText(TextView textViewNoteForTV) {
        String strUnderLine = "NOTE : Values displayed in %";
        SpannableString spannableString = new SpannableString(strUnderLine);
        UnderlineSpan underlineSpan = new UnderlineSpan();
        spannableString.setSpan(underlineSpan, 0, strUnderLine.length(), 0);
        textViewNoteForTV.setText(spannableString);
    }

    @Override
    public void onClick(View v) {
        // Only the switch image is registered with this listener, so only that id is handled.
        switch (v.getId()) {
            case R.id.image_switch:
                flipLayout();
                break;
        }
    }

    /**
     * Squeezes the main layout horizontally to zero width and then expands it again. The swap
     * between graph and table happens in the first animator's end callback, while the layout has
     * no width, so the change is not seen mid-flip.
     */
    private void flipLayout() {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(mLayoutAchievement, "scaleX", 1f, 0f);
        final ObjectAnimator objectAnimator1 = ObjectAnimator.ofFloat(mLayoutAchievement, "scaleX", 0f, 1f);
        objectAnimator.setInterpolator(new DecelerateInterpolator());
        objectAnimator1.setInterpolator(new AccelerateDecelerateInterpolator());

        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // isShown also depends on ancestors being visible, so the graph counts as shown
                // only while the main layout is visible too. Otherwise the else branch runs and
                // the graph is made visible.
                if (mLayoutAchievementGraphView.isShown()) {
                    mLayoutAchievementGraphView.setVisibility(View.GONE);
                    mLayoutAchievementTableView.setVisibility(View.VISIBLE);
                    // After the swap, the icon shows the view that the next tap would switch to.
                    mImageviewSwitch.setImageResource(R.drawable.pie_chart_black);
                } else {
                    mLayoutAchievementTableView.setVisibility(View.GONE);
                    mLayoutAchievementGraphView.setVisibility(View.VISIBLE);
                    mImageviewSwitch.setImageResource(R.drawable.tableview);
                }
                // The expand animation starts only after the swap, so the layout reappears already
                // showing the new view.
                objectAnimator1.start();
            }
        });
        objectAnimator.start();
    }


    @Override
    public void processrequest(String response, String cmdAction) throws Exception {
        // Only getAchievementInfo_RESTws is handled; any other command string is ignored and
        // leaves the progress bar as it is.
        switch (cmdAction)
        {
            case "getAchievementInfo_RESTws":
                errorLog(TAG, "getAchievementInfo_RESTws Resp is: "+response);
                try {
                    JSONObject objResponse = new JSONObject(response);
                    // On any status other than "success", the progress bar is hidden and the
                    // layout stays hidden.
                    if (objResponse.getString("status").matches("success"))
                    {
                        // The views are filled before the layout is made visible, so the old
                        // values are not shown first. A missing status or data key throws
                        // JSONException and falls to the catch below.
                        updateView( objResponse.getJSONArray( "data"));
                        mProgressbarAchievement.setVisibility(View.GONE);
                        mLayoutAchievement.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mProgressbarAchievement.setVisibility(View.GONE);
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    mProgressbarAchievement.setVisibility(View.GONE);
                }

        }
    }

    @Override
    public void processFailure(int respCode) {
        errorLog(TAG, "getAchievementInfo_RESTws Resp is: "+respCode);
        mProgressbarAchievement.setVisibility(View.GONE);
    }

    /**
     * Sends the command name, the stored child code as cmbViewFor, and rdoPartnerType as "0" when
     * emp_partner is "0", otherwise as an empty string.
     */
    private ArrayList<NameValuePair> getAchievementParams()
    {
        ArrayList<NameValuePair> param = new ArrayList<>();
        String meChildCode = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
        param.add(new BasicNameValuePair("cmdAction", "getAchievementInfo_RESTws"));
        param.add(new BasicNameValuePair("cmbViewFor", meChildCode));
        if (SharePreferenceUtils.getLocalStorage("emp_partner", getContext()).matches("0")) {
            param.add(new BasicNameValuePair("rdoPartnerType", "0"));
        } else {
            param.add(new BasicNameValuePair("rdoPartnerType", ""));
        }
        return param;
    }

    private void  getAchievementData()
    {
        // Shown before the request; processrequest and processFailure are the places that hide it
        // again.
        mProgressbarAchievement.setVisibility(View.VISIBLE);
        // The command string here is the one processrequest switches on.
        DoerUtils.initHttpRequest(AchievementDDSDFragment.this, Common.BASE_URL + CommonUtilities.URL_DDSD, false, "getAchievementInfo_RESTws", getAchievementParams());
    }

    // Returns 1 if the stored child code occurs in the array, 0 otherwise
    private int getMatchCount(JSONArray dataArray) throws JSONException {
        // Same regex whole-string match as updateView, so both agree on whether the stored code is
        // present. A row missing ME_CHILD_CODE throws JSONException to the caller.
        String meChildCode = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
        int n = 0;
        for (int i = 0; i < dataArray.length(); i++) {
            JSONObject objChildCode = dataArray.getJSONObject(i);
            if (meChildCode.matches(objChildCode.getString("ME_CHILD_CODE"))) {
                n = 1;
            }
        }
        return n;
    }
}
