/*
 * Shows the net sales summary as tabbed pages in a ViewPager and lets the user change frequency,
 * sort order and amount unit through a filter dialog. The filter choices live in static Constants
 * fields, which the dialog's radio listeners write and getFrequency reads. The activity keeps its
 * own copy of the last applied values so it can detect changes. Pressing Apply compares the two
 * sets, updates the toolbar title and rebuilds the pager adapter only when something changed.
 * Leaving through back or destroy resets the shared Constants to their defaults and clears the
 * cached net sales data objects.
 */
package com.example.nj_office.businessSummary.netSalesSummary;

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

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.businessSummary.netSalesSummary.adapter.NetSalesSummaryAdapter;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.SegmentedGroup;
import com.example.nj_office.utils.Constants;

public class NetSalesSummaryActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = NetSalesSummaryActivity.class.getSimpleName();

    Dialog mDialogFilter;
    private PagerSlidingTabStrip mTabstrip;
    private ViewPager mViewpager;
    private ImageView mImageviewFilterPopup;
    private TextView textViewToolbarTitle;
    /**
     * Index of the current page, kept by both page listeners so that a rebuilt adapter reopens the
     * same tab.
     */
    private int selectedTab = 0;
    /**
     * Flags passed to the adapter on a rebuild; the Apply handler clears them right after each
     * rebuild.
     */
    private boolean isFilterApplied = false;
    private boolean isOnlyAmountFilterApplied = false;
    private RadioButton rbtn_lastday_freq_netsales, rbtn_monthly_freq_netsales;
    private RadioButton rbtn_gross_sortby_netsales, rbtn_redemption_sortby_netsales, rbtn_net_sortby_netsales;
    private RadioButton rbtn_crores_amountin_netsales, rbtn_lakhs_amountin_netsales, rbtn_rupees_amountin_netsales;
    /**
     * Filter values as of the last Apply. They start at the same defaults that onBackPressed and
     * onDestroy write back to Constants: monthly frequency (1), sort by net (2) and lakhs.
     * setRadioChecks pre-checks the buttons from these values.
     */
    private int lastSelectedFrequency = 1;
    private int lastselectedSortByFroNetSales = 2;
    private int lastSelectedAmountIn = Constants.isLAKHS;



    /**
     * Maps the shared frequency 0 to "Last Day" and 1 to "Monthly"; any other value gives an empty
     * string, so the title would read " MF Sales - ". It is static and reads only Constants, not
     * this activity's fields.
     */
    public static String getFrequency() {
        String frequency = "";
        switch (Constants.selectedRadioFrequency) {
            case 0:
                frequency = "Last Day";
                break;

            case 1:
                frequency = "Monthly";
                break;
        }
        return frequency;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_netsales_summary);
        // setToolbar must run before initViews, because initViews tints mImageviewFilterPopup,
        // which setToolbar looks up.
        setToolbar();
        initViews();
        // setListeners needs mTabstrip and mViewpager, which initViews finds.
        setListeners();
        setViewForFilterDialog();
        // The first build passes both flags as false, since no filter has been applied yet.
        setPagerAdapter(isFilterApplied, false);
    }

    private void setListeners() {
        mImageviewFilterPopup.setOnClickListener(this);
        // Both the tab strip and the pager record the selected page, so either path keeps
        // selectedTab current for setPagerAdapter.
        mTabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectedTab = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                selectedTab = i;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    private void initViews() {
        selectedTab = 0;
        // LightingColorFilter multiplies by black and adds colorPrimary, so the icon is drawn in
        // the primary color.
        mImageviewFilterPopup.setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(R.color.colorPrimary)));
        mTabstrip = (PagerSlidingTabStrip) findViewById(R.id.tabstrip_netsales);
        mTabstrip.setShouldExpand(true);
        mViewpager = (ViewPager) findViewById(R.id.viewpager_netsales);
        mTabstrip.setIndicatorColorResource(R.color.colorDDSD);
        getSharedPreferences("reminderJsonPrefs", MODE_PRIVATE);

    }

    /**
     * The suppression covers the restricted setDefaultDisplayHomeAsUpEnabled call below.
     */
    @SuppressLint("RestrictedApi")
    private void setToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_netsales);
        textViewToolbarTitle = (TextView) toolbar.findViewById(R.id.toolbar_netsales_title);
        mImageviewFilterPopup = (ImageView) toolbar.findViewById(R.id.image_filter_popup_netsales);
        // The title reflects the frequency currently held in Constants; the Apply handler rewrites
        // it after each change.
        textViewToolbarTitle.setText(" MF Sales - " + getFrequency());
        setSupportActionBar(toolbar);
        // only the title view above shows
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);

    }

    private void setPagerAdapter(boolean isFilterApplied, boolean isOnlyAmountFilterApplied) throws Resources.NotFoundException {
        // Each call makes a new adapter with the tab titles from business_summary_tabs_array and
        // the two flags, and it replaces the old adapter instead of updating it.
        NetSalesSummaryAdapter adapter = new NetSalesSummaryAdapter(this, getSupportFragmentManager(), getResources().getStringArray(R.array.business_summary_tabs_array), isFilterApplied, isOnlyAmountFilterApplied);
        mViewpager.setAdapter(adapter);
        // Keeps up to three pages on each side of the current one alive instead of recreating them
        // on swipe.
        mViewpager.setOffscreenPageLimit(3);
        // The tab strip is re-bound after each new adapter so that its tabs match it.
        mTabstrip.setViewPager(mViewpager);
        // Restores the tab that was open before the rebuild; a fresh adapter would otherwise start
        // at page 0.
        mViewpager.setCurrentItem(selectedTab);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //noinspection SimplifiableIfStatement
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's up arrow goes through onBackPressed, so it gets the same reset of the
            // shared filter state.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Restores the shared filter defaults (monthly, net, lakhs). These must stay equal to the
        // initial values of lastSelectedFrequency, lastselectedSortByFroNetSales and
        // lastSelectedAmountIn. Otherwise the first Apply in a new instance would see a change
        // that the user never made.
        Constants.selectedRadioFrequency = 1;
        Constants.selectedSortByFroNetSales = 2;
        Constants.selectedAmountIn = Constants.isLAKHS;
        Constants.KEY_CURRENT_CURRENCY = Constants.isLAKHS;
        isOnlyAmountFilterApplied = false;
        isFilterApplied = false;
        // Clears the cached partner, centre and AMC data objects held in Constants.
        Constants.objDataForPartnerNetSales = null;
        Constants.objDataForCenterNetSales = null;
        Constants.objDataForAmcNetSales = null;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.image_filter_popup_netsales) {
            showFilterPopUp();
        }
    }

    private void showFilterPopUp() {
        // The dialog is built once in onCreate and reused, so its radio buttons keep any picks the
        // user has not applied between openings.
        if (mDialogFilter != null)
            mDialogFilter.show();
    }

    private void setViewForFilterDialog() {
        mDialogFilter = new Dialog(this);
        // The transparent window background lets the layout's own shape show. The no-title feature
        // must be requested before setContentView, or Android throws.
        mDialogFilter.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mDialogFilter.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialogFilter.setContentView(R.layout.filter_pop_up_netsales_summary);


        //Frequency params
        SegmentedGroup radiogroup_freq_netsales = (SegmentedGroup) mDialogFilter.findViewById(R.id.radiogroup_freq_netsales);
        rbtn_lastday_freq_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_lastday_freq_netsales);
        rbtn_monthly_freq_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_monthly_freq_netsales);

        //Sort By params
        SegmentedGroup radiogroup_sort_by_netsales = (SegmentedGroup) mDialogFilter.findViewById(R.id.radiogroup_sort_by_netsales);
        rbtn_gross_sortby_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_gross_sortby_netsales);
        rbtn_redemption_sortby_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_redemption_sortby_netsales);
        rbtn_net_sortby_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_net_sortby_netsales);

        //AmountIn params
        SegmentedGroup radiogroup_amountin_netsales = (SegmentedGroup) mDialogFilter.findViewById(R.id.radiogroup_amountin_netsales);
        rbtn_crores_amountin_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_crores_amountin_netsales);
        rbtn_lakhs_amountin_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_lakhs_amountin_netsales);
        rbtn_rupees_amountin_netsales = (RadioButton) mDialogFilter.findViewById(R.id.rbtn_rupees_amountin_netsales);


        Button btn_apply_netsales = (Button) mDialogFilter.findViewById(R.id.btn_apply_netsales);
        btn_apply_netsales.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mDialogFilter.dismiss();
                // Constants already hold the picks, written by the radio listeners, and each pick
                // is compared with its last applied value. Example: starting at Monthly (1),
                // picking Last Day sets Constants to 0. Since 0 != 1, isFilterApplied is set, 0 is
                // stored as lastSelectedFrequency and the title becomes " MF Sales - Last Day".
                if (Constants.selectedRadioFrequency != lastSelectedFrequency) {
                    isFilterApplied = true;
                    lastSelectedFrequency = Constants.selectedRadioFrequency;
                }
                if (Constants.selectedSortByFroNetSales != lastselectedSortByFroNetSales) {
                    isFilterApplied = true;
                    lastselectedSortByFroNetSales = Constants.selectedSortByFroNetSales;
                }
                if (Constants.selectedAmountIn != lastSelectedAmountIn) {
                    // A unit change sets only isOnlyAmountFilterApplied, so it reaches the adapter
                    // through its own flag, apart from frequency or sort changes.
                    isOnlyAmountFilterApplied = true;
                    lastSelectedAmountIn = Constants.selectedAmountIn;
                }
                textViewToolbarTitle.setText(" MF Sales - " + getFrequency());
                // isFilterApplied can also be true from the frequency or sort listeners when the
                // value has been switched back to the last one, and the pager is then still
                // rebuilt. Both flags are cleared after the rebuild so the next Apply starts
                // fresh.
                if (isFilterApplied || isOnlyAmountFilterApplied) {
                    setPagerAdapter(isFilterApplied, isOnlyAmountFilterApplied);
                    isFilterApplied = false;
                    isOnlyAmountFilterApplied = false;
                }
            }
        });
        // Pre-checks the buttons before the listeners below are attached, so these initial checks
        // neither set isFilterApplied nor write Constants.
        setRadioChecks();
        radiogroup_freq_netsales.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any checked change here marks a filter change. The values are 0 for Last Day and
                // 1 for Monthly, matching getFrequency.
                isFilterApplied = true;
                if (i == rbtn_lastday_freq_netsales.getId()) {
                    Constants.selectedRadioFrequency = 0;
                } else if (i == rbtn_monthly_freq_netsales.getId()) {
                    Constants.selectedRadioFrequency = 1;
                }
            }
        });
        radiogroup_sort_by_netsales.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Sort values are 0 for gross, 1 for redemption and 2 for net.
                isFilterApplied = true;
                if (i == rbtn_gross_sortby_netsales.getId()) {
                    Constants.selectedSortByFroNetSales = 0;
                } else if (i == rbtn_redemption_sortby_netsales.getId()) {
                    Constants.selectedSortByFroNetSales = 1;
                } else if (i == rbtn_net_sortby_netsales.getId()) {
                    Constants.selectedSortByFroNetSales = 2;
                }
            }
        });
        radiogroup_amountin_netsales.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // This listener sets no flag; Apply detects a unit change by comparing with
                // lastSelectedAmountIn. KEY_CURRENT_CURRENCY is written together with
                // selectedAmountIn so that both shared fields stay equal.
                if (i == rbtn_crores_amountin_netsales.getId()) {
                    Constants.selectedAmountIn = Constants.isCRORE;
                    Constants.KEY_CURRENT_CURRENCY = Constants.isCRORE;
                } else if (i == rbtn_lakhs_amountin_netsales.getId()) {
                    Constants.selectedAmountIn = Constants.isLAKHS;
                    Constants.KEY_CURRENT_CURRENCY = Constants.isLAKHS;
                } else if (i == rbtn_rupees_amountin_netsales.getId()) {
                    Constants.selectedAmountIn = Constants.isRUPEES;
                    Constants.KEY_CURRENT_CURRENCY = Constants.isRUPEES;
                }
            }
        });


    }

    private void setRadioChecks() {
        // A value with no matching case leaves that group with no button checked.
        switch (lastSelectedFrequency) {
            case 0:
                rbtn_lastday_freq_netsales.setChecked(true);
                break;
            case 1:
                rbtn_monthly_freq_netsales.setChecked(true);
                break;

        }
        switch (lastselectedSortByFroNetSales) {
            case 0:
                rbtn_gross_sortby_netsales.setChecked(true);
                break;
            case 1:
                rbtn_redemption_sortby_netsales.setChecked(true);
                break;

            case 2:
                rbtn_net_sortby_netsales.setChecked(true);
                break;
        }
        switch (lastSelectedAmountIn) {
            case Constants.isCRORE:
                rbtn_crores_amountin_netsales.setChecked(true);
                break;
            case Constants.isLAKHS:
                rbtn_lakhs_amountin_netsales.setChecked(true);
                break;

            case Constants.isRUPEES:
                rbtn_rupees_amountin_netsales.setChecked(true);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // A showing dialog is dismissed before the activity is destroyed, so its window is not
        // left attached to a dead activity.
        if (mDialogFilter != null && mDialogFilter.isShowing())
            mDialogFilter.dismiss();
        super.onDestroy();
        // Repeats the back-press reset for exits that do not pass through onBackPressed.
        Constants.selectedRadioFrequency = 1;
        Constants.selectedSortByFroNetSales = 2;
        Constants.selectedAmountIn = Constants.isLAKHS;
        Constants.KEY_CURRENT_CURRENCY = Constants.isLAKHS;
        Constants.objDataForPartnerNetSales = null;
        Constants.objDataForCenterNetSales = null;
        Constants.objDataForAmcNetSales = null;
    }
}
