/*
 * Shows the sub-parameter breakdown of one scorecard achievement. onCreate inflates the layout,
 * binds the views and the close button, then reads the launching intent's extras to fill the
 * header, the percentage label and the tinted progress bar. It then posts a
 * "getInvEmpScorecardSubDetailScore" request built from the employee code, month, MTD/YTD flag and
 * parameter id taken from those extras. The reply arrives through processrequest, which parses the
 * "subParam" array into beans and hands them to a list adapter. The extras must be read before the
 * request is built, because the request parameters come from the fields they set.
 */
package com.example.nj_office.employeescorecard;

import android.graphics.LightingColorFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.nj_office.R;
import com.example.nj_office.employeescorecard.adapter.AchDetailAdapter;
import com.example.nj_office.employeescorecard.bean.AchDetailParam;
import com.example.nj_office.utils.BaseActivity;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AchDetailsActivity extends BaseActivity {

    private TextView achDetailsTextView;
    private ImageView closeButton;
    private TextView achPercentTextView;
    private ProgressBar achProgressBar;
    private ListView achDetailsListView;

    /**
     * These four fields are set only from intent extras in getDefaults and read only by
     * getSubDetailScoreParams; each is null when its extra is absent.
     */
    private String paramId;
    private String monthKey;
    private String isMTDYTD;
    private String meCode;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ach_details);
        findViews();
        setListeners();
        // getDefaults must run after findViews, since it writes into the bound views.
        getDefaults();
    }

    private void getDefaults(){
        if(getIntent()!=null){
            paramId=getIntent().getStringExtra("paramID");
            monthKey=getIntent().getStringExtra("MONTH");
            isMTDYTD=getIntent().getStringExtra("isMTDorYTD");
            String achPercent=getIntent().getStringExtra("ach_percent");
            String parameterHeader=getIntent().getStringExtra("param_header");
            meCode=getIntent().getStringExtra("mecode");
            achDetailsTextView.setText(parameterHeader+" Achievement Details");
            // The default of 0 is fully transparent, so without this extra the percentage text
            // becomes invisible.
            int selectedColor=getIntent().getIntExtra("selected_color",0);
            achPercentTextView.setTextColor(selectedColor);
            achPercentTextView.setText(achPercent+"%");
            // From API 24 the two-argument overload animates the change; older versions jump
            // straight to the value.
            if (Build.VERSION.SDK_INT >= 24) {
                // The percentage is parsed as a float and rounded, e.g. "67.5" becomes 68; "NA"
                // (no target) counts as 0.
                achProgressBar.setProgress(Math.round(Float.parseFloat("NA".equals(achPercent) ? "0" : achPercent)), true);
            } else {
                achProgressBar.setProgress(Math.round(Float.parseFloat("NA".equals(achPercent) ? "0" : achPercent)));
            }
            // The filter multiplies every colour channel by zero and adds selectedColor, so each
            // pixel of the bar takes the selected RGB and keeps its own alpha.
            achProgressBar.getProgressDrawable().setColorFilter(new LightingColorFilter(0xFF000000, selectedColor));
            getAchDetails();
        }
    }
    private void findViews(){
        achDetailsTextView=findViewById(R.id.achDetailsTextView);
        closeButton = findViewById(R.id.closeButton);
        achPercentTextView = findViewById(R.id.achPercentTextView);
        achProgressBar = findViewById(R.id.achProgressBar);
        achDetailsListView = findViewById(R.id.achDetailsListView);
    }
    private void setListeners(){
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    private ArrayList<NameValuePair> getSubDetailScoreParams(){
        ArrayList<NameValuePair> parameters = new ArrayList<>();
        parameters.add(new BasicNameValuePair("cmdAction","getInvEmpScorecardSubDetailScore"));
        parameters.add(new BasicNameValuePair("mecode", meCode));
        // The key sent is "month".
        parameters.add(new BasicNameValuePair("month", monthKey));
        parameters.add(new BasicNameValuePair("isMTDorYTD", isMTDYTD));
        parameters.add(new BasicNameValuePair("paramID", paramId));
        return parameters;
    }

    private void getAchDetails(){
        // The request name passed here is the one processrequest matches when the reply arrives.
        DoerUtils.initHttpRequest(this, Common.BASE_URL+ CommonUtilities.URL_SCORECARD,true,"getInvEmpScorecardSubDetailScore",getSubDetailScoreParams());
    }

    private void parseAchDetails(String resp) throws JSONException {
        JSONObject jsonObject = new JSONObject(resp);
        // Any other status shows the server's message and leaves the list without an adapter.
        if(jsonObject.getString("status").equals("success")){
            JSONObject data = jsonObject.getJSONObject("data");
            JSONArray subParam = data.getJSONArray("subParam");
            Gson gson = new Gson();
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // AchDetailParam objects rather than maps.
            Type _Type = new TypeToken<ArrayList<AchDetailParam>>(){}.getType();
            ArrayList<AchDetailParam> achDetailParamArrayList = gson.fromJson(subParam.toString(),_Type);
            AchDetailAdapter detailAdapter = new AchDetailAdapter(this,achDetailParamArrayList);
            achDetailsListView.setAdapter(detailAdapter);
        }else{
            Common.showalert(jsonObject.getString("message"),this);
        }
    }

    @Override
    public void processrequest(String resp, String requestname) throws Exception {
        // Only this one request name is handled; replies under any other name are ignored.
        switch (requestname){
            case "getInvEmpScorecardSubDetailScore":
                parseAchDetails(resp);
                break;
        }
    }

    @Override
    public void processFailure(int statusCode) {

    }
}
