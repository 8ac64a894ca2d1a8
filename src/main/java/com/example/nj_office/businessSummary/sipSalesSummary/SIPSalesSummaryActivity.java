/*
 * Shows a tabbed ViewPager of SIP sales summaries together with a filter dialog for frequency,
 * sort order and amount unit. Radio changes in the dialog are written straight into static fields
 * of Constants. Apply compares those fields with the last applied values held here and rebuilds
 * the pager adapter only when something changed, telling it whether a general filter or only the
 * amount unit changed. Leaving the screen resets the shared Constants to their defaults and clears
 * the drill-down objects.
 */
package com.example.nj_office.businessSummary.sipSalesSummary;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.businessSummary.netSalesSummary.NetSalesSummaryActivity;
import com.example.nj_office.businessSummary.sipSalesSummary.adapter.SIPSalesSummaryAdapter;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.SegmentedGroup;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Constants;

public class SIPSalesSummaryActivity extends BaseActivity implements View.OnClickListener {


    private static final String TAG = NetSalesSummaryActivity.class.getSimpleName();
    private ImageView mImageviewFilterPopup;
    private PagerSlidingTabStrip mTabstrip;
    private ViewPager mViewpager;
    private TextView textViewToolbarTitle, text_frequency_type_sipsales;
    /**
     * This records the index of the page last shown. setPagerAdapter uses it to restore the same
     * tab after it swaps in a new adapter.
     */
    private int selectedTab = 0;

    Dialog mDialogFilter;
    private RadioButton rbtn_Closed,rbtn_Fresh,rbtn_Stopped,rbtn_Net;
    private RadioButton rbtn_lastday_freq_sipsales, rbtn_monthly_freq_sipsales;
    /**
     * These hold the values in force at the last Apply. They start at the same defaults that
     * onBackPressed and onDestroy write back: frequency 1 (Monthly), sort 3 (Net) and lakhs.
     * setRadioChecks uses them for the dialog's initial checks.
     */
    private int lastSelectedFrequency = 1, lastSelectedSortBy = 3, lastSelectedAmountIn = Constants.isLAKHS;
    private RadioButton rbtn_crores_amountin_sipsales, rbtn_lakhs_amountin_sipsales, rbtn_rupees_amountin_sipsales;
    private boolean isFilterApplied = false, isOnlyAmountFilterApplied = false; //To check most of the filters are applied or changed
    public static boolean isCurrencyChange = false;//To check only amount filter is applied or changed

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sipsales_summary);
        setToolbar();
        initViews();
        setListeners();
        setViewForFilterDialog();
        setPagerAdapter(isFilterApplied,isOnlyAmountFilterApplied);
    }
    /**
     * Both the tab strip's listener and the pager's own listener store the selected page in
     * selectedTab, so a rebuilt adapter reopens on the tab the user was viewing.
     */
    private void setListeners() {
        mImageviewFilterPopup.setOnClickListener(this);

        mTabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectedTab = position;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initViews() {
        // LightingColorFilter multiplies each pixel's RGB by the first colour and then adds the
        // second. Multiplying by black zeroes the icon's own colour, so the icon is drawn in
        // colorPrimary.
        mImageviewFilterPopup.setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(R.color.colorPrimary)));

        mTabstrip = findViewById(R.id.tabstrip_sipsales);
        mTabstrip.setShouldExpand(true);
        mViewpager = findViewById(R.id.viewpager_sipsales);
        text_frequency_type_sipsales = findViewById(R.id.text_frequency_type_sipsales);

        //Set Indicator Color
        mTabstrip.setIndicatorColorResource(R.color.colorDDSD);
    }

    @SuppressLint("RestrictedApi")
    private void setToolbar() {
        // The title comes from getFrequency, which reads the shared
        // Constants.selectedRadioFrequency, so it reflects whatever value that field holds when
        // the activity is created.
        Toolbar mActionBarToolbar = (Toolbar) findViewById(R.id.toolbar_sipsales);
        textViewToolbarTitle = mActionBarToolbar.findViewById(R.id.sipsales_title);
        mImageviewFilterPopup = mActionBarToolbar.findViewById(R.id.image_filter_popup_sipsales);
        textViewToolbarTitle.setText("SIP Sales - " + getFrequency());
        setSupportActionBar(mActionBarToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }

    /**
     * This creates a new adapter on every call, carrying the two flags. The tab titles come from a
     * string-array resource, and a missing array throws the declared NotFoundException. The
     * offscreen limit keeps up to three pages on each side of the current one alive.
     */
    private void setPagerAdapter(boolean isFilterApplied, boolean isOnlyAmountFilterApplied) throws Resources.NotFoundException {
        SIPSalesSummaryAdapter adapter = new SIPSalesSummaryAdapter(this, getSupportFragmentManager(), this.getResources().getStringArray(R.array.business_summary_tabs_array),isFilterApplied,isOnlyAmountFilterApplied);
        mViewpager.setAdapter(adapter);
        mViewpager.setOffscreenPageLimit(3);
        mTabstrip.setViewPager(mViewpager);
        mViewpager.setCurrentItem(selectedTab);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow goes through onBackPressed, so the shared filter state is reset
        // on that path too.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_filter_popup_sipsales) {
            showFilterPopUp();
        }
    }
    /**
     * 0 maps to "Last Day" and 1 maps to "Monthly". Any other value yields an empty string, which
     * makes the title "SIP Sales - ".
     */
    private String getFrequency() {
        String frequencyText = "";
        switch (Constants.selectedRadioFrequency) {
            case 0:
                frequencyText = "Last Day";
                break;
            case 1:
                frequencyText = "Monthly";
                break;
        }
        return frequencyText;
    }

    private void showFilterPopUp() {
        // The dialog is built once, in onCreate, and reused on every tap. The null check only
        // matters if a tap could arrive before that.
        if (mDialogFilter!=null) {
            mDialogFilter.show();
        }
    }

    /**
     * requestWindowFeature must come before setContentView, because Android rejects window
     * features once content has been added.
     */
    private void setViewForFilterDialog() {
        mDialogFilter = new Dialog(this);
        mDialogFilter.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogFilter.setContentView(R.layout.filter_pop_up_sipsales_summary);

        SegmentedGroup radiogroup_freq = (SegmentedGroup) mDialogFilter.findViewById(R.id.radiogroup_freq_sipsales);
        rbtn_lastday_freq_sipsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_lastday_freq_sipsales);
        rbtn_monthly_freq_sipsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_monthly_freq_sipsales);

        SegmentedGroup radiogroup_sort_by = (SegmentedGroup) mDialogFilter.findViewById(R.id.radiogroup_sort_by_sipsales);
        rbtn_Fresh= (RadioButton) mDialogFilter.findViewById(R.id.rbtn_Fresh);
        rbtn_Closed = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_Closed);
        rbtn_Stopped = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_Stopped);
        rbtn_Net = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_Net);

        SegmentedGroup radiogroup_amountin = (SegmentedGroup) mDialogFilter.findViewById(R.id.radiogroup_amountin_sipsales);
        rbtn_crores_amountin_sipsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_crores_amountin_sipsales);
        rbtn_lakhs_amountin_sipsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_lakhs_amountin_sipsales);
        rbtn_rupees_amountin_sipsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_rupees_amountin_sipsales);

        Button btn_apply_sipsales = (Button) mDialogFilter.findViewById(R.id.btn_apply_sipsales);

        btn_apply_sipsales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Worked example: if the last applied frequency is 1 and the user picks Last Day,
                // Constants holds 0. Since 0 ≠ 1, isFilterApplied becomes true,
                // lastSelectedFrequency becomes 0, and the pager is rebuilt with (true, false).
                mDialogFilter.dismiss();
                if(Constants.selectedRadioFrequency != lastSelectedFrequency){
                    isFilterApplied = true;
                    lastSelectedFrequency = Constants.selectedRadioFrequency;
                }
               if(Constants.selectedSortBy != lastSelectedSortBy){
                   isFilterApplied = true;
                   lastSelectedSortBy = Constants.selectedSortBy;
               }
               // A unit change sets only the amount flag. When nothing else changed, the adapter
               // receives (false, true).
               if(Constants.selectedAmountIn != lastSelectedAmountIn){
                   isOnlyAmountFilterApplied = true;
                   lastSelectedAmountIn = Constants.selectedAmountIn;
               }
                textViewToolbarTitle.setText("SIP Sales - " + getFrequency());

               // The flags are cleared after the rebuild so that pressing Apply again with no
               // changes does not rebuild. Because the radio listeners set isFilterApplied on any
               // check change, switching to Last Day and back to Monthly before Apply still
               // triggers a rebuild, even though the comparisons above find no difference.
               if(isFilterApplied || isOnlyAmountFilterApplied){
                   setPagerAdapter(isFilterApplied,isOnlyAmountFilterApplied);
                   isFilterApplied = false;
                   isOnlyAmountFilterApplied = false;
               }

            }
        });

        // This runs before the listeners below are attached, so the initial checks neither set
        // isFilterApplied nor write to Constants.
        setRadioChecks();
        radiogroup_freq.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only the chosen value is stored here. Whether it differs from the applied value
                // is decided later, in the Apply handler.
                isFilterApplied = true;
                if (checkedId == rbtn_lastday_freq_sipsales.getId()) {
                    Constants.selectedRadioFrequency = 0;
                } else if (checkedId == rbtn_monthly_freq_sipsales.getId()) {
                    Constants.selectedRadioFrequency = 1;
                }
            }
        });

        radiogroup_sort_by.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The sort codes are Fresh 0, Closed 1, Stopped 2 and Net 3. setRadioChecks maps
                // them back to the same buttons.
                isFilterApplied = true;
                if (checkedId == rbtn_Fresh.getId()) {
                    Constants.selectedSortBy = 0;
                } else if (checkedId == rbtn_Closed.getId()) {
                    Constants.selectedSortBy = 1;
                }
                else if (checkedId == rbtn_Stopped.getId()) {
                    Constants.selectedSortBy = 2;
                }
                else if (checkedId == rbtn_Net.getId()) {
                    Constants.selectedSortBy = 3;
                }
            }
        });

        radiogroup_amountin.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each branch writes the same unit constant to both selectedAmountIn and
                // KEY_CURRENT_CURRENCY, so the two always match after a choice.
                isCurrencyChange = true;
                if (checkedId == rbtn_crores_amountin_sipsales.getId()) {
                    Constants.selectedAmountIn = Constants.isCRORE;
                    Constants.KEY_CURRENT_CURRENCY = Constants.isCRORE;
                } else if (checkedId == rbtn_lakhs_amountin_sipsales.getId()) {
                    Constants.selectedAmountIn = Constants.isLAKHS;
                    Constants.KEY_CURRENT_CURRENCY = Constants.isLAKHS;
                }
                else if (checkedId == rbtn_rupees_amountin_sipsales.getId()) {
                    Constants.selectedAmountIn = Constants.isRUPEES;
                    Constants.KEY_CURRENT_CURRENCY = Constants.isRUPEES;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        //Clearing the values selected during filter operation
        Constants.selectedRadioFrequency = 1;
        Constants.selectedSortBy = 3;
        Constants.selectedAmountIn = Constants.isLAKHS;
        Constants.KEY_CURRENT_CURRENCY = Constants.isLAKHS;
        isOnlyAmountFilterApplied = false;
        isFilterApplied = false;

        //Clearing the values saved in Constants for Drill Down Filters
        Constants.objDataForPartnerSipSales = null;
        Constants.objDataForCenterSipSales = null;
        Constants.objDataForAmcSipSales = null;
    }

    @Override
    protected void onDestroy() {
        // Dismissing a showing dialog before the activity is destroyed avoids Android's
        // leaked-window error.
        if (mDialogFilter != null && mDialogFilter.isShowing())
            mDialogFilter.dismiss();
        super.onDestroy();
        // This repeats the reset from onBackPressed, so leaving by any path, not only the back
        // key, restores the defaults.
        Constants.selectedRadioFrequency = 1;
        Constants.selectedSortBy = 3;
        Constants.selectedAmountIn = Constants.isLAKHS;
        Constants.KEY_CURRENT_CURRENCY = Constants.isLAKHS;
        Constants.objDataForPartnerSipSales = null;
        Constants.objDataForCenterSipSales = null;
        Constants.objDataForAmcSipSales = null;
    }

    @Override
    public void processrequest(String outData, String methodType) throws Exception {
        switch (methodType) {
            case "getMISEmployeeList":
                break;
            default:
                break;
        }
    }

    @Override
    public void processFailure(int outResponseCode) {

    }

    /**
     * Values outside the listed cases leave that group with nothing checked. The amount cases
     * compile only because Constants.isCRORE, isLAKHS and isRUPEES are compile-time constants,
     * which Java requires for case labels.
     */
    private void setRadioChecks() {
        switch (lastSelectedFrequency) {
            case 0:
                rbtn_lastday_freq_sipsales.setChecked(true);
                break;
            case 1:
                rbtn_monthly_freq_sipsales.setChecked(true);
                break;
        }
        switch (lastSelectedSortBy){
            case 0:
                rbtn_Fresh.setChecked(true);
                break;
            case 1:
                rbtn_Closed.setChecked(true);
                break;
            case 2:
                rbtn_Stopped.setChecked(true);
                break;
            case 3:
                rbtn_Net.setChecked(true);
                break;
        }
        switch (lastSelectedAmountIn) {
            case Constants.isCRORE:
                rbtn_crores_amountin_sipsales.setChecked(true);
                break;
            case Constants.isLAKHS:
                rbtn_lakhs_amountin_sipsales.setChecked(true);
                break;
            case Constants.isRUPEES:
                rbtn_rupees_amountin_sipsales.setChecked(true);
                break;
        }
    }
}
