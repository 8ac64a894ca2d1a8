/*
 * Shows one partner's profile by fetching the partner record from the server, filling the header
 * views of the hosting PartnerProfileActivity (name with code, initials, email, mobile, logo) and
 * building one labelled row per entry of Constants.LABEL_ARRAY in a RecyclerView. The request is
 * sent from onViewCreated, or when the page becomes visible, but only while isDataUpdated is
 * false. The reply comes back through processrequest under the identifier "getPartnerInfo" and is
 * parsed by parsePInfoData. Parsing also stores the ARN and product arrays in arnList and
 * productList, which the dialogs opened from highlighted rows read later.
 */
package com.example.nj_office.doer.partnerdetails.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ListView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.ItemClickListener;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.doer.partnerdetails.PartnerProfileActivity;
import com.example.nj_office.doer.partnerdetails.adapter.ARNProdAdapter;
import com.example.nj_office.doer.partnerdetails.adapter.PartnerInfoRAdapter;
import com.example.nj_office.doer.partnerdetails.adapter.ProductDetailAdapter;
import com.example.nj_office.doer.partnerdetails.bean.ARNBean;
import com.example.nj_office.doer.partnerdetails.bean.PartnerInfoBean;
import com.example.nj_office.doer.partnerdetails.bean.ProductBean;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnerInfoFragment extends BaseFragment {

    /**
     * Created with an empty list in initViews and refilled by parsePInfoData once a response
     * parses successfully.
     */
    private PartnerInfoRAdapter pInfoAdapter;
    /**
     * Set to true only at the very end of a successful parse. After a "failure" status, a parse
     * error or a failed request it stays false, so the next view creation or visibility change
     * sends the request again.
     */
    private boolean isDataUpdated;

    /**
     * Rebuilt on every parse; the logo click listener reads the field when clicked, so it always
     * sees the latest value.
     */
    String partnerImageUrl;

    /**
     * Null until the first successful parse; each parse replaces both lists with new ones from the
     * response.
     */
    List<ARNBean> arnList;
    List<ProductBean> productList;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment's container attaches the returned view
        // itself.
        return inflater.inflate(R.layout.fragment_partner_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
         initViews(view);
        // Covers a page that is already visible when its view is created; setUserVisibleHint
        // covers pages that become visible later.
        if (!isDataUpdated) {
            getPartnerInfo();
        }

    }

    @Override
    public void processrequest(String response, String identifier) throws Exception {
        switch (identifier) {
            case "getPartnerInfo":
                try {
                    // Any exception from parsing, such as a missing key read with getString,
                    // becomes a generic technical-problem alert and leaves isDataUpdated false.
                    parsePInfoData(new JSONObject(response));
                } catch (Exception e) {
                    Common.showalert(getString(R.string.technical_pblm_msg), getActivity());
                }
                break;
        }
    }

    /**
     * Nothing to do here: isDataUpdated stays false, so the fetch is retried on the next
     * visibility change.
     */
    @Override
    public void processFailure(int identifier) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before the view exists; without this check a request could go out
        // before initViews has created pInfoAdapter.
        if (getView() != null) {
            if (isVisibleToUser && !isDataUpdated) {
                getPartnerInfo();
            }
        }
    }

    private void initViews(View view) {
        RecyclerView partnerInfoRView  = view.findViewById(R.id.partnerInfoRView);
        partnerInfoRView.setLayoutManager(new LinearLayoutManager(getActivity()));
        partnerInfoRView.setItemAnimator(new DefaultItemAnimator());
        pInfoAdapter = new PartnerInfoRAdapter(getActivity(), new ArrayList<PartnerInfoBean>(),
                new ItemClickListener() {
                    @Override
                    public void itemClicked(Object o) {
                        PartnerInfoBean bean = (PartnerInfoBean) o;
                        // Indexes are positions in LABEL_ARRAY; parsePInfoData stores an index
                        // only on rows 16, 10 and 1, and the other rows keep whatever default the
                        // bean holds.
                        switch (bean.getHighLightIndex()) {
                            case 16:
                                showProductData();
                                break;
                            case 10:
                                showARNData();
                                break;
                            case 1:
                                // The row's displayed value is passed on as the address to open.
                                Utils.openInBrowser(getActivity(), bean.getPartnerInfo());
                                break;
                            case 5:
                                // partnerContact is filled only on row 5, from the office phone
                                // or, when there is no office address, the residential phone.
                                Utils.callUser(getActivity(), bean.getPartnerContact());
                                break;
                        }
                    }
                });
        partnerInfoRView.setAdapter(pInfoAdapter);
    }

    private void showARNData() {
        // The dialog is built first and shown only when there is data; otherwise it is discarded
        // and a "no record" alert is shown.
        final Dialog ARNDialog = new Dialog(getActivity(), R.style.Custom_Dialog);
        ARNDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Width fills the screen and height wraps the list content.
        ARNDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        ARNDialog.setCancelable(true);
        ARNDialog.setContentView(R.layout.layout_arn_details);
        ARNProdAdapter adapter = new ARNProdAdapter(getActivity(), arnList);
        ListView arnListView = (ListView) ARNDialog.findViewById(R.id.arnListView);
        arnListView.setAdapter(adapter);
        // For example, an empty "arnDetail" array gives size 0, so the user sees the alert instead
        // of an empty dialog.
        if (arnList.size() > 0) {
            ARNDialog.show();
        } else {
            Common.showalert(getString(R.string.msg_no_record), getActivity());
        }
    }

    /**
     * Same flow as showARNData, using productList and the product layout.
     */
    private void showProductData() {
        final Dialog prodDialog = new Dialog(getActivity(), R.style.Custom_Dialog);
        prodDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        prodDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        prodDialog.setCancelable(true);
        prodDialog.setContentView(R.layout.layout_product_details);
        ProductDetailAdapter adapter = new ProductDetailAdapter(getActivity(), productList);
        ListView prodListView = (ListView) prodDialog.findViewById(R.id.prodListView);
        prodListView.setAdapter(adapter);
        if (productList.size() > 0) {
            prodDialog.show();
        } else {
            Common.showalert(getString(R.string.msg_no_record), getActivity());
        }
    }

    private ArrayList<NameValuePair> getPInfoParams() {
        ArrayList<NameValuePair> nameValuePairsArrayList = new ArrayList<>();
        // cmdAction selects the server action; the same string is the identifier that
        // processrequest switches on.
        nameValuePairsArrayList.add(new BasicNameValuePair("cmdAction", "getPartnerInfo"));
        nameValuePairsArrayList.add(new BasicNameValuePair("currProduct", "1"));
        // The branch code comes from shared preferences under the key "NJBRCODE".
        nameValuePairsArrayList.add(new BasicNameValuePair("njBrCode", SharedPrefsUtils.
                getStringPreference(getActivity(), "NJBRCODE")));
        return nameValuePairsArrayList;
    }

    /**
     * Method to fetch Partner Info from API and set to the adapter.
     */
    private void getPartnerInfo() {
        // The identifier "getPartnerInfo" must match the case label in processrequest, or the
        // reply is never parsed.
        DoerUtils.initHttpRequest(PartnerInfoFragment.this,
                (Common.BASE_URL + CommonUtilities.PARTNER_DIR), false,
                "getPartnerInfo", getPInfoParams());
    }

    private void parsePInfoData(JSONObject responseObject) throws JSONException {
        // getString throws if "status" is absent; processrequest catches that and shows the
        // technical-problem alert.
        String statusStr = responseObject.getString("status");
        // Built before the status check, so the logo and click listener set below are applied on
        // failure too; in that case the URL ends with an empty fileName.
        partnerImageUrl = (Common.BASE_URL + CommonUtilities.PARTNER_DIR) + "cmdAction=getFileLink&fileName=";
        if (statusStr.equals("success")) {
            JSONObject jsDataObj = responseObject.getJSONObject("data");
            // The partner's broker code is stored in shared preferences under "BROKER_CODE" on
            // every successful parse.
            SharedPrefsUtils.setStringPreference(getActivity(), "BROKER_CODE",
                    jsDataObj.getString("BROKER_CODE"));
            String partnerName = jsDataObj.getString("Partner_NAME");

            ((PartnerProfileActivity) getActivity()).partnerNameText.setText(partnerName + " (" +
                    jsDataObj.getString("PARTNER_CODE") + ")");

            // Takes the initials of at most the first three words, e.g. "ravi kumar sharma rao"
            // gives "RKS". Extra spaces are ignored, and an empty name gives no initials.
            String[] split = partnerName.trim().split("\\s+");
            int loopSize = (split.length > 3) ? 3 : split.length;
            String charAtArray = "";
            for (int i = 0; i < loopSize; i++) {
                if (!split[i].isEmpty()) charAtArray = (charAtArray + split[i].charAt(0));
            }

            ((PartnerProfileActivity) getActivity()).partnerCharNameText.setText(charAtArray.toUpperCase());
            ((PartnerProfileActivity) getActivity()).partnerEmailText.setText(jsDataObj.getString("EMAIL"));
            ((PartnerProfileActivity) getActivity()).partnerMobNumText.setText(jsDataObj.getString("MOBILENO"));
            // Completes the file-link URL with the partner's LOGONAME.
            partnerImageUrl += jsDataObj.getString("LOGONAME");
            int labelSize = Constants.LABEL_ARRAY.length;
            ArrayList<PartnerInfoBean> pInfoList = new ArrayList<>();
            // KEY_ARRAY is read at the same index as LABEL_ARRAY, so it must have an entry for
            // each label except index 5, which is built from the address keys instead.
            for (int i = 0; i < labelSize; i++) {
                PartnerInfoBean piBean = new PartnerInfoBean();
                // Only these rows get a highlight and a stored index, which the click listener in
                // initViews checks.
                if (i == 16 || i== 10 || i == 1) {
                    piBean.setHighLightIndex(i);
                    piBean.setHighLight(true);
                }
                piBean.setPartnerInfoLabel(Constants.LABEL_ARRAY[i]);
                if (i != 5) {
                    // Unlike the address keys, these keys are read without has(), so a missing key
                    // throws. A blank value such as "  " is shown as "-".
                    if (TextUtils.isEmpty(jsDataObj.getString(Constants.KEY_ARRAY[i]).trim())) {
                        piBean.setPartnerInfo("-");
                    } else {
                        // The non-blank value is stored untrimmed.
                        piBean.setPartnerInfo(jsDataObj.getString(Constants.KEY_ARRAY[i]));
                    }
                } else {
                    // Row 5 prefers the office address; "-" means no office part was present, so
                    // the residential address is used, and that may itself be "-". The phone comes
                    // from the same source and is set only if it is non-blank, trimmed.
                    String offAddress = getOfficeAddress(jsDataObj);
                    if ("-".equals(offAddress)) {
                        piBean.setPartnerInfo(getResAddress(jsDataObj));
                        if (jsDataObj.has("RES_TELEPHONE") && !TextUtils.isEmpty(jsDataObj.getString("RES_TELEPHONE").trim())) {
                            piBean.setPartnerContact(jsDataObj.getString("RES_TELEPHONE").trim());
                        }
                    } else {
                        piBean.setPartnerInfo(offAddress);
                        if (jsDataObj.has("OFF_TELEPHONE") && !TextUtils.isEmpty(jsDataObj.getString("OFF_TELEPHONE").trim())) {
                            piBean.setPartnerContact(jsDataObj.getString("OFF_TELEPHONE").trim());
                        }
                    }
                }
                pInfoList.add(piBean);
            }
            // These getJSONArray calls throw if a key is missing, which happens before the adapter
            // is updated, so no rows appear and isDataUpdated stays false.
            setARNData(jsDataObj.getJSONArray("arnDetail"));
            setProdData(jsDataObj.getJSONArray("productStatus"));
            pInfoAdapter.updateData(pInfoList);
            // Set last, so any earlier exception leaves the page eligible for another fetch.
            isDataUpdated = true;
        } else {
            // The server's own message is shown and isDataUpdated stays false.
            Common.showalert(responseObject.getString("message"), getActivity());
        }
        ((PartnerProfileActivity) getActivity()).setProfileLogo(partnerImageUrl);
        ((PartnerProfileActivity) getActivity()).partnerProfImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The photo popup opens only while the activity's isSetPartnerLogo flag is true.
                if (((PartnerProfileActivity) getActivity()).isSetPartnerLogo) {
                    Utils.showPhotoPopupDialog(getActivity(), partnerImageUrl);
                }
            }
        });
    }

    /**
     * Joins the non-blank, trimmed parts in the order address, city, pincode, state, separated by
     * ", ". For example, OFFICE_ADDRESS " 12 Main Rd ", an empty OFFICE_CITY and OFF_PINCODE
     * "400001" give "12 Main Rd, 400001". If no part is present it returns "-", which the caller
     * treats as the signal to fall back.
     */
    private String getOfficeAddress(JSONObject jsDataObj) throws JSONException {
        ArrayList<String> offAddressList = new ArrayList<>();
        if (jsDataObj.has("OFFICE_ADDRESS") && !TextUtils.isEmpty(jsDataObj.getString("OFFICE_ADDRESS").trim())) {
            offAddressList.add(jsDataObj.getString("OFFICE_ADDRESS").trim());
        }
        if (jsDataObj.has("OFFICE_CITY") && !TextUtils.isEmpty(jsDataObj.getString("OFFICE_CITY").trim())) {
            offAddressList.add(jsDataObj.getString("OFFICE_CITY").trim());
        }
        if (jsDataObj.has("OFF_PINCODE") && !TextUtils.isEmpty(jsDataObj.getString("OFF_PINCODE").trim())) {
            offAddressList.add(jsDataObj.getString("OFF_PINCODE").trim());
        }
        if (jsDataObj.has("OFF_STATE") && !TextUtils.isEmpty(jsDataObj.getString("OFF_STATE").trim())) {
            offAddressList.add(jsDataObj.getString("OFF_STATE").trim());
        }
        return (offAddressList.size() > 0) ? TextUtils.join(", ", offAddressList) : "-";
    }

    /**
     * Same rules as getOfficeAddress applied to the residential keys; "-" when every part is
     * missing or blank.
     */
    private String getResAddress(JSONObject jsDataObj) throws JSONException {
        ArrayList<String> resAddressList = new ArrayList<>();
        if (jsDataObj.has("RES_ADD") && !TextUtils.isEmpty(jsDataObj.getString("RES_ADD").trim())) {
            resAddressList.add(jsDataObj.getString("RES_ADD").trim());
        }
        if (jsDataObj.has("RES_CITY") && !TextUtils.isEmpty(jsDataObj.getString("RES_CITY").trim())) {
            resAddressList.add(jsDataObj.getString("RES_CITY").trim());
        }
        if (jsDataObj.has("RES_PINCODE") && !TextUtils.isEmpty(jsDataObj.getString("RES_PINCODE").trim())) {
            resAddressList.add(jsDataObj.getString("RES_PINCODE").trim());
        }
        if (jsDataObj.has("RES_STATE") && !TextUtils.isEmpty(jsDataObj.getString("RES_STATE").trim())) {
            resAddressList.add(jsDataObj.getString("RES_STATE").trim());
        }
        return (resAddressList.size() > 0) ? TextUtils.join(", ", resAddressList) : "-";
    }

    /**
     * Gson parses the array's JSON text into a new list; the anonymous TypeToken subclass keeps
     * the generic element type, which a plain List.class would lose.
     */
    private void setARNData(JSONArray arnArray) {
        String arnString = arnArray.toString();
        Gson gson = new Gson();
        Type listType = new TypeToken<List<ARNBean>>() {
        }.getType();
        arnList = gson.fromJson(arnString, listType);
    }

    /**
     * Same conversion as setARNData, with ProductBean as the element type.
     */
    private void setProdData(JSONArray prodArray) {
        String prodString = prodArray.toString();
        Gson gson = new Gson();
        Type listType = new TypeToken<List<ProductBean>>() {
        }.getType();
        productList = gson.fromJson(prodString, listType);
    }
}
