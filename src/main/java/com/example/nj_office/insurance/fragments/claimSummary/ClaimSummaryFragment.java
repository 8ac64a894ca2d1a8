/*
 * Shows the claim count, claim amount, settled count and settled amount for the code and period
 * saved in shared preferences, loaded from the insurance endpoint. A load can start from
 * onViewCreated or from setUserVisibleHint, but only while isDataUpdated is false. That flag turns
 * true only after a response has been parsed, so an offline attempt or a failed parse is tried
 * again the next time the view is created or the page becomes visible. The tag given to
 * DoerUtils.initHttpRequest is the same string processrequest switches on to reach
 * setClaimSummaryValues.
 */
package com.example.nj_office.insurance.fragments.claimSummary;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.ConnectionManager;
import com.example.nj_office.utils.CustomFontTextView;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ClaimSummaryFragment extends BaseFragment {
    private static final String TAG = ClaimSummaryFragment.class.getSimpleName();
    private CustomFontTextView noOfClaimsRecText, claimAmtText, claimsSettledText, settledAmtText;
    /**
     * Set true only at the end of setClaimSummaryValues, after all four texts are filled; it stops
     * later requests once data is shown.
     */
    private boolean isDataUpdated = false;

    public ClaimSummaryFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_claim_summary, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        // Both lifecycle paths can run for the same page, and this check keeps a second request
        // from being sent after a successful load.
        if (!isDataUpdated) {
            if (new ConnectionManager(getActivity()).isConnectingToInternet()) {
                getClaimsSummary();
            } else {
                Common.showalert("Please check your internet settings", getActivity());
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null before onCreateView, and then the text fields from initViews do not
        // exist yet, so the request is skipped until a view is present.
        if (getView() != null && isVisibleToUser) {
            if (!isDataUpdated) {
                if (new ConnectionManager(getActivity()).isConnectingToInternet()) {
                    getClaimsSummary();
                } else {
                    Common.showalert("Please check your internet settings", getActivity());
                }
            }

        }
    }

    private void initViews(View view) {
        noOfClaimsRecText = view.findViewById(R.id.noOfClaimsRecText);
        claimAmtText = view.findViewById(R.id.claimAmtText);
        claimsSettledText = view.findViewById(R.id.claimsSettledText);
        settledAmtText = view.findViewById(R.id.settledAmtText);

    }

    private void getClaimsSummary() {
        String url = Common.BASE_URL + CommonUtilities.URL_INSURANCE;
        DoerUtils.initHttpRequest(getActivity(), this, url, true, "getClaimSummaryDetails", claimsSummParams());
    }

    /**
     * The selected code comes from the SEL_MECODE preference and the period from rdoPeriod.
     */
    private ArrayList<NameValuePair> claimsSummParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getClaimSummaryDetails"));
        params.add(new BasicNameValuePair("mecode", SharedPrefsUtils.getStringPreference(getActivity(), "SEL_MECODE")));
        params.add(new BasicNameValuePair("rdoPeriod", SharedPrefsUtils.getStringPreference(getActivity(), "rdoPeriod")));
        return params;
    }

    /**
     * getJSONObject and getString throw JSONException when a key is absent, which leaves
     * isDataUpdated false so a later visit asks again; key names must match the response exactly.
     */
    private void setClaimSummaryValues(JSONObject jObj) throws JSONException {
        JSONObject jsonObject = jObj.getJSONObject("claim_summary");
        noOfClaimsRecText.setText(jsonObject.getString("NO_OF_CLIAMS"));
        claimAmtText.setText(String.format(Locale.getDefault(), getString(R.string.rupee_format), jsonObject.getString("CLAIM_AMOUNT")));
        claimsSettledText.setText(jsonObject.getString("NO_OF_SETTLED"));
        settledAmtText.setText(String.format(Locale.getDefault(), getString(R.string.rupee_format), jsonObject.getString("SETTLED_AMOUNT")));
        isDataUpdated = true;
    }

    @Override
    public void processrequest(String responseStr, String method) throws Exception {
        // Tags other than getClaimSummaryDetails are ignored.
        switch (method) {
            case "getClaimSummaryDetails":
                setClaimSummaryValues(new JSONObject(responseStr));
                break;
        }
    }

    @Override
    public void processFailure(int responseCode) {
        // Failures are only logged; isDataUpdated stays false, so the next view creation or
        // visibility change requests again.
        Log.e(TAG, " Error is: " + responseCode);
    }
}
