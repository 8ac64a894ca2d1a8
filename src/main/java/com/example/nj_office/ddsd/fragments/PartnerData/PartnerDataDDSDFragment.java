/*
 * Shows a partner summary and fetches it through DoerUtils with the "getPartnerCount_RESTws"
 * request, whose parameters come from shared-preference values. The fetch starts on a visibility
 * hint, but only when the fragment has a view and objRes is null. The reply arrives in
 * processrequest. It fills the count text views from the first element of "data". When "empData"
 * is present and non-empty, it also builds a dialog listing those entries, which the zero-value
 * row, its text or its icon opens. objRes holds the parsed reply and also acts as a "loaded" flag.
 * A "fail" status or a JSON error shows "-" in every value field.
 */
package com.example.nj_office.ddsd.fragments.PartnerData;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives clicks from the zero-value layout, its text and its icon. All three open the same
 * employee dialog.
 */
public class PartnerDataDDSDFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = PartnerDataDDSDFragment.class.getSimpleName();

    private TextView mTextviewTotalNonDTitle, mTextviewRegCashSegment, mTextviewPartnersRecruited, mTextviewValuePackProcrued, mTextviewTotalNonDValue, mTextviewWithZeroEwealthValue;
    private LinearLayout mLayoutWithZeroValue, mLayoutPartnerData;
    private ImageView mImageviewWithZeroEwealth;
    private ProgressBar mProgressPartnerData;

    /**
     * Built only by a success reply with a non-empty "empData" array. Until then it stays null and
     * showFilterPopUp does nothing.
     */
    private Dialog mDialogEmpList;

    /**
     * Set as soon as a reply parses. After a status of "success", or any status other than "fail",
     * it stays non-null, so later visibility hints do not refetch.
     */
    JSONObject objRes;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_partner_data_ddsd, container, false);
        initViews(view);
        setListeners();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Dismissing and nulling here means a dialog built for the old view is not left on screen
        // and cannot be shown again through the stale field.
        if (mDialogEmpList != null) {
            mDialogEmpList.dismiss();
            mDialogEmpList = null;
        }
        super.onDestroyView();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A pager can deliver this hint before onCreateView, when the views that getPartnerData
        // touches do not exist yet. Once a view exists, the fetch runs on any hint, visible or
        // not, while objRes is null.
        if (getView() == null ) {
            return;
        }
        // objRes is cleared again after a "fail" response or a JSON error, so a later hint
        // refetches.
        if(objRes == null) {
            updateView();
        }
    }

    private void updateView() {
        getPartnerData();
    }

    /**
     * Must run after initViews, because it dereferences the fields that initViews assigns.
     */
    private void setListeners() {
        mLayoutWithZeroValue.setOnClickListener(this);
        mImageviewWithZeroEwealth.setOnClickListener(this);
        mTextviewWithZeroEwealthValue.setOnClickListener(this);
    }

    private void initViews(View view) {
        mTextviewTotalNonDTitle = (TextView) view.findViewById(R.id.text_total_nond_title);
        mTextviewTotalNonDValue = (TextView) view.findViewById(R.id.text_total_nond_value);
        mTextviewWithZeroEwealthValue = (TextView) view.findViewById(R.id.text_with_zero_ewealthValue);
        mTextviewRegCashSegment = (TextView) view.findViewById(R.id.text_reg_cashsegment);
        mTextviewPartnersRecruited = (TextView) view.findViewById(R.id.text_partners_recruited);
        mTextviewValuePackProcrued = (TextView) view.findViewById(R.id.text_value_pack_procrued);
        mLayoutWithZeroValue = (LinearLayout) view.findViewById(R.id.layout_With_zero_value);
        mLayoutPartnerData = (LinearLayout) view.findViewById(R.id.layout_partner_data);
        mImageviewWithZeroEwealth = (ImageView) view.findViewById(R.id.image_with_zero_ewealth);
        mProgressPartnerData = (ProgressBar) view.findViewById(R.id.progress_partner_data);
    }

    /**
     * Tapping the zero-value text is also routed here and opens the same list.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_with_zero_ewealth:
                showFilterPopUp();
                break;
            case R.id.layout_With_zero_value:
            case R.id.text_with_zero_ewealthValue:
                showFilterPopUp();
                break;
        }
    }

    @Override
    public void processrequest(String res, String tag) throws Exception {
        // Only the partner-count tag is handled. Replies with any other tag are ignored and leave
        // the progress bar as it is.
        switch (tag) {
            case "getPartnerCount_RESTws":
                Log.e(TAG, "getPartnerCount_RESTws Resp is: " + res);
                try {
                    objRes = new JSONObject(res);
                    String strStatus = objRes.getString("status");

                    // String.matches compares against the whole string as a regex. Because
                    // "success" has no metacharacters, this is an exact comparison, so "Success"
                    // fails it. A status that is neither "success" nor "fail" leaves the values
                    // unchanged but still reveals the layout below.
                    if (strStatus.matches("success")) {

                        // Only the first element is read. An empty "data" array, or a missing key
                        // in that element, throws JSONException and falls into the catch, which
                        // shows "-".
                        JSONObject dataObj = objRes.getJSONArray("data").getJSONObject(0);

                        String strTotalNonD = dataObj.getString("Total_NonD");
                        String strWithZeroTada = dataObj.getString("With_Zero_TADA");
                        String strRegCashSegment = dataObj.getString("Registered_for_Cash_Segment");
                        String strPartnersRecruited = dataObj.getString("PART_RECRUITED");
                        String strValuePackProuced = dataObj.getString("VALUE_PROCUR");

                        mTextviewTotalNonDValue.setText(strTotalNonD);
                        mTextviewRegCashSegment.setText(strRegCashSegment);
                        mTextviewPartnersRecruited.setText(strPartnersRecruited);
                        mTextviewValuePackProcrued.setText(strValuePackProuced);

                        if(dataObj.has("empData")){
                            if(dataObj.getJSONArray("empData").length()>0){

                                JSONArray empDataArray = dataObj.getJSONArray("empData");
                                mImageviewWithZeroEwealth.setVisibility(View.VISIBLE);

                                // The underline spans the whole value; for "12" it runs from index
                                // 0 to 2. It marks the number as tappable.
                                SpannableString content = new SpannableString(strWithZeroTada);
                                content.setSpan(new UnderlineSpan(), 0, strWithZeroTada.length(), 0);

                                mTextviewWithZeroEwealthValue.setText(content);

                                mLayoutWithZeroValue.setBackgroundResource(R.drawable.box_border);
                                // Replaces mDialogEmpList with a new dialog on each such reply.
                                // The dialog is built here but only shown on a tap.
                                setEmpListDialoge(empDataArray);
                            }else{
                                mImageviewWithZeroEwealth.setVisibility(View.GONE);
                                mTextviewWithZeroEwealthValue.setText(strWithZeroTada);
                            }
                        }else{
                            mImageviewWithZeroEwealth.setVisibility(View.GONE);
                            mTextviewWithZeroEwealthValue.setText(strWithZeroTada);
                        }

                    } else if (strStatus.matches("fail")) {
                        // The message is read before objRes is cleared. If "message" is missing,
                        // getString throws, and the catch shows "-" without a toast.
                        String message = objRes.getString("message");
                        objRes = null;
                        Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
                        mTextviewTotalNonDValue.setText("-");
                        mTextviewRegCashSegment.setText("-");
                        mTextviewPartnersRecruited.setText("-");
                        mTextviewValuePackProcrued.setText("-");
                        mTextviewWithZeroEwealthValue.setText("-");
                    }

                    // The title follows the same "emp_partner" preference that chose
                    // rdoPartnerType in the request: "0" gives the non-D title and any other value
                    // gives the plain total. Because this sits inside the try, a JSON error keeps
                    // the previous title.
                    if (SharePreferenceUtils.getLocalStorage("emp_partner", getActivity()).matches("0")) {
                        mTextviewTotalNonDTitle.setText(getString(R.string.ddsd_total_non_d));
                    } else {
                        mTextviewTotalNonDTitle.setText(getString(R.string.ddsd_total));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    objRes = null;
                    mTextviewTotalNonDValue.setText("-");
                    mTextviewRegCashSegment.setText("-");
                    mTextviewPartnersRecruited.setText("-");
                    mTextviewValuePackProcrued.setText("-");
                    mTextviewWithZeroEwealthValue.setText("-");
                }

                // These run after both the try and the catch. So a success, a fail, an unknown
                // status or a parse error all end with the progress bar hidden and the data layout
                // shown.
                mProgressPartnerData.setVisibility(View.GONE);
                mLayoutPartnerData.setVisibility(View.VISIBLE);

                break;

            default:
                break;
        }
    }

    @Override
    public void processFailure(int errorCode) {
        // The data layout stays hidden, since getPartnerData set it GONE. objRes is still null
        // here, because fetches start only when it is null, so the next visibility hint retries.
        mProgressPartnerData.setVisibility(View.GONE);
        Log.e(TAG, "getPartnerCount_RESTws Resp is: " + errorCode);
    }

    /************
     * @Desc request parameters for getPartnerCount_RESTws
     */

    private ArrayList<NameValuePair> getPartnerDataParams() {
        // The preferences are read at request time, so a change made between fetches is picked up
        // by the next request.
        String strEmpCode = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getPartnerCount_RESTws"));
        params.add(new BasicNameValuePair("cmbViewFor", strEmpCode));

        String strpartnerType = SharePreferenceUtils.getLocalStorage("emp_partner", getContext());
        String strdataOn = SharePreferenceUtils.getLocalStorage("emp_dataon", getContext());

        // For example, an "emp_partner" of "0" sends rdoPartnerType=0, and "1" or any other value
        // sends an empty string.
        if (strpartnerType.matches("0")) {
            params.add(new BasicNameValuePair("rdoPartnerType", "0"));
        } else {
            params.add(new BasicNameValuePair("rdoPartnerType", ""));
        }

        // For example, an "emp_dataon" of "0" sends rdoDataOn=Trn_date, and any other value sends
        // Post_date.
        if (strdataOn.matches("0")) {
            params.add(new BasicNameValuePair("rdoDataOn", "Trn_date"));
        } else {
            params.add(new BasicNameValuePair("rdoDataOn", "Post_date"));
        }
        return params;
    }

    /**
     * Hides the data and shows the progress bar before sending. processrequest or processFailure
     * on this fragment later reverses one or both.
     */
    private void getPartnerData() {
        mLayoutPartnerData.setVisibility(View.GONE);
        mProgressPartnerData.setVisibility(View.VISIBLE);

        DoerUtils.initHttpRequest(this,
                Common.BASE_URL + CommonUtilities.URL_DDSD, true,
                "getPartnerCount_RESTws", getPartnerDataParams());
    }

    private void setEmpListDialoge(JSONArray empListArray) {

        mDialogEmpList = new Dialog(getContext());
        mDialogEmpList.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Android requires window features to be requested before content is set, so this call
        // must stay above setContentView.
        mDialogEmpList.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogEmpList.setContentView(R.layout.emplist_partnerdata_ddsd);
        // Cancelable means the back key and outside taps dismiss the dialog as well as the exit
        // image.
        mDialogEmpList.setCancelable(true);

        ImageView exitImg = (ImageView) mDialogEmpList.findViewById(R.id.imgExit_PD);
        exitImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogEmpList.dismiss();
            }
        });

        // If an entry lacks a key, the loop stops there. The rows already added remain, and the
        // dialog is still kept and can be shown with a partial list.
        try{
            LinearLayout tableLay = (LinearLayout) mDialogEmpList.findViewById(R.id.empListLayout_PD);
            JSONObject obj;
            TextView tvEmpCode, tvEmpName;
            for(int i=0; i<empListArray.length();i++){
                obj = empListArray.getJSONObject(i);
                // Inflating with a null parent drops the row root's layout attributes. addView
                // then gives the row the container's default LinearLayout params.
                View inflatedLayout = ((LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_emplistitem_pd, null);
                tvEmpCode = inflatedLayout.findViewById(R.id.empCode_PD);
                tvEmpName = inflatedLayout.findViewById(R.id.empName_PD);

                tvEmpCode.setText(obj.getString("NJBRCODE"));
                tvEmpName.setText(obj.getString("Partner_Name"));

                tableLay.addView(inflatedLayout);
            }
        }
        catch(JSONException je){
            je.printStackTrace();
        }

    }

    /**
     * Does nothing until a success reply with a non-empty "empData" has built the dialog.
     */
    private void showFilterPopUp() {
        if(mDialogEmpList!=null){
            mDialogEmpList.show();
        }
    }
}
