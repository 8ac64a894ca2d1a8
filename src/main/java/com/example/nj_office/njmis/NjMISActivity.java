/*
 * Shows a weekly decision-support report for a chosen employee, week, month and year. On creation
 * it asks the server whether the user may see the report; that reply carries the server date,
 * which drives the default week, month and year, and for a permitted user a second request fetches
 * the employee list. Both replies arrive in processrequest, keyed by the request name, and the
 * employee-list reply builds the tab pager from the current selections. Each picker dialog writes
 * its choice into shared fields and raises isFilterChanged when the choice differs from the last
 * accepted one. The report button rebuilds the pager only when that flag is set and the picked
 * week ends before the server date.
 */
package com.example.nj_office.njmis;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.njmis.adapter.NJMISTabAdapter;
import com.example.nj_office.njmis.utils.NJMISListViewDialog;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NjMISActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG = "NjMISActivity";
    /**
     * Set once either the login employee or the fallback code is found in the employee list.
     */
    boolean isLoginEmployeeDetected = false;

    private TextView spn_employeeList_njmis, spn_week_njmis, spn_month_njmis, spn_year_njmis;
    private Button btn_getreport;
    private String selectedEmpCode, defaultSelectedEmpCode, logingEmpCode;
    private NJMISListViewDialog empListDialog, weekListDialog, monthListDialog, yearListDialog;

    /**
     * The default... fields hold the last accepted value of each picker and are the baseline the
     * pickers compare against; the selected... fields hold the value just picked.
     */
    private String defaultSelectedWeek, selectedWeek, defaultSelectedYear, selectedYear, selectedMonth,
            defaultSelectedMonth, selectedEmpName, selectedMonthName;

    /**
     * Server date parsed from the sysDate reply; every current day, week, month and year helper
     * formats this field, so it must be set before any of them runs.
     */
    private Date date = null;
    private LinearLayout headerContentLayout_njmis, titleLayout;
    private TextView headertitle_njmis;
    private ImageView arrowImageView_njmis;
    /**
     * isExpanded starts true, so the first animateView call collapses the header; isFilterChanged
     * is raised by any picker and cleared only after a successful rebuild.
     */
    private boolean isExpanded = true, isFilterChanged = false;
    private PagerSlidingTabStrip mTabstrip;
    private ViewPager mViewpager;
    private static int selectedTab;

    /**
     * The alert cannot be cancelled, and its OK button calls onBackPressed before dismissing, so
     * closing it also leaves this screen; it is used for the access-denied reply.
     */
    public void showalert(String alertMsg, Context _context) {
        android.app.AlertDialog.Builder adb = new AlertDialog.Builder(_context);
        adb.setTitle(R.string.app_name);
        adb.setMessage(alertMsg)
                .setCancelable(false)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onBackPressed();
                        dialog.dismiss();
                    }
                });
        adb.create().show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nj_mis);

        // initViews must run before setListeners, which attaches click handlers to the views it
        // finds; checkNjEmployeeData then starts the server round trips that fill the pickers.
        setToolbar();
        initViews();
        setListeners();
        checkNjEmployeeData();
    }

    private String getCurrentDay(){
       // Two-digit day of the server date; this throws if date was never set.
       return (String) DateFormat.format("dd",date);
    }

    /**
     * Maps the day of the month to a report week: days 1 to 7 give "4", meaning the last week of
     * the previous month; 8 to 14 give "1"; 15 to 21 give "2"; and 22 onward give "3". For
     * example, day 10 gives "1" and day 30 gives "3".
     */
    private String getCurrentWeek(){
        String weekNo = "";
        String currentDay = getCurrentDay();
        if(Integer.parseInt(currentDay) >= 1 && Integer.parseInt(currentDay) <= 7){
            weekNo = "4";
        } else if(Integer.parseInt(currentDay) >= 8 && Integer.parseInt(currentDay) <= 14){
            weekNo = "1";
        } else if(Integer.parseInt(currentDay) >= 15 && Integer.parseInt(currentDay) <= 21){
            weekNo = "2";
        } else {
            weekNo = "3";
        }

        return weekNo;
    }

    private String getCurrentMonth(){
        return (String) DateFormat.format("MM",date);
    }

    private String getCurrentYear(){
        return (String) DateFormat.format("yyyy",date);
    }

    /**
     * Codes and names are both "1" to "4", so the codes match the strings getCurrentWeek returns.
     */
    private ArrayList<FillComboBean> getWeekList(){
        ArrayList<FillComboBean> arrayList =  new ArrayList<>();
        for(int i=1; i<=4; i++){
            arrayList.add(new FillComboBean(String.valueOf(i), String.valueOf(i)));
        }
        return arrayList;
    }

    private ArrayList<FillComboBean> getMonthList(){
        ArrayList<FillComboBean> arrayList =  new ArrayList<>();
        // Codes are two-digit, like the "MM" output of getCurrentMonth, so setMonthSelection can
        // match them by string equality.
        arrayList.add(new FillComboBean("01", "Jan"));
        arrayList.add(new FillComboBean("02", "Feb"));
        arrayList.add(new FillComboBean("03", "Mar"));
        arrayList.add(new FillComboBean("04", "Apr"));
        arrayList.add(new FillComboBean("05", "May"));
        arrayList.add(new FillComboBean("06", "Jun"));
        arrayList.add(new FillComboBean("07", "Jul"));
        arrayList.add(new FillComboBean("08", "Aug"));
        arrayList.add(new FillComboBean("09", "Sep"));
        arrayList.add(new FillComboBean("10", "Oct"));
        arrayList.add(new FillComboBean("11", "Nov"));
        arrayList.add(new FillComboBean("12", "Dec"));

        return arrayList;
    }

    private ArrayList<FillComboBean> getYearList(){
        ArrayList<FillComboBean> arrayList =  new ArrayList<>();

        // Years run from this fixed start to the server year inclusive; if the server year is
        // three past the start, the list holds four entries.
        int startYear = 2013;
        int lastYear = Integer.parseInt(getCurrentYear());

        for(int i=startYear; i<=lastYear; i++){
            arrayList.add(new FillComboBean(String.valueOf(i), String.valueOf(i)));
        }

        return arrayList;
    }

    /**
     * setMonthSelection reads selectedWeek and setYearSelection reads selectedMonth, so weeks are
     * filled first, then months, then years.
     */
    private void setMISWeekCombos(){
        ArrayList<FillComboBean> _weekList = getWeekList();
        ArrayList<FillComboBean> _monthList = getMonthList();
        ArrayList<FillComboBean> _yearList = getYearList();

        // Filling Week List
        weekListDialog = new NJMISListViewDialog(this, "Week", _weekList) ;
        weekListDialog.setOnItemSelectListener(new NJMISListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean item) {
                spn_week_njmis.setText(item.getName());
                selectedWeek = item.getCode();

                // Picking the same value again leaves isFilterChanged unchanged; a different value
                // becomes the new baseline and marks the filters as changed.
                if(!defaultSelectedWeek.equals(selectedWeek) ){
                    defaultSelectedWeek = selectedWeek;
                    isFilterChanged = true;
                }
            }
        });
        setWeekSelection(_weekList);

        // Filling Month List
        monthListDialog = new NJMISListViewDialog(this, "Month", _monthList) ;
        monthListDialog.setOnItemSelectListener(new NJMISListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean item) {
                spn_month_njmis.setText(item.getName());
                selectedMonth = item.getCode();
                selectedMonthName = item.getName();

                if(!defaultSelectedMonth.equals(selectedMonth) ){
                    defaultSelectedMonth = selectedMonth;
                    isFilterChanged = true;
                }
            }
        });
        setMonthSelection(_monthList);

        // Filling Year List
        yearListDialog = new NJMISListViewDialog(this, "Year", _yearList) ;
        yearListDialog.setOnItemSelectListener(new NJMISListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean item) {
                spn_year_njmis.setText(item.getName());
                selectedYear = item.getCode();

                if(!defaultSelectedYear.equals(selectedYear) ){
                    defaultSelectedYear = selectedYear;
                    isFilterChanged = true;
                }
            }
        });
        setYearSelection(_yearList);
    }

    /**
     * Preselects the current year, or the year before when a January week-4 default points into
     * last December. At index 0 there is no earlier year and nothing is preselected.
     */
    private void setYearSelection(ArrayList<FillComboBean> list){
        String currentYear = getCurrentYear();
        for(int i=0; i<= list.size(); i++){
            // Codes are four-digit strings, the same format as getCurrentYear, so plain equality
            // finds the server year.
            if(list.get(i).getCode().equals(currentYear)){

                if(selectedMonth.equals("12") && getCurrentMonth().equals("01")){
                    // Preselecting previous year
                    if(i > 0){
                        defaultSelectedYear = list.get(i-1).getCode();
                        yearListDialog.setSelectedItemPosition(list.get(i-1));
                    }
                } else {
                    defaultSelectedYear = list.get(i).getCode();
                    yearListDialog.setSelectedItemPosition(list.get(i));
                }


                // Stops at the first match, so at most one year is preselected.
                break;
            }
        }
    }

    /**
     * Preselects the server month, or the month before it when the selected week is "4", because
     * days 1 to 7 report on the previous month's last week.
     */
    private void setMonthSelection(ArrayList<FillComboBean> list){
        String currentMonth = getCurrentMonth();
        for(int i=0; i<= list.size(); i++){
            // Index of the last month in the list; for the twelve-entry month list this is 11, the
            // December entry.
            int lastIndex = list.size() - 1;
            if(list.get(i).getCode().equals(currentMonth)){
                // Pre-selecting previous month if selected week is Last week.
                if(this.selectedWeek.equals("4") ){
                    if(Integer.parseInt(currentMonth) == 1){
                        // January month
                        defaultSelectedMonth = list.get(lastIndex).getCode();
                        monthListDialog.setSelectedItemPosition(list.get(lastIndex));
                    } else {
                        // E.g. : Current is 08 Aug, Pre-select '07 Jul' month code & name.
                        defaultSelectedMonth = list.get(i-1).getCode();
                        monthListDialog.setSelectedItemPosition(list.get(i-1));
                    }
                }else {
                    // preselect current month
                    defaultSelectedMonth = list.get(i).getCode();
                    monthListDialog.setSelectedItemPosition(list.get(i));
                }
                break;
            }
        }
    }

    /**
     * Preselects the week that getCurrentWeek derives from the server day and stores it as the
     * week baseline; if nothing matches, the baseline stays unset.
     */
    private void setWeekSelection(ArrayList<FillComboBean> list){
        String currentWeek = getCurrentWeek();

        for(FillComboBean item: list){
            if(item.getCode().equals(currentWeek)){
                defaultSelectedWeek = item.getCode();
                weekListDialog.setSelectedItemPosition(item);
                break;
            }
        }
    }

    /**
     * Builds the searchable employee picker. The list comes from the server reply and may be
     * empty, in which case nothing is preselected.
     */
    private void setViewForEmpListDialog(ArrayList<FillComboBean> _employeeList){
        empListDialog = new NJMISListViewDialog(this, getString(R.string.header_title_njmis), _employeeList) ;
        empListDialog.setListSearchEnable(true);
        empListDialog.setOnItemSelectListener(new NJMISListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean item) {
                spn_employeeList_njmis.setText(item.getName());
                selectedEmpCode = item.getCode();
                selectedEmpName = item.getName();

                if(!defaultSelectedEmpCode.equals(selectedEmpCode) ){
                    defaultSelectedEmpCode = selectedEmpCode;
                    isFilterChanged = true;
                }
            }
        });

        // The baseline is the login code even when that code is not in the list, so picking any
        // other employee marks the filters as changed.
        defaultSelectedEmpCode = logingEmpCode;
        for(FillComboBean item: _employeeList){
            if(item.getCode().equals(logingEmpCode)){
                empListDialog.setSelectedItemPosition(item);
                isLoginEmployeeDetected =  true;
                break;
            }
        }

        /*If login employee is not detected then set default selection of employee M0001.*/
        if(!isLoginEmployeeDetected){
            for(FillComboBean item: _employeeList){
                // The fallback code is looked up only after the login code fails to match; if
                // neither is present, nothing is preselected.
                if(item.getCode().equals("M0001")){
                    empListDialog.setSelectedItemPosition(item);
                    isLoginEmployeeDetected = true;
                    break;
                }
            }
        }
    }

    // Gets selected mis date
    private Date getSelectedDate() throws ParseException {
        // Turns the picked week into the day on which it ends: weeks 1, 2 and 3 give days 7, 14
        // and 21, and any other value gives 28. For example, week 2 with month "03" and year Y
        // gives "14-03-Y".
        String sDate = "";
        int _selectedWeek = Integer.parseInt(selectedWeek);
        if(_selectedWeek == 1){
            sDate = "7" + "-" + selectedMonth + "-" + selectedYear;
        } else if(_selectedWeek == 2){
            sDate = "14" + "-" + selectedMonth + "-" + selectedYear;
        } else if(_selectedWeek == 3){
            sDate = "21" + "-" + selectedMonth + "-" + selectedYear;
        } else {
            sDate = "28" + "-" + selectedMonth + "-" + selectedYear;
        }

        // Numeric pattern fields accept fewer digits when parsing, so the one-digit day "7" parses
        // like "07".
        Date _selectedDate =  new SimpleDateFormat("dd-MM-yyyy").parse(sDate);
        return _selectedDate;
    }

    private void setListeners(){
        // Every clickable view sends its clicks to this activity's onClick, which tells them apart
        // by view id.
        btn_getreport.setOnClickListener(this);
        spn_week_njmis.setOnClickListener(this);
        spn_month_njmis.setOnClickListener(this);
        spn_year_njmis.setOnClickListener(this);
        spn_employeeList_njmis.setOnClickListener(this);
        titleLayout.setOnClickListener(this);

        mTabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) { }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) { }
        });
    }

    private void initViews(){
        // The login employee code read from shared preferences becomes the default employee in
        // setViewForEmpListDialog.
        logingEmpCode =  SharedPrefsUtils.getStringPreference(this, "SEL_MECODE");
        btn_getreport =  findViewById(R.id.btn_getreport_njmis);
        titleLayout =  findViewById(R.id.titleLayout);
        spn_employeeList_njmis=findViewById(R.id.spn_employeeList_njmis);
        spn_week_njmis=findViewById(R.id.spn_week_njmis);
        spn_month_njmis=findViewById(R.id.spn_month_njmis);
        spn_year_njmis=findViewById(R.id.spn_year_njmis);
        headerContentLayout_njmis=findViewById(R.id.headerContentLayout_njmis);
        headertitle_njmis=findViewById(R.id.headertitle_njmis);
        arrowImageView_njmis=findViewById(R.id.arrowImageView_njmis);
        mTabstrip = findViewById(R.id.tabstrip_njmis);
        mViewpager =  findViewById(R.id.viewpager_njmis);

    }

    /**
     * Parses the server date string in day-month-year form. On a ParseException the stack trace is
     * printed and date keeps its previous value, which is null on the first call.
     */
    private void setGivenCurrentServerDate(String serverDate){
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");

        try {
            date = format.parse(serverDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    @SuppressLint("RestrictedApi")
    private void setToolbar() {

        // The toolbar shows a home-as-up button with a custom back icon; its press is handled in
        // onOptionsItemSelected.
        Toolbar toolbar = findViewById(R.id.toolbar_njmis);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbar_njmis_title);
        toolbarTitle.setText("Decision Support System");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }

    private ArrayList<NameValuePair> getEmployeeListParams(){
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The request carries only the command name; the same name is passed as the request type
        // and matched by a case in processrequest.
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "getMISEmployeeList"));
        return nameValuePairs;
    }

    private void getEmployeeListData(){
        // Requests the employee list from the MIS endpoint; this runs only after the access check
        // reports a sales employee.
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_MIS, true,
                "getMISEmployeeList", getEmployeeListParams());
    }

    private ArrayList<NameValuePair> checkNjEmployeeParams(){
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "checkMISEmployee"));
        return nameValuePairs;
    }

    /**
     * Starts the flow: the reply is handled under the checkMISEmployee case of processrequest.
     */
    private void checkNjEmployeeData(){
        DoerUtils.initHttpRequest(this, Common.BASE_URL + CommonUtilities.URL_MIS, true,
                "checkMISEmployee", checkNjEmployeeParams());
    }

    @Override
    public void processFailure(int ecode) {

    }

    @Override
    public void processrequest(String response_ok, String requestType) throws Exception {

        // The request type is the tag given when the request was started, so each case handles
        // exactly one of the two calls.
        switch (requestType){
            case "getMISEmployeeList":
                Log.e(TAG, "getMISEmployeeList Resp is: " + response_ok);

                try {
                    JSONObject jObject = new JSONObject(response_ok);
                    // String.matches tests the whole string against a regular expression, so the
                    // status must be exactly "success".
                    if (jObject.getString("status").matches("success")) {
                        // Storing Employees list in combo box.
                        ArrayList<FillComboBean> list = new ArrayList<>();
                        JSONArray jArray = jObject.getJSONArray("data");
                        int jArrayLength = jArray.length();

                        // An empty data array leaves the list empty; the picker and pager are
                        // still built.
                        if (jArray.length() > 0) {
                            for (int i = 0; i < jArrayLength; i++) {
                                JSONObject jobj = jArray.getJSONObject(i);
                                list.add(new FillComboBean(jobj.getString("MECODE"),
                                        jobj.getString("MENAME")));
                            }
                        }

                        // The employee picker must exist before the pager is built from the
                        // current selections, and the header then collapses so the pager shows.
                        setViewForEmpListDialog(list);
                        setPagerAdapter();
                        animateView();

                    } else {
                        // Any status other than "success" shows the server's message and builds
                        // neither the picker nor the pager.
                        Common.showalert(jObject.getString("message"), this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

            case "checkMISEmployee":
                Log.e(TAG, "checkMISEmployee Resp is: " + response_ok);

                try {
                    JSONObject jObject = new JSONObject(response_ok);
                    JSONObject dataObj = jObject.getJSONObject("data");

                    // The server date must be parsed before setMISWeekCombos, because every
                    // default selection is derived from it.
                    setGivenCurrentServerDate(jObject.getString("sysDate"));
                    setMISWeekCombos();

                    // Only sales employees go on to load the employee list; others get the alert,
                    // whose OK button leaves the screen.
                    if (dataObj.getBoolean("isSalesEmployee")) {
                        getEmployeeListData();
                    } else {
                        showalert("!! ACCESS DENIED !!", this);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                break;

        }
    }

    private void setPagerAdapter() throws Resources.NotFoundException {
        // The header summarises the selections that the new adapter receives.
        headertitle_njmis.setText("Summary for " + selectedEmpName + " for week " + selectedWeek + " of " + selectedMonthName + " - " + selectedYear);
        NJMISTabAdapter tabAdapter = new NJMISTabAdapter(this,
                getSupportFragmentManager(),
                getResources().getStringArray(R.array.njmis_tabs_array),
                selectedEmpCode, selectedWeek, selectedMonth, selectedYear);

        mViewpager.setAdapter(tabAdapter);
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // rebuild their fragments.
        mViewpager.setOffscreenPageLimit(4);
        // The tab strip must be bound after the adapter is set, so it reads the tab titles from
        // it.
        mTabstrip.setViewPager(mViewpager);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's back arrow behaves like the system back button.
        if(item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles the filter header: it expands when collapsed and collapses when expanded, swapping
     * the arrow icon and updating isExpanded.
     */
    public void animateView() {
        if (!isExpanded) {
            expandAnimation();
        } else {
            collapseAnimation();
        }
    }
    private void expandAnimation() {
        arrowImageView_njmis.setImageResource(R.drawable.uparrow);
        Utils.expandAnimation(headerContentLayout_njmis);
        isExpanded = true;
    }

    private void collapseAnimation() {
        arrowImageView_njmis.setImageResource(R.drawable.downarrow);
        Utils.collapseAnimation(headerContentLayout_njmis);
        isExpanded = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_getreport_njmis:

                try {
                    // When no picker changed anything, the button only toggles the header and the
                    // pager is left as it is.
                    if(isFilterChanged){
                        Date _selectedMISDate = getSelectedDate();
                        // Date.before is strict, so a week ending on the same day as the server
                        // date is rejected as well as any later one.
                        if(_selectedMISDate.before(date)){
                            // The flag is cleared only on an accepted rebuild; after a rejected
                            // date it stays set, so the next press checks again.
                            isFilterChanged = false;
                            setPagerAdapter(); // It will call fragments adapter
                            animateView();
                        } else {
                            Common.showalert("'MIS Date' should not be greater than 'Current Date'.", this);
                        }
                    } else {
                        animateView();
                    }

                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;

            case R.id.spn_employeeList_njmis:
                // The dialogs exist only after the server replies arrive, so clicks made earlier
                // do nothing.
                if(empListDialog != null){
                    empListDialog.show();
                }
                break;

            case R.id.spn_month_njmis:
                if(monthListDialog  != null){
                    monthListDialog.show();
                }
                break;

            case R.id.spn_week_njmis:
                if(weekListDialog != null){
                    weekListDialog.show();
                }
                break;
            case R.id.spn_year_njmis:
                if(yearListDialog  != null){
                    yearListDialog.show();
                }
                break;

            // Tapping the title bar expands or collapses the filter header without reloading.
            case R.id.titleLayout:
                animateView();
                break;

        }
    }
}
