/*
 * Shows a list of employees in three groups (other staff by designation, agency managers and XP
 * managers), fetched with one server request, and opens the dashboard for whichever employee is
 * picked. onCreate wires the views and, when online, sends the getLoginEmpDetail_RESTws request.
 * processrequest parses the reply into otherEmpList, amEmpList and fxpEmpList, appends all of them
 * to allEmpList, and builds the two picker dialogs. The radio buttons switch which group the
 * adapter shows. Focusing the search box instead shows allEmpList without sticky headers and
 * filters it by name on each edit. Picks from the list or from either dialog go through
 * navigateScreen, which stores the chosen code in shared preferences.
 */
package com.example.nj_office.ddsd;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.adapter.DDSDEmployeeListAdapter;
import com.example.nj_office.ddsd.bean.EmpDetail;
import com.example.nj_office.ddsd.util.ItemClickListener;
import com.example.nj_office.ddsd.util.SegmentedGroup;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.ddsd.util.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.ConnectionManager;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener for the labels and search icon, its own checked-change
 * listener for the three radio buttons, and its own item-click listener for list rows.
 */
public class DDSDEmployeeListActivity extends BaseActivity implements View.OnClickListener, ItemClickListener<EmpDetail>, CompoundButton.OnCheckedChangeListener {

    private TextView textViewForEmpAM, textEmptyDataEmpdetail, textAgencyManagers, textViewForEmpXP, textExpressManagers;
    private ListViewDialog empAmListDialog, empXpListDialog;
    private RecyclerView recyclerviewEmplist;

    DDSDEmployeeListAdapter mDDSDEmpListAdapter;
    private RadioButton otherEmpRBtn, amRBtn, fxpRBtn;
    /**
     * Each group list backs one radio button. allEmpList is built by appending the groups in turn
     * (others, then AM, then XP) and is what search filters.
     */
    private ArrayList<EmpDetail> otherEmpList, amEmpList, fxpEmpList, allEmpList;
    private SegmentedGroup empTypeSegmentGroup;
    private EditText searchEmpEditText;
    private ImageView enableSearchImage;
    /**
     * Stays null until a non-empty Other group has arrived, and enableSearch does nothing while it
     * is null.
     */
    StickyRecyclerHeadersDecoration headersDecor;

    /**
     * initViews must run before setListeners because the listeners are attached to the views it
     * looks up. syncview runs last because handling the reply uses the adapter and the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ddsdemployee_list);

        setToolbar();
        initViews();
        setListeners();
        syncview();
    }

    private void setToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar_emp_mainlist);
        ((TextView)toolbar.findViewById(R.id.toolbar_emplist_title)).setText(getString(R.string.ddsd_employee_wise));
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
    }

    private void initViews() {
        searchEmpEditText = findViewById(R.id.searchEmpEditText);
        enableSearchImage = findViewById(R.id.enableSearchImage);
        recyclerviewEmplist = findViewById(R.id.recyclerview_emplist);
        textViewForEmpAM = findViewById(R.id.text_ViewForEmpAM);
        textEmptyDataEmpdetail = findViewById((R.id.text_empty_data_empdetail));
        textAgencyManagers = findViewById(R.id.text_agency_managers);
        textViewForEmpXP = findViewById(R.id.text_ViewForEmpXP);
        textExpressManagers = findViewById(R.id.text_express_managers);
        empTypeSegmentGroup = findViewById(R.id.empTypeSegmentGroup);
        otherEmpRBtn = findViewById(R.id.otherEmpRBtn);
        amRBtn = findViewById(R.id.agencyManagerRBtn);
        fxpRBtn = findViewById(R.id.fxpRBtn);

        LinearLayoutManager llmVertical = new LinearLayoutManager(this);
        recyclerviewEmplist.setLayoutManager(llmVertical);
        recyclerviewEmplist.setNestedScrollingEnabled(false);

        otherEmpList = new ArrayList<>();
        amEmpList = new ArrayList<>();
        fxpEmpList = new ArrayList<>();
        allEmpList = new ArrayList<>();
        mDDSDEmpListAdapter = new DDSDEmployeeListAdapter(this, this);
        recyclerviewEmplist.setAdapter(mDDSDEmpListAdapter);
    }

    private void setListeners() {
        textViewForEmpAM.setOnClickListener(this);
        textViewForEmpXP.setOnClickListener(this);
        enableSearchImage.setOnClickListener(this);
        otherEmpRBtn.setOnCheckedChangeListener(this);
        amRBtn.setOnCheckedChangeListener(this);
        fxpRBtn.setOnCheckedChangeListener(this);
        // Gaining focus switches the icon to cancel and enters search mode. Losing focus only
        // switches the icon back; search mode is left through disableSearch when the icon is
        // tapped.
        searchEmpEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){
                    enableSearchImage.setImageDrawable(ContextCompat.getDrawable(DDSDEmployeeListActivity.this,R.drawable.cancel));
                    enableSearch();
                }else {
                    enableSearchImage.setImageDrawable(ContextCompat.getDrawable(DDSDEmployeeListActivity.this,R.drawable.arrow));
                }
            }
        });

        // Refilters after every edit, including the setText("") in disableSearch. That call
        // briefly shows every entry before disableSearch replaces the list with the checked group.
        searchEmpEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                filterEmployees(editable.toString());
            }
        });


    }

    /**
     * Case-insensitive substring match on the name over allEmpList. For example, "ram" matches
     * "Sriram", and an empty string matches every entry. If nothing matches, setEmpAdapter shows
     * the empty message.
     */
    private void filterEmployees(String s) {
        ArrayList<EmpDetail> filterList = new ArrayList<>();
        String name;
        for (EmpDetail empDetail : allEmpList) {
            name = empDetail.getEmpName();
            if (name.toLowerCase().contains(s.toLowerCase())){
                filterList.add(empDetail);
            }
        }
        setEmpAdapter(filterList);
    }

    /**
     * Redraws the current rows each time the activity comes back to the foreground.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mDDSDEmpListAdapter.notifyDataSetChanged();
    }

    /**
     * Clearing SEL_MECODE means the next pick in navigateScreen always counts as a different
     * employee, so PARTNER_LIST is cleared then.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SharedPrefsUtils.setStringPreference(this, "SEL_MECODE", "");
        finish();
    }

    /**
     * Maps the command name to an action number. Only getLoginEmpDetail_RESTws is handled, and any
     * other command falls through to the default case and is ignored.
     */
    @Override
    public void processrequest(String string, String command) throws Exception {
        int action = -1;
        switch(command){
            case "getLoginEmpDetail_RESTws":
                action = 0;
                break;
        }

        switch (action) {

            case 0:
                try {

                    // The Other group is rebuilt from scratch on each reply.
                    otherEmpList = new ArrayList<>();
                    JSONObject jsonapi = new JSONObject(string);
                    JSONObject json =  jsonapi.getJSONObject("EMPList");
                    // "Other" is an array of designation groups, each with its own employees
                    // array. Every employee in a group takes that group's designation and header
                    // id.
                    if (json.has("Other")){
                        JSONArray otheremp = json.getJSONArray("Other");
                        if (otheremp.length() > 0){
                            // headerId is raised before each group, so the first group gets 2, the
                            // second 3, and so on. A group with no employees still uses up an id.
                            // AM rows use 0 and XP rows use 1, so no AM or XP row shares an id
                            // with an Other group.
                            long headerId = 1;
                            for (int i = 0; i < otheremp.length(); i++) {
                                JSONObject otherempObj = otheremp.getJSONObject(i);
                                JSONArray employees = otherempObj.getJSONArray("employees");
                                headerId = headerId + 1;
                                if (employees.length() > 0){
                                    for (int j = 0; j < employees.length(); j++) {
                                        JSONObject employees_obj = employees.getJSONObject(j);
                                        otherEmpList.add(new EmpDetail(headerId,
                                                employees_obj.getString("meCode"), employees_obj.getString("empName"), otherempObj.getString("designation")));

                                    }
                                }
                            }
                            // Only the Other group is shown right after parsing, and the sticky
                            // header decoration is attached only on this path.
                            allEmpList.addAll(otherEmpList);
                            setEmpAdapter(otherEmpList);
                            setStickyHeader();
                        }else {
                            textEmptyDataEmpdetail.setVisibility(View.VISIBLE);
                            recyclerviewEmplist.setVisibility(View.GONE);
                        }
                    }else {
                        textEmptyDataEmpdetail.setVisibility(View.VISIBLE);
                        recyclerviewEmplist.setVisibility(View.GONE);
                    }

                    if (json.has("AM")){
                        JSONArray amEmp = json.getJSONArray("AM");
                        if (amEmp.length() > 0){
                            // The AM list is replaced only when the reply has at least one AM
                            // entry; otherwise it keeps its earlier contents.
                            amEmpList = new ArrayList<>();
                            // Holds the same code and name pairs as amEmpList, in the form the
                            // picker dialog takes.
                            ArrayList<FillComboBean> amCombo = new ArrayList<>();

                            for (int i = 0; i < amEmp.length(); i++) {
                                JSONObject otherempObj = amEmp.getJSONObject(i);
                                amEmpList.add(new EmpDetail(0l, otherempObj.getString("meCode"),
                                        otherempObj.getString("empName"),getResources().getString(R.string.ddsd_agency_manager)));
                                amCombo.add(new FillComboBean(otherempObj.getString("meCode"), otherempObj.getString("empName")));
                            }
                            // The "view for" picker of the agency managers opens the same screen as a tap on the list.
                            empAmListDialog = new ListViewDialog(this, getString(R.string.ddsd_agency_manager), amCombo);
                            empAmListDialog.setOnItemSelectListener(b -> navigateScreen(b.getCode(), b.getName(), getString(R.string.ddsd_agency_manager)));

                            // AM entries are appended after the Other entries in the search list.
                            allEmpList.addAll(amEmpList);

                            // Each "view for" label is made visible only after its dialog has been
                            // built just above.
                            textAgencyManagers.setVisibility(View.VISIBLE);
                            textViewForEmpAM.setVisibility(View.VISIBLE);
                        }
                    }

                    if (json.has("XP")){
                        JSONArray xpEmp = json.getJSONArray("XP");
                        if (xpEmp.length() > 0){
                            // Same pattern as the AM block. The list is replaced only for a
                            // non-empty XP array, and the picker leads to navigateScreen with the
                            // XP designation.
                            fxpEmpList = new ArrayList<>();
                            ArrayList<FillComboBean> xpCombo = new ArrayList<>();
                            for (int i = 0; i < xpEmp.length(); i++) {
                                JSONObject otherempObj = xpEmp.getJSONObject(i);
                                fxpEmpList.add(new EmpDetail(1, otherempObj.getString("meCode"),
                                        otherempObj.getString("empName"), getResources().getString(R.string.ddsd_fundz_express_manager)));
                                xpCombo.add(new FillComboBean(otherempObj.getString("meCode"), otherempObj.getString("empName")));

                            }
                            empXpListDialog = new ListViewDialog(this, getString(R.string.ddsd_fundz_express_manager), xpCombo);
                            empXpListDialog.setOnItemSelectListener(b -> navigateScreen(b.getCode(), b.getName(), getString(R.string.ddsd_fundz_express_manager)));
                            allEmpList.addAll(fxpEmpList);
                            textExpressManagers.setVisibility(View.VISIBLE);
                            textViewForEmpXP.setVisibility(View.VISIBLE);
                        }
                    }

                    // Selects the AM or XP radio button when desigcode names one. The comparison
                    // ignores case, so "am" also matches. A missing key or any other value leaves
                    // the current button as it is.
                    if (json.has("desigcode") && json.getString("desigcode").equalsIgnoreCase("AM")){
                        empTypeSegmentGroup.check(R.id.agencyManagerRBtn);
                    }else if(json.has("desigcode") && json.getString("desigcode").equalsIgnoreCase("XP")){
                        empTypeSegmentGroup.check(R.id.fxpRBtn);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    processFailure(action);
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void processFailure(int action) {
        textEmptyDataEmpdetail.setVisibility(View.VISIBLE);
        recyclerviewEmplist.setVisibility(View.GONE);
    }

    /**
     * Passes the code, name and designation to the dashboard as the extras CODE, NAME and
     * designation. PARTNER_LIST is kept only when the same code is picked again. For example, a
     * previous pick of "E1" followed by "E1" keeps it, while "E2" clears it. The new code is then
     * saved for the next comparison.
     */
    private void navigateScreen(String mecode, String empName, String designation) {
        Intent intent = new Intent(DDSDEmployeeListActivity.this, DashBoardActivity.class);
        intent.putExtra("CODE", mecode);
        intent.putExtra("NAME", empName);
        intent.putExtra("designation", designation);

        String me_code = SharedPrefsUtils.getStringPreference(this, "SEL_MECODE");
        if (!me_code.equals(mecode))
            Common.PARTNER_LIST.clear();

        SharedPrefsUtils.setStringPreference(this, "SEL_MECODE", mecode);

        startActivity(intent);
    }

    /**
     * A non-empty list replaces the adapter's rows. An empty list only shows the empty message and
     * hides the view, leaving the old rows in the adapter.
     */
    private void setEmpAdapter(ArrayList<EmpDetail> empDetail) {
        if(empDetail.size() > 0) {
            textEmptyDataEmpdetail.setVisibility(View.GONE);
            recyclerviewEmplist.setVisibility(View.VISIBLE);
            mDDSDEmpListAdapter.removeAll();
            mDDSDEmpListAdapter.notifyDataSetChanged();
            mDDSDEmpListAdapter.addAll(empDetail);
            mDDSDEmpListAdapter.notifyDataSetChanged();

        } else{
            textEmptyDataEmpdetail.setVisibility(View.VISIBLE);
            recyclerviewEmplist.setVisibility(View.GONE);
        }
    }

    /**
     * Creates and adds a new decoration on each call. disableSearch calls this again because
     * enableSearch removes the previous one.
     */
    private void setStickyHeader() {
        headersDecor = new StickyRecyclerHeadersDecoration(mDDSDEmpListAdapter);
        recyclerviewEmplist.addItemDecoration(headersDecor);
    }

    /**
     * Search mode shows every employee from all groups in one flat list, so the headers are
     * removed and the radio buttons are hidden. The adapter is also told that search is on.
     */
    private void enableSearch() {

        if (headersDecor != null){
            recyclerviewEmplist.removeItemDecoration(headersDecor);
            mDDSDEmpListAdapter.removeAll();
            mDDSDEmpListAdapter.addAll(allEmpList);
            mDDSDEmpListAdapter.notifyDataSetChanged();
            mDDSDEmpListAdapter.enableSearch(true);


            empTypeSegmentGroup.setVisibility(View.GONE);
        }

    }

    /**
     * Leaves search mode. Clearing the text and focus resets the box and the icon. The list of
     * whichever radio button is checked is restored, falling back to the Other group when neither
     * AM nor XP is checked, and the headers are added back.
     */
    private void disableSearch() {
        searchEmpEditText.setText("");
        searchEmpEditText.clearFocus();
        empTypeSegmentGroup.setVisibility(View.VISIBLE);
        if (amRBtn.isChecked())
            setEmpAdapter(amEmpList);
        else if (fxpRBtn.isChecked())
            setEmpAdapter(fxpEmpList);
        else
            setEmpAdapter(otherEmpList);

        setStickyHeader();
        mDDSDEmpListAdapter.enableSearch(false);
    }

    /**
     * When offline only a toast is shown and no request is sent, so the lists stay empty.
     */
    private void syncview(){
        ConnectionManager cm = new ConnectionManager(DDSDEmployeeListActivity.this);
        if (cm.isConnectingToInternet())
            getEmployeeDesignationWiseList();
        else
            Toast.makeText(this, getString(R.string.ddsd_no_internet), Toast.LENGTH_SHORT).show();
    }

    private void getEmployeeDesignationWiseList() {
        // The command name sent here is the one processrequest switches on when the reply arrives.
        DoerUtils.initHttpRequest(this, Common.BASE_URL + "mobappddsdrest.fin?", true,
                "getLoginEmpDetail_RESTws", getEmployeeDesignationWiseListParams());
    }

    private ArrayList<NameValuePair> getEmployeeDesignationWiseListParams() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "getLoginEmpDetail_RESTws"));

        return nameValuePairs;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar back arrow runs the same back handling, including clearing SEL_MECODE.
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_ViewForEmpAM:
                empAmListDialog.show();
                break;
            case R.id.text_ViewForEmpXP:
                empXpListDialog.show();
                break;

            case R.id.enableSearchImage:
                // The icon exits search only while the box has focus. When the box has no focus
                // the tap does nothing, and search mode is entered by focusing the box itself.
                if (searchEmpEditText.isFocused()){
                    disableSearch();
                    Utils.hideKeyboard(this);
                }
                break;
        }
    }

    @Override
    public void itemClicked(EmpDetail e) {
        navigateScreen(e.getEmpCode(), e.getEmpName(), e.getEmpDesignation());
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        switch (buttonView.getId()){
            case R.id.otherEmpRBtn:
                if (isChecked)
                    setEmpAdapter(otherEmpList);
                break;
            case R.id.agencyManagerRBtn:
                if (isChecked)
                    setEmpAdapter(amEmpList);
                break;
            case R.id.fxpRBtn:
                if (isChecked){
                    setEmpAdapter(fxpEmpList);
                }
                break;
        }
    }
}
