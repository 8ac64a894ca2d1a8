/*
 * Lists partners from a server response, or from the process-wide cache in Common.PARTNER_LIST,
 * and narrows them by category radio buttons and search text. On first display only "nonD"
 * partners are shown. Tapping a row stores the partner's branch-code prefix and id in preferences
 * and Common, then opens the profile screen. The fetched list is kept in Common, so later visits
 * skip the network call.
 */
package com.example.nj_office.doer.partnerdetails;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.ItemClickListener;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.doer.partnerdetails.adapter.PartnerListAdapter;
import com.example.nj_office.doer.partnerdetails.bean.PartnerBean;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnerDetailsActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private RadioButton allPartnerRBtn, nonDPartnerRBtn, dPartnerRBtn;
    private TextView noRecordText;
    RecyclerView partnerListRView;
    private EditText searchPartnerText;
    private PartnerListAdapter partnerListAdapter;
    private List<PartnerBean> partnerList;
    /**
     * Category sent with the fetch and changed by the radio buttons: "all", "nonD" or "D".
     */
    private String SEL_CATEGORY = "all";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_partner_detail);
        initToolBar();
        initViews();
        setListeners();
        // An empty cache triggers a fetch. Otherwise the cached list is reused with the same non-D
        // default that the response handler applies. Common.PARTNER_LIST must not be null here.
        if (Common.PARTNER_LIST.size() == 0) {
            getPartnerList();
        } else {
            partnerList = Common.PARTNER_LIST;
            partnerListAdapter.updatePartnerList(Common.PARTNER_LIST);
            filterPartners("nonD");
        }
    }

    private void initToolBar() {
        Toolbar partnerDetailToolBar = (Toolbar) findViewById(R.id.toolbar_partnerdetail);
        TextView titleToolbar = (TextView) partnerDetailToolBar.findViewById(R.id.toolbar_partnerdetail_title);
        titleToolbar.setText(getString(R.string.partner_det_header));
        setToolbar(partnerDetailToolBar);
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }

    private void initViews() {
        allPartnerRBtn = (RadioButton) findViewById(R.id.allPartnerRBtn);
        nonDPartnerRBtn = (RadioButton) findViewById(R.id.nonDPartnerRBtn);
        dPartnerRBtn = (RadioButton) findViewById(R.id.dPartnerRBtn);
        noRecordText = (TextView) findViewById(R.id.noRecordText);
        partnerListRView = (RecyclerView) findViewById(R.id.partnerListRView);
        searchPartnerText = (EditText) findViewById(R.id.searchPartnerText);
        partnerList = new ArrayList<>();
        // The adapter starts with an empty list so the RecyclerView has an adapter before any data
        // arrives.
        partnerListAdapter=new PartnerListAdapter(this, partnerList, new ItemClickListener() {
            @Override
            public void itemClicked(Object itemBean) {
                PartnerBean partner = (PartnerBean) itemBean;
                // Only the text before the first hyphen is stored, e.g. "AB-12" gives "AB"; a code
                // with no hyphen is stored whole.
                String[] info = partner.getNJBRCODE().split("-");
                SharedPrefsUtils.setStringPreference(PartnerDetailsActivity.this, "NJBRCODE", info[0]);
                Common.SELECTED_PARTNER = partner.getPARTNERID();
                SharedPrefsUtils.setStringPreference(PartnerDetailsActivity.this, "SEL_PARTNERID",
                        partner.getPARTNERID());
                startActivity(new Intent(PartnerDetailsActivity.this, PartnerProfileActivity.class));
            }
        });
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        partnerListRView.setLayoutManager(mLayoutManager);
        partnerListRView.setItemAnimator(new DefaultItemAnimator());
        partnerListRView.setAdapter(partnerListAdapter);
    }

    private void setListeners() {
        allPartnerRBtn.setOnCheckedChangeListener(this);
        nonDPartnerRBtn.setOnCheckedChangeListener(this);
        dPartnerRBtn.setOnCheckedChangeListener(this);

        searchPartnerText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filters through the adapter's own Filter with the full current text, applied to
                // whichever list updatePartnerList last received.
                partnerListAdapter.getFilter().filter(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                partnerListAdapter.getFilter().filter(s.toString());
            }
        });
    }

    /**
     * Matches CATEGORY ignoring case, so "nonD" also matches "NOND", and skips partners with no
     * category. When nothing matches, the list is hidden and noRecordText is shown, while the
     * adapter keeps its previous rows.
     */
    private void filterPartners(String type) {
        List<PartnerBean> filteredPartnerList = new ArrayList<>();
        for (PartnerBean info : partnerList) {
            if (info.getCATEGORY() != null &&
                    info.getCATEGORY().toLowerCase().equals(type.toLowerCase()))
                filteredPartnerList.add(info);
        }
        if (filteredPartnerList.size() > 0) {
            partnerListRView.setVisibility(View.VISIBLE);
            noRecordText.setVisibility(View.GONE);
            partnerListAdapter.updatePartnerList(filteredPartnerList);
        } else {
            partnerListRView.setVisibility(View.GONE);
            noRecordText.setVisibility(View.VISIBLE);
        }

    }

    private ArrayList<NameValuePair> getpartnerListParams() {
        ArrayList<NameValuePair> parallist = new ArrayList<>();
        parallist.add(new BasicNameValuePair("cmdAction", "getPartnerList"));
        parallist.add(new BasicNameValuePair("currProduct", "1"));
        // Sends SEL_CATEGORY as it is at request time. That is "all" on first load, so the full
        // list is fetched and then narrowed locally.
        parallist.add(new BasicNameValuePair("category", SEL_CATEGORY));
        parallist.add(new BasicNameValuePair("partnerTextLike", ""));
        return parallist;
    }

    private void getPartnerList() {
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.PARTNER_DIR, true, "getPartnerList", getpartnerListParams());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows when this screen comes back into view, for example on return from the
        // profile screen.
        partnerListAdapter.notifyDataSetChanged();
    }

    private void parseEmpList(JSONObject jsonObject) throws JSONException {
        String status = jsonObject.getString("status");
        // Cleared before the status check, so after a failed response the "all" choice shows no
        // records.
        partnerList = new ArrayList<>();
        if (status.equals("success")) {
            JSONArray jsonData = jsonObject.getJSONArray("data");
            String json = jsonData.toString();
            Gson gson = new Gson();
            // The TypeToken keeps the List<PartnerBean> element type that erasure would otherwise
            // lose, so Gson builds PartnerBean objects.
            java.lang.reflect.Type listUserType = new TypeToken<List<PartnerBean>>() {
            }.getType();
            partnerList = gson.fromJson(json, listUserType);
            // Cached so later openings of this screen reuse the list without a network call.
            Common.PARTNER_LIST = partnerList;
            partnerListAdapter.updatePartnerList(Common.PARTNER_LIST);
            filterPartners("nonD");
        } else {
            String message = jsonObject.getString("message");
            Common.showalert(message, this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void processrequest(String responceString, String intentName) throws Exception {
        switch (intentName) {
            case "getPartnerList":
                JSONObject mainobj = new JSONObject(responceString);
                parseEmpList(mainobj);
                break;
        }
    }

    @Override
    public void processFailure(int responceCode) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isRBtnSelected) {
        switch (buttonView.getId()) {
            case R.id.allPartnerRBtn:
                // Unchecked events also arrive here; the guards act only on the newly selected
                // button. "All" shows partnerList unfiltered, with the same empty handling as
                // filterPartners.
                if (isRBtnSelected) {
                    SEL_CATEGORY = "all";
                    if (partnerList.size() > 0) {
                        partnerListRView.setVisibility(View.VISIBLE);
                        noRecordText.setVisibility(View.GONE);
                        partnerListAdapter.updatePartnerList(partnerList);
                    } else {
                        partnerListRView.setVisibility(View.GONE);
                        noRecordText.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.nonDPartnerRBtn:
                if (isRBtnSelected) {
                    SEL_CATEGORY = "nonD";
                    filterPartners(SEL_CATEGORY);
                }
                break;
            case R.id.dPartnerRBtn:
                if (isRBtnSelected) {
                    SEL_CATEGORY = "D";
                    filterPartners(SEL_CATEGORY);
                }
                break;
        }
    }
}
