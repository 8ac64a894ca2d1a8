/*
 * Shows a partner's MIS figures in a four-page ViewPager with a tab strip, using data fetched from
 * the server for a chosen time period. onCreate builds the toolbar, views, listeners and filter
 * dialog before sending the request, because the response handler rebuilds the pager adapter. The
 * response reaches processrequest. parseMISDetails keeps the EARNINGLIST and MISLIST arrays as
 * JSON text behind getters, then resetAdapter recreates the pages. The filter dialog stages a
 * period and an amount unit in fields and commits them to the shared Common values on apply. It
 * then either fetches again or only rebuilds the adapter.
 */
package com.example.nj_office.doer.partnerdetails;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.doer.partnerdetails.adapter.PartnerMISAdapter;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;
import com.example.nj_office.utils.customradiogroup.PresetRadioGroup;
import com.example.nj_office.utils.customradiogroup.PresetValueButton;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MISDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TextView titleToolbar;
    private ImageView filterButton;
    private PagerSlidingTabStrip partnerMISTabStrip;
    private ViewPager partnerMISViewPager;
    /**
     * Raw JSON array text from the last successful response; both stay null until one arrives.
     */
    private String misList, earningList;
    private ListViewDialog currencyTypeDialog;
    /**
     * currencyType is the amount unit staged in the filter dialog. selectedFragment is the page
     * index restored each time the adapter is rebuilt.
     */
    int currencyType, selectedFragment = 0;
    /**
     * Period staged in the dialog, one of "3M", "6M" or "CFY"; it reaches the request only after
     * the apply button copies it into Common.
     */
    String timePeriod;
    Dialog mDialogFilter;
    /**
     * Toolbar titles indexed by pager position, in the same order as the icons in getMISIcons.
     */
    private String[] titleArray = new String[]{"Earning", "MF Business Snapshot", "SIP Figures",
            "Account Details"};

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mis_details);
        initToolBar();
        initViews();
        setListeners();
        setViewForFilterDialog();
        // Sent last so that every view the response handler touches already exists.
        getPartnerMIS();
    }

    private void initToolBar() {
        Toolbar misDetlToolBar = (Toolbar) findViewById(R.id.toolbar_mis_detail);
        titleToolbar = (TextView) misDetlToolBar.findViewById(R.id.toolbar_misdetail_title);
        titleToolbar.setText(getString(R.string.partner_det_header));
        filterButton = (ImageView) misDetlToolBar.findViewById(R.id.filterImageView);
        // Multiplying RGB by zero and adding the primary colour paints every visible pixel in that
        // colour while keeping the icon's alpha shape.
        filterButton.setColorFilter(new LightingColorFilter(0xff000000, getResources().getColor(R.color.colorPrimary)));
        setToolbar(misDetlToolBar);
    }

    private void setToolbar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }

    private void fillCurrencyTypeDialog() {
        ArrayList<FillComboBean> currencyTypeList = new ArrayList<>();
        String[] currencyArray = getResources().getStringArray(R.array.currency_array);
        FillComboBean bean;
        for (int i = 0; i < currencyArray.length; i++) {
            bean = new FillComboBean();
            bean.setCode(String.valueOf(i));
            bean.setName(currencyArray[i]);
            currencyTypeList.add(bean);
        }
        currencyTypeDialog = new ListViewDialog(this, getString(R.string.ddsd_amount_header), currencyTypeList);
        // Makes lakhs (index 1) the shared unit before preselecting that entry in the list.
        Common.MIS_CURRENCY_TYPE = 1;
        currencyTypeDialog.setSelectedItemPosition(currencyTypeList.get(Common.MIS_CURRENCY_TYPE));
        currencyTypeDialog.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean item) {
                // Codes are list indexes as text, so code "2" becomes unit 2; the pages are
                // rebuilt in that unit without a new fetch.
                Common.MIS_CURRENCY_TYPE = Integer.valueOf(item.getCode());
                resetAdapter();
            }
        });
    }

    private void setViewForFilterDialog() {
        mDialogFilter = new Dialog(this);
        mDialogFilter.getWindow().setBackgroundDrawable(
                new ColorDrawable(Color.TRANSPARENT));
        mDialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogFilter.setContentView(R.layout.filter_mis_details);

        // Starts the staged values from the committed shared ones; clicks in the dialog change
        // only these fields until apply is pressed.
        timePeriod = Common.MIS_TIME_PERIOD_TYPE;
        currencyType = Common.MIS_CURRENCY_TYPE;
        PresetRadioGroup amountRGroup = (PresetRadioGroup) mDialogFilter.findViewById(R.id.amount_radio_group);
        PresetValueButton croresRBtn = (PresetValueButton) mDialogFilter.findViewById(R.id.croresRBtn);
        PresetValueButton lakhsRBtn = (PresetValueButton) mDialogFilter.findViewById(R.id.lakhsRBtn);
        PresetValueButton rupeesRBtn = (PresetValueButton) mDialogFilter.findViewById(R.id.rupeesRBtn);
        croresRBtn.setChecked(currencyType == 0);
        lakhsRBtn.setChecked(currencyType == 1);
        rupeesRBtn.setChecked(currencyType == 2);
        amountRGroup.setOnCheckedChangeListener(new PresetRadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(View checkedView, View previousView, boolean isChecked, int checkedId) {
                // 0 = crores, 1 = lakhs, 2 = rupees
                switch (checkedId) {
                    case R.id.croresRBtn:
                        // Only the checked-on event updates the staged unit, using the mapping in
                        // the comment above.
                        if (isChecked) currencyType = 0;
                        break;
                    case R.id.lakhsRBtn:
                        if (isChecked) currencyType = 1;
                        break;
                    case R.id.rupeesRBtn:
                        if (isChecked) currencyType = 2;
                        break;
                }
            }
        });

        Button filterButton = (Button) mDialogFilter.findViewById(R.id.btn_ViewMISFilter);
        RelativeLayout threeMonthLayout = (RelativeLayout) mDialogFilter.findViewById(R.id.threeMonthLayout);
        RelativeLayout sixMonthLayout = (RelativeLayout) mDialogFilter.findViewById(R.id.sixMonthLayout);
        RelativeLayout currFYLayout = (RelativeLayout) mDialogFilter.findViewById(R.id.currFYLayout);

        threeMonthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each period tile stages its period and fills itself with the corner drawable and
                // white text. It resets the other two tiles to the bordered drawable and
                // primary-coloured text.
                timePeriod = "3M";
                threeMonthLayout.setBackgroundResource(R.drawable.blue_corner_drawable);
                deepChangeTextColor(threeMonthLayout);
                sixMonthLayout.setBackgroundResource(R.drawable.blue_border_drawable);
                changeTextColorBlue(sixMonthLayout);
                currFYLayout.setBackgroundResource(R.drawable.blue_border_drawable);
                changeTextColorBlue(currFYLayout);
            }
        });
        sixMonthLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePeriod = "6M";
                threeMonthLayout.setBackgroundResource(R.drawable.blue_border_drawable);
                changeTextColorBlue(threeMonthLayout);
                sixMonthLayout.setBackgroundResource(R.drawable.blue_corner_drawable);
                deepChangeTextColor(sixMonthLayout);
                currFYLayout.setBackgroundResource(R.drawable.blue_border_drawable);
                changeTextColorBlue(currFYLayout);
            }
        });
        currFYLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timePeriod = "CFY";
                threeMonthLayout.setBackgroundResource(R.drawable.blue_border_drawable);
                changeTextColorBlue(threeMonthLayout);
                sixMonthLayout.setBackgroundResource(R.drawable.blue_border_drawable);
                changeTextColorBlue(sixMonthLayout);
                currFYLayout.setBackgroundResource(R.drawable.blue_corner_drawable);
                deepChangeTextColor(currFYLayout);
            }
        });
        ("6M".equals(timePeriod) ? sixMonthLayout : "CFY".equals(timePeriod) ? currFYLayout : threeMonthLayout).performClick();

        filterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: with "6M" and unit 1 committed, staging "3M" and unit 2 sets both flags
                // and updates Common, but only getPartnerMIS runs, because its response rebuilds
                // the adapter anyway and picks up unit 2. Staging "6M" and unit 2 skips the fetch
                // and only calls resetAdapter.
                boolean isStatementRefresh = false, isAmountRefresh = false;
                if (!Common.MIS_TIME_PERIOD_TYPE.equals(timePeriod)) {
                    isStatementRefresh = true;
                    // Common is written before getPartnerMIS because getpartnerMISParams reads the
                    // period from there.
                    Common.MIS_TIME_PERIOD_TYPE = timePeriod;
                }
                if (Common.MIS_CURRENCY_TYPE != currencyType) {
                    isAmountRefresh = true;
                    Common.MIS_CURRENCY_TYPE = currencyType;
                }
                mDialogFilter.dismiss();
                if (isStatementRefresh) {
                    getPartnerMIS();
                } else {
                    if (isAmountRefresh) resetAdapter();
                }
            }
        });
    }

    /**
     * Recolours only the direct TextView children white; text views nested inside child layouts
     * keep their colour.
     */
    public void deepChangeTextColor(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof TextView) {
                TextView playTextView = ((TextView) view);
                playTextView.setTextColor(ContextCompat.getColor(this, R.color.colorWhite));
            }
        }
    }

    /**
     * Same walk as deepChangeTextColor, giving the unselected tiles the primary colour.
     */
    public void changeTextColorBlue(ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); ++i) {
            View view = viewGroup.getChildAt(i);
            if (view instanceof TextView) {
                TextView playTextView = ((TextView) view);
                playTextView.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            }
        }
    }

    private void initViews() {
        // Page to show first; it is 0, the Earning page, when the intent carries no extra.
        selectedFragment = getIntent().getIntExtra("SELECTED_MIS_FRAG", 0);
        partnerMISTabStrip = (PagerSlidingTabStrip) findViewById(R.id.partnerMISTabStrip);
        partnerMISViewPager = (ViewPager) findViewById(R.id.partnerMISViewPager);
    }

    private ArrayList<NameValuePair> getpartnerMISParams() {
        ArrayList<NameValuePair> parallist = new ArrayList<>();
        parallist.add(new BasicNameValuePair("cmdAction", "getPartnerMis"));
        // The group code comes from the stored BROKER_CODE preference, and the period sent is the
        // committed one, not the dialog's staged value.
        parallist.add(new BasicNameValuePair("grpCode", SharedPrefsUtils.getStringPreference(
                this, "BROKER_CODE")));
        parallist.add(new BasicNameValuePair("timePeriod", Common.MIS_TIME_PERIOD_TYPE));
        return parallist;
    }

    private void getPartnerMIS() {
        // The tag "getPartnerMis" comes back to processrequest and selects the parsing branch.
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.PARTNER_DIR, true,
                "getPartnerMis", getpartnerMISParams());
    }

    private void setListeners() {
        filterButton.setOnClickListener(this);
        // The strip and the pager both get this listener, so the title and selectedFragment follow
        // swipes and tab taps. onPageScrolled reports the leftmost visible page, so while a drag
        // is in progress the title still shows the page being left.
        partnerMISTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleToolbar.setText(titleArray[position]);
                selectedFragment = position;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        partnerMISViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                titleToolbar.setText(titleArray[position]);
                selectedFragment = position;
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private int[] getMISIcons() {
        int[] imageResIds = new int[]{
                R.drawable.earning, R.drawable.mfbusi, R.drawable.sipfig, R.drawable.accdetails
        };
        return imageResIds;
    }

    private void resetAdapter() {
        // A new adapter each time makes every page be recreated with the current data and unit. A
        // limit of 4 keeps all four pages alive, and the strip is bound last so it reads the new
        // adapter.
        PartnerMISAdapter ddsdMISAdapter = new PartnerMISAdapter(this, getSupportFragmentManager(),
                getMISIcons());
        partnerMISViewPager.setAdapter(ddsdMISAdapter);
        partnerMISViewPager.setOffscreenPageLimit(4);
        // Returns to the page the user was on, or to the page from the intent, after the rebuild.
        partnerMISViewPager.setCurrentItem(selectedFragment);
        partnerMISTabStrip.setViewPager(partnerMISViewPager);
    }

    private void parseMISDetails(JSONObject jsonObject) throws JSONException {
        // getString and getJSONObject throw JSONException when a key is missing, and the exception
        // passes out of processrequest.
        String status = jsonObject.getString("status");
        if (status.equals("success")) {
            JSONObject jsonData = jsonObject.getJSONObject("data");
            // Both arrays are stored before resetAdapter so they are current when the pages are
            // recreated.
            setEarningList(jsonData.getJSONArray("EARNINGLIST").toString());
            setMisList(jsonData.getJSONArray("MISLIST").toString());
            resetAdapter();
        } else {
            // On any status other than "success", the server's message is shown and the pager
            // keeps its previous state.
            String message = jsonObject.getString("message");
            Common.showalert(message, this);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation acts like back and leaves this screen.
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }


    @Override
    public void processrequest(String responceString, String intentName) throws Exception {
        switch (intentName) {
            // Only this tag is handled; responses with any other tag are ignored.
            case "getPartnerMis":
                JSONObject mainobj = new JSONObject(responceString);
                parseMISDetails(mainobj);
                break;
        }
    }

    @Override
    public void processFailure(int responceCode) {

    }

    public String getMisList() {
        return misList;
    }

    public void setMisList(String misList) {
        this.misList = misList;
    }

    public String getEarningList() {
        return earningList;
    }

    public void setEarningList(String earningList) {
        this.earningList = earningList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.filterImageView:
                // The same dialog instance is reused, so staged choices remain between openings
                // until they are applied.
                mDialogFilter.show();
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
