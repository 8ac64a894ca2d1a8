/*
 * Shows the insurance business summary: overall achievement against target and WRP, plus
 * activation counts for QP and POSP, with each of the three percentages also drawn as a circular
 * progress bar. The data is fetched either when the view is created or when the page becomes
 * visible. It reaches setAchievementData through processrequest, and isDataUpdated then blocks
 * further fetches. Tapping a count opens QPandPOSPDetailsActivity with a title, category and
 * status. The two layouts open the business figures and plan type screens, each only when a
 * connection is available.
 */
package com.example.nj_office.insurance.fragments.businessSummary;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.CircularSeekBar;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.ConnectionManager;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessSummaryFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "BusinessSummaryFragment";
    private RelativeLayout busiFigureLayout, planTypeLayout;
    private TextView totalAchievementValue, totalTargetValue, totalWRPValue, qpTotalActivation,
            totalQPValue, activeQPValue, pospTotalActivation, totalPOSPValue, activePOSPValue;
    private CircularSeekBar totalQPSeekBar, totalPOSPSeekBar, totalAchieveSeekBar;
    // Set once the summary has loaded, so it is not fetched again
    private boolean isDataUpdated = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_business_summary, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        setListeners();
        // The first load happens as soon as the view exists, whether or not the page is visible
        // yet. Without a connection only an alert is shown and isDataUpdated stays false, so a
        // later visibility change retries.
        if (!isDataUpdated)
            if (new ConnectionManager(getActivity()).isConnectingToInternet()) {
                getBusinessSummary();
            } else {
                Common.showalert("Please check your internet settings", getActivity());
            }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can arrive before the view exists, when the text fields are not yet
        // bound. The null check skips those calls and leaves the first load to onViewCreated. Once
        // the view exists, becoming visible fetches again only if no successful load has happened
        // yet.
        if (getView() != null) {
            if (isVisibleToUser && !isDataUpdated)
                if (new ConnectionManager(getActivity()).isConnectingToInternet()) {
                    getBusinessSummary();
                } else {
                    Common.showalert("Please check your internet settings", getActivity());
                }
        }
    }

    private void initViews(View view) {
        busiFigureLayout = view.findViewById(R.id.busiFigureLayout);
        planTypeLayout = view.findViewById(R.id.planTypeLayout);

        totalAchievementValue = view.findViewById(R.id.totalAchievementValue);
        totalTargetValue = view.findViewById(R.id.totalTargetValue);
        totalWRPValue = view.findViewById(R.id.totalWRPValue);
        qpTotalActivation = view.findViewById(R.id.QPTotalActivation);
        totalQPValue = view.findViewById(R.id.totalQPValue);
        activeQPValue = view.findViewById(R.id.activeQPValue);
        pospTotalActivation = view.findViewById(R.id.pospActivationValue);
        totalPOSPValue = view.findViewById(R.id.totalPOSPValue);
        activePOSPValue = view.findViewById(R.id.activePOSPValue);
        totalQPSeekBar = view.findViewById(R.id.totalQPSeekBar);
        totalPOSPSeekBar = view.findViewById(R.id.totalPOSPSeekBar);
        totalAchieveSeekBar = view.findViewById(R.id.seekbar_total_achievement);
    }

    private void setListeners() {
        totalQPValue.setOnClickListener(this);
        totalPOSPValue.setOnClickListener(this);
        activeQPValue.setOnClickListener(this);
        activePOSPValue.setOnClickListener(this);
        busiFigureLayout.setOnClickListener(this);
        planTypeLayout.setOnClickListener(this);
    }

    /**
     * Sends the achievement-and-activation action with the selected code and period from shared
     * preferences. Both are read at call time, so the current selection is always used.
     */
    private ArrayList<NameValuePair> getBusinessSummaryParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getAchivementAndActivationDetail"));
        params.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        params.add(new BasicNameValuePair("rdoPeriod", SharedPrefsUtils.getStringPreference(getActivity(), "rdoPeriod")));
        return params;
    }

    private void getBusinessSummary() {
        String baseUrl = Common.BASE_URL + CommonUtilities.URL_INSURANCE;
        DoerUtils.initHttpRequest(getActivity(), this, baseUrl,
                true, "getAchivementAndActivationDetail", getBusinessSummaryParams());
    }

    /**
     * Reads business_summary by position: index 0 must hold ACHIVEMENT, index 1 QP and index 2
     * POSP, so a reordered or shorter array throws a JSONException. TOTAL_ACHIVEMENT and the
     * ACTIVATION values are shown as sent, while TARGET and TOTAL_WRP are parsed to doubles and
     * reformatted. A status other than success changes nothing and leaves isDataUpdated false, so
     * the next visibility retries.
     */
    private void setAchievementData(JSONObject jsonObject) throws JSONException {
        String status = jsonObject.getString("status");
        if (status.equalsIgnoreCase("success")) {
            JSONArray businessSummaryArray = jsonObject.getJSONArray("business_summary");
            JSONObject ACHIVEMENTObject = businessSummaryArray.getJSONObject(0).
                    getJSONObject("ACHIVEMENT");
            totalAchievementValue.setText(ACHIVEMENTObject.getString("TOTAL_ACHIVEMENT"));
            double tv = Double.parseDouble(ACHIVEMENTObject.getString("TARGET"));
            totalTargetValue.setText(Utils.getFormattedValue(tv));
            double twrp = Double.parseDouble(ACHIVEMENTObject.getString("TOTAL_WRP"));
            totalWRPValue.setText(Utils.getFormattedValue(twrp));
            JSONObject QP_Object = businessSummaryArray.getJSONObject(1).
                    getJSONObject("QP");
            qpTotalActivation.setText(QP_Object.getString("ACTIVATION"));
            totalQPValue.setText(QP_Object.getString("TOTAL"));
            activeQPValue.setText(QP_Object.getString("ACTIVE"));
            JSONObject POSP_Object = businessSummaryArray.getJSONObject(2).
                    getJSONObject("POSP");
            pospTotalActivation.setText(POSP_Object.getString("ACTIVATION"));
            totalPOSPValue.setText(POSP_Object.getString("TOTAL"));
            activePOSPValue.setText(POSP_Object.getString("ACTIVE"));
            setSeekBarValues(ACHIVEMENTObject.getString("TOTAL_ACHIVEMENT"),
                    QP_Object.getString("ACTIVATION"), POSP_Object.getString("ACTIVATION"));
            // Set only after every field and bar has been filled, so a reply that throws part-way
            // through still allows a later refetch.
            isDataUpdated = true;
        }
    }

    /**
     * Turns the three percentage strings into whole-number progress values. The percent sign is
     * removed, the rest is parsed as a double and then cast to int, which drops the fraction:
     * 45.7% becomes 45.7 and then 45. A value of zero paints the bar grey; otherwise achievement
     * is green, QP blue and POSP yellow. Text that is still not a number after removing % throws
     * NumberFormatException.
     */
    private void setSeekBarValues(String achieveSt, String QP_actSt, String POSP_Act_St) {
        achieveSt = achieveSt.replace("%", "");
        QP_actSt = QP_actSt.replace("%", "");
        POSP_Act_St = POSP_Act_St.replace("%", "");
        int achieveValue = (int) Double.parseDouble(achieveSt);
        int QP_actValue = (int) Double.parseDouble(QP_actSt);
        int POSP_ActVal = (int) Double.parseDouble(POSP_Act_St);

        if (achieveValue == 0)
            totalAchieveSeekBar.setCircleProgressColor(ContextCompat.getColor(getActivity(), R.color.colorGray));
        else
            totalAchieveSeekBar.setCircleProgressColor(ContextCompat.getColor(getActivity(), R.color.colorGreen));
        totalAchieveSeekBar.setProgress(achieveValue);

        if (QP_actValue == 0)
            totalQPSeekBar.setCircleProgressColor(ContextCompat.getColor(getActivity(), R.color.colorGray));
        else
            totalQPSeekBar.setCircleProgressColor(ContextCompat.getColor(getActivity(), R.color.material_blue));
        totalQPSeekBar.setProgress(QP_actValue);

        if (POSP_ActVal == 0)
            totalPOSPSeekBar.setCircleProgressColor(ContextCompat.getColor(getActivity(), R.color.colorGray));
        else
            totalPOSPSeekBar.setCircleProgressColor(ContextCompat.getColor(getActivity(), R.color.material_yellow));
        totalPOSPSeekBar.setProgress(POSP_ActVal);
    }

    /**
     * Opens the detail list only when online. The extras carry the subtitle, the QP or POSP
     * category, and a status that is ACTIVE for the active counts and empty for the totals.
     */
    private void redirecToQPandPOSP(String pageTitle, String category, String status) {
        if (new ConnectionManager(getActivity()).isConnectingToInternet()) {
            Intent i = new Intent(getActivity(), QPandPOSPDetailsActivity.class);
            i.putExtra("QPandPOSPSubTitle", pageTitle);
            i.putExtra("QPandPOSPCategory", category);
            i.putExtra("QPandPOSPStatus", status);
            startActivity(i);
        } else {
            Common.showalert("Please check your internet settings", getActivity());
        }
    }

    /**
     * Each branch repeats the internet check at tap time. Going offline after the load therefore
     * shows the alert instead of opening the next screen.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.totalQPValue:
                redirecToQPandPOSP("Total QP Details", "QP", "");
                break;

            case R.id.activeQPValue:
                redirecToQPandPOSP("Active QP Details", "QP", "ACTIVE");
                break;

            case R.id.totalPOSPValue:
                redirecToQPandPOSP("Total POSP Details", "POSP", "");
                break;

            case R.id.activePOSPValue:
                redirecToQPandPOSP("Active POSP Details", "POSP", "ACTIVE");
                break;

            case R.id.busiFigureLayout:
                if (new ConnectionManager(getActivity()).isConnectingToInternet()) {
                    Intent intent = new Intent(getActivity(), BusinessFiguresActivity.class);
                    startActivity(intent);
                } else {
                    Common.showalert("Please check your internet settings", getActivity());
                }
                break;

            case R.id.planTypeLayout:
                if (new ConnectionManager(getActivity()).isConnectingToInternet()) {
                    Intent intent = new Intent(getActivity(), PlanTypeActivity.class);
                    startActivity(intent);
                } else {
                    Common.showalert("Please check your internet settings", getActivity());
                }
                break;
        }
    }

    /**
     * Only the getAchivementAndActivationDetail tag, the one getBusinessSummary sends, is handled,
     * and any other tag is ignored. Parse and number errors propagate out through the declared
     * Exception.
     */
    @Override
    public void processrequest(String result, String requestType) throws Exception {
        switch (requestType) {
            case "getAchivementAndActivationDetail":
                JSONObject jsonObject = new JSONObject(result);
                setAchievementData(jsonObject);
                break;
            default:
                break;
        }
    }


    /**
     * A failure only logs the code. isDataUpdated stays false, so the fetch is repeated the next
     * time the page becomes visible.
     */
    @Override
    public void processFailure(int ERROR_OR_FAILURE) {
        Log.e(TAG, "getPartnerCount_RESTws Resp is: " + ERROR_OR_FAILURE);
    }
}
