/*
 * Shows one partner's business summary by requesting figures for the partner id saved in shared
 * preferences and writing amounts and counts into nine text views. The request goes through
 * DoerUtils.initHttpRequest with this fragment and the tag getPartnerBusinessUpdate.
 * processrequest handles that tag by saving the raw reply in busiResp and parsing it. A radio
 * group changes the unit held in amtType and reparses the saved reply, so no second request is
 * sent. isDataUpdated stops further fetches, from both onViewCreated and setUserVisibleHint, once
 * a success reply has been shown.
 */
package com.example.nj_office.doer.partnerdetails.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.ConnectionManager;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.customradiogroup.PresetRadioGroup;
import com.example.nj_office.utils.customradiogroup.PresetValueButton;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessUpdateFragment extends BaseFragment {
    private TextView mfAUAText;
    private TextView mfAUMText;
    private TextView pmsAUMText;
    private TextView liveSIPText;
    private TextView marsAUMText;
    private TextView marsLiveSipText;
    private TextView marsAccText;
    private TextView ewaText;
    private TextView accsText;

    // 0 = crores, 1 = lakhs, 2 = rupees
    private int amtType = 1;
    /**
     * Set only after a reply with status success has been written to the views. While it is false,
     * both onViewCreated and a visibility change fetch again, so an error reply leads to a retry
     * the next time the page is shown.
     */
    private boolean isDataUpdated;
    /**
     * Raw text of the latest reply, kept even when its status is not success. A unit switch
     * reparses it, so an error reply shows its alert again on each switch.
     */
    private String busiResp;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_business_update,container,false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        // Skips the request when a success reply was already shown, as when the view is recreated
        // while this fragment instance and its fields survive.
        if (!isDataUpdated){
            getBusiUpdate();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // getView() is null when the hint arrives before onCreateView. Fetching then would find no
        // views to fill, so onViewCreated handles that first load instead.
        if (getView()!= null && isVisibleToUser && !isDataUpdated){
            if (new ConnectionManager(getActivity()).isConnectingToInternet()){
                getBusiUpdate();
            }else {
                Common.showalert(getString(R.string.no_internet_msg),getActivity());
            }
        }
    }

    private void initViews(View view) {
        mfAUAText = view.findViewById(R.id.mfAUAText);
        mfAUMText = view.findViewById(R.id.mfAUMText);
        pmsAUMText = view.findViewById(R.id.pmsAUMText);
        liveSIPText = view.findViewById(R.id.liveSIPText);
        marsAUMText = view.findViewById(R.id.marsAUMText);
        marsLiveSipText = view.findViewById(R.id.marsLiveSipText);
        marsAccText = view.findViewById(R.id.marsAccText);
        ewaText = view.findViewById(R.id.ewaText);
        accsText = view.findViewById(R.id.AccsText);

        PresetRadioGroup presetRadioGroup = view.findViewById(R.id.preset_time_radio_group);
        final PresetValueButton croresRBtn = view.findViewById(R.id.croresRBtn);
        PresetValueButton lakhsRBtn = view.findViewById(R.id.lakhsRBtn);
        PresetValueButton rupeesRBtn = view.findViewById(R.id.rupeesRBtn);

        // Starts on lakhs to match the initial amtType of 1. Changing one without the other would
        // show values in a unit the buttons do not indicate.
        croresRBtn.setChecked(false);
        lakhsRBtn.setChecked(true);
        rupeesRBtn.setChecked(false);
        presetRadioGroup.setOnCheckedChangeListener(new PresetRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View group, View checkedView, boolean isChanged, int checkedId) {
                switch (checkedId) {
                    case R.id.croresRBtn:
                        // Only a real change reparses. busiResp is null until the first response
                        // arrives, so until then only the unit is stored and no reparse is
                        // attempted.
                        if (isChanged){
                            amtType = 0;
                            try {
                                if (busiResp != null) parseBusiUpdateData(new JSONObject(busiResp),amtType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case R.id.lakhsRBtn:
                        if (isChanged){
                            amtType = 1;
                            try {
                                if (busiResp != null) parseBusiUpdateData(new JSONObject(busiResp),amtType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    case R.id.rupeesRBtn:
                        if (isChanged){
                            amtType = 2;
                            try {
                                if (busiResp != null) parseBusiUpdateData(new JSONObject(busiResp),amtType);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                }
            }
        });
    }

    private ArrayList<NameValuePair> getPInfoParams(){
        ArrayList<NameValuePair> hParams = new ArrayList<>();
        hParams.add(new BasicNameValuePair("cmdAction","getPartnerBusinessUpdate"));
        // The partner id comes from the SEL_PARTNERID preference, so it must be saved before this
        // fragment loads; this class never writes it.
        hParams.add(new BasicNameValuePair("partnerId",SharedPrefsUtils.getStringPreference(getActivity(),"SEL_PARTNERID")));
        return hParams;
    }

    private void getBusiUpdate(){
        String bURL = Common.BASE_URL + CommonUtilities.PARTNER_DIR;
        DoerUtils.initHttpRequest(getActivity(),this,bURL,true,"getPartnerBusinessUpdate",getPInfoParams());
    }

    /**
     * Takes the unit as a parameter, so the same saved reply can be redrawn in any unit. A missing
     * key makes getString or getJSONObject throw JSONException, which leaves views set before the
     * failure with new text and the rest with old text.
     */
    private void parseBusiUpdateData(JSONObject busiObject, int amtType) throws JSONException {
        if (busiObject.getString("status").equals("success")){
            JSONObject dataObject = busiObject.getJSONObject("data");
            JSONArray mfArray = dataObject.getJSONArray("mfAumDetail");
            // Reads the second element of mfAumDetail; an array with fewer than two entries throws
            // JSONException, and element 0 is never read.
            JSONObject mfObject = mfArray.getJSONObject(1);
            String auaTotal = mfObject.getString("AUAtotal");
            mfAUAText.setText(Common.convertAmt(auaTotal,amtType,true));

            String mfTotal = mfObject.getString("totalMF");
            mfAUMText.setText(Common.convertAmt(mfTotal,amtType,true));

            String pmsTotal = mfObject.getString("PMSAUM");
            pmsAUMText.setText(Common.convertAmt(pmsTotal,amtType,true));

            JSONObject sipObject = dataObject.getJSONObject("sipDetail");
            String liveSIPTotal = sipObject.getString("sipAmt");
            liveSIPText.setText(Common.convertAmt(liveSIPTotal,amtType,true));

            String marsAUM = sipObject.getString("marsAum");
            marsAUMText.setText(Common.convertAmt(marsAUM,amtType,true));

            String marsLiveSIP = sipObject.getString("marsLivSip");
            marsLiveSipText.setText(Common.convertAmt(marsLiveSIP,amtType,true));

            // This count and the two after it are shown as returned, not passed through
            // convertAmt, so a unit switch leaves them unchanged.
            String marsAcc = sipObject.getString("marsAct");
            marsAccText.setText(marsAcc);

            String ewaCount = sipObject.getString("ewaCount");
            ewaText.setText(ewaCount);

            String clientCount = sipObject.getString("clientsCount");
            accsText.setText(clientCount);

            isDataUpdated = true;
        }else {
            String errorMsg = busiObject.getString("message");
            Common.showalert(errorMsg,getActivity());
        }
    }

    @Override
    public void processrequest(String response, String tag) throws Exception {
        switch (tag){
            case "getPartnerBusinessUpdate":
                busiResp = response;
                parseBusiUpdateData(new JSONObject(busiResp),amtType);
                break;
        }
    }

    @Override
    public void processFailure(int errorcode) {

    }
}
