/*
 * Lets the user add a new lead, or edit an existing one, in the shared ActivityConstants.LEAD_LIST
 * for value pac procurement. Any intent extras at all switch the screen into edit mode, and
 * checkInput then loads the lead at LEAD_POSITION, which defaults to 0, into the fields. Pressing
 * the add button runs local validation, then asks the server whether the mobile number is already
 * in use. Only a success status with data NO stores the lead, sets ActivityConstants.isLeadAdded
 * and closes the screen.
 */
package com.example.nj_office.doer.recruitmentModule;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.example.nj_office.R;
import com.example.nj_office.utils.ActivityConstants;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.DialogUtils;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.LeadModel;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ValuePacAddLeadEntry extends BaseActivity implements View.OnClickListener {

    private EditText leadNameEditText,leadContactNumEditText,leadProfessionText;
    private Button addLeadBtn;
    /**
     * Index in LEAD_LIST of the lead being edited; it stays 0 when adding, where it is not read.
     */
    int editPosition = 0;
    /**
     * Holds the lead loaded for editing; addLead builds a new model instead of updating this one.
     */
    private LeadModel leadModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_value_pac_add_lead_entry);
        // checkInput must follow initViews, because it writes into the edit texts found there.
        initViews();setListeners();checkInput();
    }

    private void checkInput() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Edit mode requires this position to be a valid index into LEAD_LIST, since get
            // throws otherwise.
            editPosition = getIntent().getIntExtra("LEAD_POSITION",0);
            leadModel = ActivityConstants.LEAD_LIST.get(editPosition);
            leadNameEditText.setText(leadModel.getLeadName());
            leadContactNumEditText.setText(leadModel.getLeadMobileNum());
            leadProfessionText.setText(leadModel.getLeadProfession());
        }
    }

    private void initViews() {
        DoerUtils.initToolbar(this, "Value Pac Procurement", true);
        leadNameEditText = findViewById(R.id.leadNameEditText);
        leadContactNumEditText = findViewById(R.id.leadMobNumEditText);
        leadProfessionText = findViewById(R.id.leadProfessionText);
        addLeadBtn = findViewById(R.id.addLeadBtn);
    }

    private void setListeners(){

        addLeadBtn.setOnClickListener(this);

    }

    /**
     * Checks run in order and stop at the first failure, showing its alert: name present, mobile
     * present, mobile exactly 10 characters after trimming, mobile not already in the list, then
     * profession present. For example, a 9-digit number fails the third check.
     */
    private boolean isValidLead(){
        String mobNum = leadContactNumEditText.getText().toString().trim();
        if (TextUtils.isEmpty(leadNameEditText.getText().toString().trim())){
            DialogUtils.showalert(getString(R.string.msg_lead_name),this);
            return false;
        }
        else if (TextUtils.isEmpty(mobNum)){
            DialogUtils.showalert(getString(R.string.msg_lead_mob_num),this);
            return false;
        }
        else if (mobNum.length() != 10){
            DialogUtils.showalert(getString(R.string.msg_lead_valid_mob_num),this);
            return false;
        }
        else if (isMobileNumExists(mobNum)){
            DialogUtils.showalert(getString(R.string.msg_existing_mobNum),this);
            return false;
        }
        else if (TextUtils.isEmpty(leadProfessionText.getText().toString().trim())){
            DialogUtils.showalert(getString(R.string.msg_lead_profession),this);
            return false;
        }
        else
            return true;
    }

    private void addLead(){

        String name = leadNameEditText.getText().toString().trim();
        String mobNum = leadContactNumEditText.getText().toString().trim();
        String profession = leadProfessionText.getText().toString().trim();

        // New leads are marked editable; in edit mode this model replaces the old one at the same
        // index.
        LeadModel leadModel = new LeadModel(name,mobNum,profession);
        leadModel.setEditable(true);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            // Removing and then adding at editPosition keeps the list's order and size unchanged.
            ActivityConstants.LEAD_LIST.remove(editPosition);
            ActivityConstants.LEAD_LIST.add(editPosition,leadModel);
        }
        else
            ActivityConstants.LEAD_LIST.add(leadModel);
        // Set before finishing, in both add mode and edit mode.
        ActivityConstants.isLeadAdded = true;
        finish();
    }

    private boolean isMobileNumExists(String mobNum){
        // only the lead being edited is excluded from the duplicate check
        boolean isEditing = getIntent().getExtras() != null;
        int mSize = ActivityConstants.LEAD_LIST.size();
        for (int index = 0; index < mSize; index++){
            LeadModel model = ActivityConstants.LEAD_LIST.get(index);
            // For example, editing index 1 while keeping its own number skips index 1 and passes,
            // while adding a new lead with that same number matches index 1 and is rejected.
            if ((!isEditing || index != editPosition) && model.getLeadMobileNum().equals(mobNum))
                return true;
        }
        return false;
    }


    /**
     * Server-side duplicate check that runs only after local validation passes; its reply arrives
     * in processrequest as isDuplicateMobNo.
     */
    private void checkMobValidity(String mobNum){
        String url = Common.BASE_URL +"mobappddsd.fin?";
        ArrayList<NameValuePair> param = new ArrayList<>();
        param.add(new BasicNameValuePair("methodName","isDuplicateMobNo"));
        param.add(new BasicNameValuePair("V_MOBILENO",mobNum));
        DoerUtils.initHttpRequest(this,url,true,"isDuplicateMobNo",param);
    }

    private void parseLead(String response) throws JSONException {
        JSONObject jsonObject = new JSONObject(response);
        // Only a success status with data NO stores the lead. Any other data value means the
        // number is taken, and a non-success status shows the server's message.
        if (jsonObject.getString("status").equalsIgnoreCase("success")){
            if (jsonObject.getString("data").equalsIgnoreCase("NO"))
                addLead();
            else
                DoerUtils.toastMessage(this,getString(R.string.msg_existing_mobNum));
        }
        else
            DoerUtils.toastMessage(this,jsonObject.getString("message"));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the soft keyboard from whichever view has focus, so it does not stay open after
        // leaving the screen.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.addLeadBtn){
            if (isValidLead())
                checkMobValidity(leadContactNumEditText.getText().toString().trim());
        }
    }

    @Override
    public void processFailure(int requestId) {

    }

    @Override
    public void processrequest(String response, String requestId) throws Exception {
        // Only the duplicate-number reply is handled; other request ids are ignored.
        switch (requestId){
            case "isDuplicateMobNo":
                parseLead(response);
                break;
        }
    }
}
