/*
 * Static helpers that start HTTP requests through HttpReqRes, parse JSON replies into
 * FillComboBean, HistoricalModel, SipRenewalModel, TaskModel and HeaderModel lists, and push the
 * results into ListViewDialog pickers, RecyclerView adapters and TextViews. Most parsers read a
 * "status" string and act only when it equals "success"; otherwise they log it through doerLog.
 * The spinner fillers load items into a list and pick a default item, either the first or, when a
 * non-zero flag is passed, the last. They show that item's name in a TextView and hand the list to
 * the dialog. Date helpers share the "dd-MM-yyyy" text format, and URL helpers read the
 * "reminderJsonPrefs" preferences file.
 */
package com.example.nj_office.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.adapter.AddedResponseAdapter;
import com.example.nj_office.adapter.HistoricalAdapter;
import com.example.nj_office.adapter.InitHistoricalAdapter;
import com.example.nj_office.adapter.SipRenewalAdapter;
import com.example.nj_office.adapter.TaskAdapter;
import com.example.nj_office.ddsd.fragments.BaseFragment;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so callers use them without an instance; the only field is the shared
 * decimal input filter.
 */
public class DoerUtils {

    /**
     * Builds a new HttpReqRes for an activity caller, setting the activity both as plain context
     * and as base activity; requestedfor is passed through unchanged as the request's label, and
     * execute() runs only after every setter so the request starts fully configured.
     */
    public static void initHttpRequest(BaseActivity ctx, String url, boolean isloading, String requestedfor,
                                       List<NameValuePair> params) {
        HttpReqRes httpRequest = new HttpReqRes();
        httpRequest.setUrl(url);
        httpRequest.setContext(ctx);
        httpRequest.setIsloading(isloading);
        httpRequest.setRequestedfor(requestedfor);
        httpRequest.setParams(params);
        httpRequest.setBaseActivity(ctx);
        httpRequest.execute();
    }

    /**
     * Fragment variant that takes its Context separately: it logs requestedfor under the
     * CENTERSPINNER tag, marks the request as fragment-owned with setFragment(true) and attaches
     * the fragment before executing.
     */
    public static void initHttpRequest(Context ctx, BaseFragment fragment, String url, boolean isloading, String requestedfor,
                                       ArrayList<NameValuePair> params) {
        DoerUtils.doerLog("CENTERSPINNER", requestedfor);
        HttpReqRes httpRequest = new HttpReqRes();
        httpRequest.setUrl(url);
        httpRequest.setFragment(true);
        httpRequest.setIsloading(isloading);
        httpRequest.setRequestedfor(requestedfor);
        httpRequest.setParams(params);
        httpRequest.setContext(ctx);
        httpRequest.setBaseFragment(fragment);
        httpRequest.execute();
    }

    /**
     * Fragment variant that takes its context from the fragment's getActivity() at call time, so
     * it should run while the fragment is attached to an activity.
     */
    public static void initHttpRequest(BaseFragment ctx, String url, boolean isloading, String requestedfor,
                                       ArrayList<NameValuePair> params) {
        HttpReqRes httpRequest = new HttpReqRes();
        httpRequest.setUrl(url);
        httpRequest.setFragment(true);
        httpRequest.setIsloading(isloading);
        httpRequest.setContext(ctx.getActivity());
        httpRequest.setRequestedfor(requestedfor);
        httpRequest.setParams(params);
        httpRequest.setBaseFragment(ctx);
        httpRequest.execute();
    }


    /**
     * Switches a view between an enabled look (custom_line_bottom) and a disabled look
     * (custom_line_gray); padding is set again afterwards because changing a background resource
     * can replace the view's padding with the drawable's own.
     */
    public static void makeViewEnable(View view, boolean isEnable, Context ctx) {
        // getDimension returns pixels as a float, and the cast drops any fraction.
        int padding = (int) ctx.getResources().getDimension(R.dimen.smaller_padding);
        if (isEnable) {
            view.setEnabled(true);
            view.setBackgroundResource(R.drawable.custom_line_bottom);
        } else {
            view.setEnabled(false);
            view.setBackgroundResource(R.drawable.custom_line_gray);
        }
        view.setPadding(padding, padding, padding, padding);
    }

    public static void toastMessage(Context ctx, String msg) {
        Toast.makeText(ctx, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Adds one pair per list item, every pair named param and valued with that item's code, so the
     * request carries a repeated key; an empty list adds nothing.
     */
    public static void makeMultiArray(String param, ArrayList<NameValuePair> params, ArrayList<FillComboBean> list) {
        for (int i = 0; i < list.size(); i++) {
            params.add(new BasicNameValuePair(param, list.get(i).getCode()));
        }
    }

    /**
     * Expects the reply nested under the key beanname, as {beanname: {status, data: [...]}}, and
     * reads each data entry's codeId and nameId values into allTasksList after clearing it. Any
     * status other than success is only logged, and a missing key throws JSONException to the
     * caller.
     */
    public static void fillSpinner(final TextView textView, ArrayList<FillComboBean> allTasksList, String json, String beanname, String codeId, String nameId,
                                   ListViewDialog spinnerDialog, int selectedId, Activity ctx) throws JSONException {
        allTasksList.clear();
        JSONObject resJsonArray = new JSONObject(json);
        JSONObject jsonObject = resJsonArray.getJSONObject(beanname);
        String status = jsonObject.getString("status");
        JSONArray message = jsonObject.getJSONArray("data");
        int length = message.length();
        // The length check matters because the default item is read with get(position), which
        // would throw on an empty list.
        if (status.equals("success") && length > 0) {
            for (int i = 0; i < length; i++) {
                JSONObject partnerDtl = message.getJSONObject(i);
                String code = partnerDtl.getString(codeId);
                String name = partnerDtl.getString(nameId);
                allTasksList.add(new FillComboBean(code, name));

            }
            spinnerDialog.clearSelection();

            int position = 0;
            // selectedId acts only as a flag: any non-zero value picks the last item rather than
            // an item with that id; e.g. three entries and selectedId 5 select index 2.
            if (selectedId != 0) {
                position = allTasksList.size() - 1;

            }
            textView.setText(allTasksList.get(position).getName());//setting default hint text
            spinnerDialog.setSelectedItemPosition(allTasksList.get(position));
            spinnerDialog.notifyDataSetChanged(allTasksList);
        } else {
            doerLog("ERROR:", status);
        }
    }

    /**
     * Same filling as fillSpinner, but the reply is a bare JSON array with no status wrapper, and
     * allTasksList is not cleared, so new entries are appended after any already present; index 0
     * may then be an older item while size-1 is always the newest.
     */
    public static void fillLeads(final TextView textView, ArrayList<FillComboBean> allTasksList, String json, String codeId, String nameId,
                                 ListViewDialog spinnerDialog, int selectedId) throws JSONException {
        JSONArray jsonArray = new JSONArray(json);
        int length = jsonArray.length();
        // An empty array leaves the list, the dialog and the text view unchanged.
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                JSONObject obj = jsonArray.getJSONObject(i);
                String code = obj.getString(codeId);
                String name = obj.getString(nameId);
                allTasksList.add(new FillComboBean(code, name));
            }
            spinnerDialog.clearSelection();
            int position = 0;
            if (selectedId != 0) {
                position = allTasksList.size() - 1;

            }
            textView.setText(allTasksList.get(position).getName());    //setting default hint text
            spinnerDialog.setSelectedItemPosition(allTasksList.get(position));
            spinnerDialog.notifyDataSetChanged(allTasksList);
        }
    }


    /**
     * Needs views with ids toolbar and toolbar_title in the activity layout; setSupportActionBar
     * must run before the getSupportActionBar calls, which return the action bar it installs, and
     * the built-in title is hidden so only the custom title view shows text.
     */
    public static void initToolbar(AppCompatActivity act, String title, boolean isBackBtn) {
        Toolbar toolbar = act.findViewById(R.id.toolbar);
        TextView textView = act.findViewById(R.id.toolbar_title);
        act.setSupportActionBar(toolbar);
        textView.setText(title);
        act.getSupportActionBar().setDisplayShowTitleEnabled(false);
        if (isBackBtn) {
            // With isBackBtn the up arrow is shown using ic_toolbar_back_btn; with false the
            // back-arrow settings are left as they were.
            act.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            act.getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
            act.getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_toolbar_back_btn);
        }
    }

    /**
     * Joins every item's name with ", " and cuts the trailing separator; e.g. names A and B build
     * "A, B, ", which becomes "A, B".
     */
    public static void setAllTaskSelected(TextView mylist, ArrayList<FillComboBean> spinner) {
        StringBuilder builder = new StringBuilder();
        if (builder.length() == 0) {
            for (int i = 0, size = spinner.size(); i < size; ++i) {
                builder.append(spinner.get(i).getName()).append(", ");
            }
        }
        // The list must hold at least one item: with none the builder is empty and substring(0,
        // -2) throws.
        mylist.setText(builder.substring(0, builder.length() - 2));
    }

    /**
     * Reply is {status, data: [...]} with no wrapper key; entries are appended without clearing
     * allTasksList, and a success reply must carry at least one entry, since get(0) on an empty
     * list throws IndexOutOfBoundsException.
     */
    public static void fillSpinnerSync(final TextView textView, ArrayList<FillComboBean> allTasksList, String json, String codeId, String nameId,
                                       ListViewDialog spinnerDialog, int selectedId, boolean isMulti, Activity ctx) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String status = jsonObject.getString("status");
        if (status.equals("success")) {
            JSONArray message = jsonObject.getJSONArray("data");
            int length = message.length();

            for (int i = 0; i < length; i++) {
                JSONObject obj = message.getJSONObject(i);
                String code = obj.getString(codeId);
                String name = obj.getString(nameId);
                allTasksList.add(new FillComboBean(code, name));
            }
            spinnerDialog.clearSelection();

            int position = 0;
            if (selectedId != 0) {
                position = allTasksList.size() - 1;
            }
            textView.setText(allTasksList.get(position).getName());
            //setting default hint text
            spinnerDialog.setSelectedItemPosition(allTasksList.get(position));
            spinnerDialog.notifyDataSetChanged(allTasksList);
        }
    }

    /**
     * Loads entries like fillSpinnerSync but sets no default item and no text: the dialog's
     * selection is cleared and it receives the list, so nothing starts selected; a non-success
     * status does nothing, not even logging.
     */
    public static void fillSpinnerSelAll(ArrayList<FillComboBean> allTasksList, String json, String codeId, String nameId,
                                         ListViewDialog spinnerDialog, Activity ctx) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String status = jsonObject.getString("status");
        if (status.equals("success")) {
            JSONArray message = jsonObject.getJSONArray("data");
            int length = message.length();

            for (int i = 0; i < length; i++) {
                JSONObject obj = message.getJSONObject(i);
                String code = obj.getString(codeId);
                String name = obj.getString(nameId);
                allTasksList.add(new FillComboBean(code, name));
            }
            spinnerDialog.clearSelection();

            spinnerDialog.notifyDataSetChanged(allTasksList);
        }
    }

    /**
     * Makes the entry whose code equals selectedCode the default. When nameId is "VALUES" its data
     * index is used as is; for any other name key the index is shifted by one, which lines up only
     * when allTasksList already held exactly one item before the call. E.g. a match at data[2]
     * gives position 2 with "VALUES", otherwise 3. With no match position stays 0, and with
     * several matches the last one wins.
     */
    public static void fillEditSpinner(final TextView textView, ArrayList<FillComboBean> allTasksList, String json, String codeId, String nameId,
                                       ListViewDialog spinnerDialog, String selectedCode) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String status = jsonObject.getString("status");
        if (status.equals("success")) {
            JSONArray message = jsonObject.getJSONArray("data");
            int length = message.length();
            int position = 0;
            for (int i = 0; i < length; i++) {
                JSONObject obj = message.getJSONObject(i);
                String code = obj.getString(codeId);
                if (code.equals(selectedCode)) {
                    if (nameId.equals(("VALUES")))
                        position = i;
                    else
                        position = i + 1;
                }
                String name = obj.getString(nameId);
                allTasksList.add(new FillComboBean(code, name));
            }
            spinnerDialog.clearSelection();

            // A success reply with an empty data array makes get(0) throw, so such replies must
            // carry entries.
            textView.setText(allTasksList.get(position).getName());
            spinnerDialog.setSelectedItemPosition(allTasksList.get(position));    //setting default hint text
            spinnerDialog.notifyDataSetChanged(allTasksList);

        } else {
            doerLog("ERROR:", status);
        }
    }

    /**
     * Returns a new list with one HeaderModel per data entry, built from RECRDATA_ID,
     * RECRDATA_DESC and ACTIVITY_ID; a non-success status gives an empty list, while a missing key
     * throws JSONException.
     */
    public static ArrayList<HeaderModel> getHeaderModelList(String json) throws JSONException {
        ArrayList<HeaderModel> headerModelArrayList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(json);
        String status = jsonObject.getString("status");
        if (status.equals("success")) {
            JSONArray s = jsonObject.getJSONArray("data");
            for (int i = 0; i < s.length(); i++) {
                JSONObject k = s.getJSONObject(i);
                headerModelArrayList.add(new HeaderModel(k.getString("RECRDATA_ID"), k.getString("RECRDATA_DESC"), k.getString("ACTIVITY_ID")));
            }
        }
        return headerModelArrayList;
    }

    /**
     * Clears mList first, logs the raw reply under INUTILSRESP, then adds one nine-field
     * HistoricalModel per entry, including MON and TARGET. The adapter hears of the new rows only
     * through a single notifyDataSetChanged call after the loop.
     */
    public static void fillInitHistorcalTask(String json, ArrayList<HistoricalModel> mList,
                                             RecyclerView rvList, InitHistoricalAdapter adapter, final Activity ctx) throws JSONException {
        mList.clear();
        JSONObject jsonObject = new JSONObject(json);
        String status = jsonObject.getString("status");
        doerLog("INUTILSRESP", json);
        if (status.equals("success")) {
            JSONArray s = jsonObject.getJSONArray("data");
            int l = s.length();
            for (int i = 0; i < l; i++) {
                JSONObject k = s.getJSONObject(i);
                mList.add(new HistoricalModel(k.getString("EXECUTION_DATE"), k.getString("TIME_ALLOCATED"),
                        k.getString("ACTIVITY_DESC"), k.getString("BROKER_ACT_ID"), k.getString("ACTIVITY_ID"),
                        k.getString("REMARK"), k.getString("BA_TRXNID"), k.getString("MON"),
                        k.getString("TARGET")));
            }
            adapter.notifyDataSetChanged();
        } else {
            doerLog("ERROR:", status);
        }
    }

    /**
     * Reads data before checking status, so a reply without a data array throws whatever its
     * status. mList is cleared only when it is about to be refilled, so a failed or empty reply
     * keeps the previous rows. No adapter is notified here; the caller has to do that.
     */
    public static void fillBusinessInit(String json, final ArrayList<HistoricalModel> mList) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String status = jsonObject.getString("status");

        JSONArray k = jsonObject.getJSONArray("data");
        int l = k.length();

        if (status.equals("success") && l > 0) {
            mList.clear();
            for (int i = 0; i < l; i++) {
                JSONObject s = k.getJSONObject(i);
                mList.add(new HistoricalModel(s.getString("EXECUTION_DATE"), s.getString("TIME_ALLOCATED"),
                        s.getString("ACTIVITY_DESC"), s.getString("BROKER_ACT_ID"),
                        s.getString("ACTIVITY_ID"), s.getString("REMARK"),
                        s.getString("BA_TRXNID"), s.getString("MON"),
                        s.getString("TARGET")));
            }
        }
    }

    /**
     * Seven-field HistoricalModel variant without MON and TARGET; otherwise the same clear, parse
     * and single notify as fillInitHistorcalTask.
     */
    public static void fillHistorcalTask(String json, ArrayList<HistoricalModel> mList, RecyclerView rvList, HistoricalAdapter adapter, final Activity ctx) throws JSONException {
        mList.clear();
        JSONObject jsonObject = new JSONObject(json);
        String status = jsonObject.getString("status");
        if (status.equals("success")) {
            JSONArray s = jsonObject.getJSONArray("data");
            int l = s.length();
            for (int i = 0; i < l; i++) {
                JSONObject k = s.getJSONObject(i);
                mList.add(new HistoricalModel(k.getString("EXECUTION_DATE"), k.getString("TIME_ALLOCATED"),
                        k.getString("ACTIVITY_DESC"), k.getString("BROKER_ACT_ID"), k.getString("ACTIVITY_ID"),
                        k.getString("REMARK"), k.getString("BA_TRXNID")));

            }
            adapter.notifyDataSetChanged();
        } else {
            doerLog("ERROR:", status);
        }
    }

    /**
     * Each entry also needs FEEDBACK, TRAINEEID and the nested arrays HeaderList, getLead and
     * getHeaderDetailList; if one is missing, the JSONException stops the fill with only the
     * earlier rows in mList and the adapter not yet notified.
     */
    public static void fillRecruitmentTask(String json, ArrayList<HistoricalModel> mList, HistoricalAdapter adapter) throws JSONException {
        mList.clear();
        JSONObject jsonObject = new JSONObject(json);
        String status = jsonObject.getString("status");
        if (status.equals("success")) {
            JSONArray s = jsonObject.getJSONArray("data");
            int l = s.length();
            for (int i = 0; i < l; i++) {
                JSONObject k = s.getJSONObject(i);
                HistoricalModel historicalModel = new HistoricalModel(k.getString("EXECUTION_DATE"), k.getString("TIME_ALLOCATED"),
                        k.getString("ACTIVITY_DESC"), k.getString("BROKER_ACT_ID"), k.getString("ACTIVITY_ID"),
                        k.getString("REMARK"), k.getString("BA_TRXNID"));
                historicalModel.setFeedback(k.getString("FEEDBACK"));
                historicalModel.setTraineeId(k.getString("TRAINEEID"));
                historicalModel.setHeaderList(k.getJSONArray("HeaderList"));
                historicalModel.setLeadList(k.getJSONArray("getLead"));
                historicalModel.setHeaderDetailList(k.getJSONArray("getHeaderDetailList"));
                mList.add(historicalModel);
            }
            adapter.notifyDataSetChanged();
        } else {
            doerLog("ERROR:", status);
        }
    }

    /**
     * Each row gets two picker lists built from its RESPONSE and REASON arrays, plus a
     * SipRenewalModel. mList is cleared only on success, and the adapter is notified after the
     * clear and again after every added row.
     */
    public static void fillSipResponse(String json, ArrayList<SipRenewalModel> mList, final SipRenewalAdapter adapter, RecyclerView rvList, Activity myActivity) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        DoerUtils.doerLog("JSONRESP", "" + jsonObject);
        String status = jsonObject.getString("status");
        if (status.equals("success")) {
            mList.clear();
            adapter.notifyDataSetChanged();
            JSONArray s = jsonObject.getJSONArray("data");
            int l = s.length();
            for (int i = 0; i < l; i++) {
                JSONObject k = s.getJSONObject(i);
                ArrayList<FillComboBean> responseList = new ArrayList<>();
                JSONArray response = k.getJSONArray("RESPONSE");
                int res = response.length();
                // The placeholder with code -1 goes in first, so the server value at RESPONSE
                // index j sits at list index j + 1; the reason list below follows the same rule.
                responseList.add(new FillComboBean("-1", "Select Response"));
                for (int j = 0; j < res; j++) {
                    responseList.add(new FillComboBean(response.getJSONObject(j).getString("REC_ID"), response.getJSONObject(j).getString("VALUE")));
                }
                ArrayList<FillComboBean> reasonList = new ArrayList<>();
                JSONArray reason = k.getJSONArray("REASON");
                int len = reason.length();
                reasonList.add(new FillComboBean("-1", "Select Reason"));
                for (int j = 0; j < len; j++) {
                    reasonList.add(new FillComboBean(reason.getJSONObject(j).getString("REC_ID"), reason.getJSONObject(j).getString("VALUE")));
                }
                mList.add(new SipRenewalModel(k.getString("INVESTOR"), k.getString("CLOSED_AMOUNT"), k.getString("NOT_RENEWED_AMT"), k.getString("ACODE"),
                        responseList, reasonList));
                adapter.notifyDataSetChanged();
            }
        } else {
            doerLog("fillDoerRep ERROR:", status);
        }
    }

    /**
     * Closed-SIP variant: RESPONSE and REASON are read as plain strings, not arrays, and passed
     * with AMOUNT to the seven-argument SipRenewalModel constructor.
     */
    public static void fillSipClosedResponse(String json, ArrayList<SipRenewalModel> mList,
                                             final AddedResponseAdapter adapter) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        DoerUtils.doerLog("JSONRESP", "" + jsonObject);
        String status = jsonObject.getString("status");
        if (status.equals("success")) {
            mList.clear();
            adapter.notifyDataSetChanged();
            JSONArray s = jsonObject.getJSONArray("data");
            int l = s.length();
            for (int i = 0; i < l; i++) {
                JSONObject k = s.getJSONObject(i);
                ArrayList<FillComboBean> responseList = new ArrayList<>();
                String response = k.getString("RESPONSE");
                String reason = k.getString("REASON");
                mList.add(new SipRenewalModel(k.getString("INVESTOR"), k.getString("CLOSED_AMOUNT"),
                        k.getString("NOT_RENEWED_AMT"), k.getString("ACODE"), response, reason, k.getString
                        ("AMOUNT")));
                adapter.notifyDataSetChanged();
            }
        } else {
            doerLog("fillDoerRep ERROR:", status);
        }
    }


    /**
     * Strips every comma before parsing, e.g. "1,23,456.5" gives 123456.5; empty text, a lone "-"
     * and anything Double.parseDouble rejects all give 0.0. value must not be null, because
     * replace runs outside the try.
     */
    public static double getDoubleValue(String value) {
        String doubleValue = value.replace(",", "");
        try {
            if (TextUtils.isEmpty(doubleValue) || "-".equals(doubleValue)) {
                return 0.0;
            }
            return Double.parseDouble(doubleValue);
        } catch (Exception e) {
            return 0.0;
        }
    }

    /**
     * Formats to exactly two decimals with pattern "0.00", e.g. "12.3" gives "12.30", using
     * DecimalFormat's default half-even rounding, so 0.125 gives "0.12". The float parse keeps
     * only about seven significant digits, and text that does not parse comes back unchanged.
     */
    public static String setDecimalFormat(String val) {
        try {
            float amt = Float.parseFloat(val);

            DecimalFormat df = new DecimalFormat("0.00");
            df.setMaximumFractionDigits(2);
            val = df.format(amt);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return val;
    }

    /**
     * Double-based variant: null or empty text becomes "0.00", a number is formatted to two
     * decimals, and text that does not parse comes back as given.
     */
    public static String setDecimalFormatForBS(String val) {
        if (!TextUtils.isEmpty(val) && val != null) {
            try {
                double amt = Double.parseDouble(val);

                DecimalFormat df = new DecimalFormat("0.00");
                df.setMaximumFractionDigits(2);
                val = df.format(amt);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        } else {
            val = "0.00";
        }
        return val;
    }

    /**
     * Maps 0, 1 and 2 to the crore, lakh and rupee labels; any other value leaves the view's
     * current text.
     */
    public static void setCurrencyType(TextView textView, int currencyType) {
        if (currencyType == 0) textView.setText("In Crores");
        else if (currencyType == 1) textView.setText("In Lakhs");
        else if (currencyType == 2) textView.setText("In Rupees");
    }

    /**
     * Formats the current time with the given SimpleDateFormat pattern in the default locale; an
     * invalid pattern throws IllegalArgumentException.
     */
    public static void setCurrentDate(TextView textView, String pattern) {
        long currentTimeMillis = System.currentTimeMillis();
        textView.setText(new SimpleDateFormat(pattern).format(currentTimeMillis));
    }

    /**
     * Reads partners from data.partnerDtl and shows the chosen one as "NAME (CODE)".
     * lastPartnerPos works as a flag: 0 picks the first partner and any other value the last, e.g.
     * four partners and lastPartnerPos 2 select index 3. It builds a fresh list and does not clear
     * the dialog's selection, and a success reply with no partners makes get(0) throw.
     */
    public static void fillPartnerSpinner(String json, final TextView textView, ListViewDialog spinnerDialog, int lastPartnerPos,
                                          TextView progress_textview, TextView expDate, TextView exp_textview, Activity ctx) throws JSONException {
        ArrayList<FillComboBean> partnerList = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(json);
        DoerUtils.doerLog("JSONRESP", "" + jsonObject);
        String status = jsonObject.getString("status");
        if (status.equals("success")) {
            JSONArray message = jsonObject.getJSONObject("data").getJSONArray("partnerDtl");
            int length = message.length();

            for (int i = 0; i < length; i++) {
                JSONObject obj = message.getJSONObject(i);
                partnerList.add(new FillComboBean(obj.getString("PARTNERCODE"),
                        obj.getString("PARTNERNAME")));
            }
            int position = 0;
            if (lastPartnerPos == 0) position = 0;
            else position = partnerList.size() - 1;

            spinnerDialog.setSelectedItemPosition(partnerList.get(position));
            textView.setText(partnerList.get(position).getName() + " (" + partnerList.get(position).getCode() + ")");
            spinnerDialog.notifyDataSetChanged(partnerList);
        } else {
            doerLog("fillDoerRep ERROR:", status);
        }
    }

    /**
     * Shows the server's message as a toast in both branches and returns whether status was
     * success; a reply without a message throws JSONException after the status is read.
     */
    public static boolean checkResponse(Context act, String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String status = jsonObject.getString("status");
        if (status.equals("success")) {
            DoerUtils.toastMessage(act, jsonObject.getString("message"));
            return true;
        } else {
            doerLog("ERROR:", status);
            DoerUtils.toastMessage(act, jsonObject.getString("message"));
            return false;
        }

    }

    /**
     * Returns true only when status is success and data.allcatedTask has at least one entry; data
     * is read first, so a failure reply lacking that structure throws JSONException rather than
     * returning false, and no toast is shown.
     */
    public static boolean checkDataResponse(Context act, String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String status = jsonObject.getString("status");
        JSONArray allcatedTask = jsonObject.getJSONObject("data").getJSONArray("allcatedTask");
        int length = allcatedTask.length();
        if (status.equals("success") && length > 0) {
            return true;
        } else {
            doerLog("ERROR:", status);
            return false;
        }

    }

    /**
     * Same check and toasts as checkResponse.
     */
    public static boolean checkEditResp(Context ctx, String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String status = jsonObject.getString("status");
        if (status.equals("success")) {
            DoerUtils.toastMessage(ctx, jsonObject.getString("message"));
            return true;
        } else {
            doerLog("ERROR:", status);
            DoerUtils.toastMessage(ctx, jsonObject.getString("message"));
            return false;
        }
    }

    /**
     * Every log call in this class goes through here and is written at error level, whatever its
     * content.
     */
    public static void doerLog(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Returns the stored commonUrl from the private reminderJsonPrefs file, or a single space when
     * none is stored.
     */
    public static String getCommonUrl(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE);
        return sharedPreferences.getString("commonUrl", " ");
    }

    /**
     * Reads any key from the same reminderJsonPrefs file, with the same single-space default.
     */
    public static String getPrefFromGAP(Context ctx, String var) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE);
        return sharedPreferences.getString(var, " ");
    }

    public static String getDdsdUrl(Context ctx) {
        SharedPreferences sharedPreferences = ctx.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE);
        // Appends the mobappddsd.fin? endpoint to the base URL, so with no stored base the result
        // starts with a space.
        return sharedPreferences.getString("commonUrl", " ") + "mobappddsd.fin?";
    }

    /**
     * Opens a date picker for a field in dd-MM-yyyy form, starting on the field's date, or on
     * today when the field is empty, and writes the chosen date back in the same form. Text in any
     * other form throws ParseException before the dialog is built. The selectable range is
     * computed from now, not from the field's date.
     */
    public static void setExecutionDate(Context context, final EditText executionDate) throws ParseException {
        final Calendar calendar = Calendar.getInstance();
        String dateText = executionDate.getText().toString();
        int day = 0, month = 0, year = 0;
        if (!TextUtils.isEmpty(dateText)) {            //FORMAT: dd-MM-yyyy
            day = DoerUtils.getDayFromDate(dateText);
            month = DoerUtils.getMonthFromDate(dateText);
            year = DoerUtils.getYearFromDate(dateText);
        } else {
            day = calendar.get(Calendar.DAY_OF_MONTH);
            month = calendar.get(Calendar.MONTH);
            year = calendar.get(Calendar.YEAR);
        }

        DatePickerDialog.OnDateSetListener listener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, month);
                calendar.set(Calendar.DATE, dayOfMonth);
                SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
                executionDate.setText(format.format(calendar.getTime()));
            }
        };

        // Calendar months are 0-based, as DatePickerDialog expects, so the month from
        // getMonthFromDate passes through unchanged.
        DatePickerDialog dialog = new DatePickerDialog(context, DatePickerDialog.THEME_HOLO_LIGHT, listener, year, month, day);
        // calendar still holds the current time here, and it must be read before the min-date
        // branch below changes it.
        dialog.getDatePicker().setMaxDate(calendar.getTimeInMillis() + 1000);

        // earliest selectable date: four days back, but not before the first of the current month
        Calendar calendar1 = Calendar.getInstance();
        calendar1.setTimeInMillis(calendar.getTimeInMillis() + 1000);
        calendar1.add(Calendar.DAY_OF_MONTH, -4);
        // E.g. on the 3rd, four days back falls in the previous month (or previous year in
        // January), so the minimum becomes the 1st at the current time of day; on the 20th the
        // minimum is the 16th, less one second.
        if (calendar1.get(Calendar.MONTH) != calendar.get(Calendar.MONTH)) {
            calendar.set(Calendar.DATE, 1);
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
        } else {
            calendar.add(Calendar.DATE, -4);
            dialog.getDatePicker().setMinDate(calendar.getTimeInMillis() - 1000);
        }
        dialog.show();
    }

    /**
     * Checks in order: a date is present, then, only when isAdd, the first activity item has a
     * non-blank name, then the duration is non-empty and parses to a non-zero float. The first
     * failing check shows its string resource as a toast and returns false. E.g. "0.0" fails with
     * the zero message while "1.5" and "-2" both pass.
     */
    public static boolean validateAddCommon(EditText executionDate, ListViewDialog activitySpinner, TextView duration, boolean isAdd, BaseActivity baseActivity) {

        if (TextUtils.isEmpty(executionDate.getText())) {
            toastMessage(baseActivity, baseActivity.getString(R.string.date_validate));
            return false;
        } else if (isAdd && DoerUtils.getSingleSpinnerName(activitySpinner).trim().equals("")) {
            toastMessage(baseActivity, baseActivity.getString(R.string.activity_validate));
            return false;
        } else {
            String dur = duration.getText().toString().trim();
            if (TextUtils.isEmpty(dur)) {
                toastMessage(baseActivity, baseActivity.getString(R.string.duration_validate_null));
                return false;
            } else {
                try {
                    if (Float.parseFloat(dur) == 0) {
                        toastMessage(baseActivity, baseActivity.getString(R.string.duration_zero_validate));
                        return false;
                    }
                } catch (NumberFormatException f) {
                    // Non-numeric duration clears the field, shows the zero-duration message and
                    // stops the save.
                    duration.setText("");
                    toastMessage(baseActivity, baseActivity.getString(R.string.duration_zero_validate));
                    f.printStackTrace();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns the code of item 0 of getMyItems(), or "" when the dialog has no items.
     */
    public static String getSingleSpinnerCode(ListViewDialog spinnerDialog) {
        if (spinnerDialog.getMyItemsSize() == 0) return "";
        return spinnerDialog.getMyItems().get(0).getCode();
    }

    /**
     * Returns the first item's name, or "" when there are no items.
     */
    public static String getSingleSpinnerName(ListViewDialog spinnerDialog) {
        if (spinnerDialog.getMyItemsSize() <= 0) return "";
        return spinnerDialog.getMyItems().get(0).getName();
    }


    /**
     * Returns true when compareDate is at most seven days after endDate, and for any compareDate
     * before endDate, since the difference is then negative. E.g. two times exactly one week apart
     * differ by 604,800,000 ms, which gives true, while one millisecond more gives false. That
     * product fits in an int, so the int arithmetic does not overflow.
     */
    public static boolean compareDate(Date compareDate, Date endDate) {
        doerLog("CALENDR", "" + endDate.getTime() + compareDate.getTime());
        long dateDiff = compareDate.getTime() - endDate.getTime();
        doerLog("CALENDR", "" + dateDiff);

        long dateMs = 7 * 24 * 3600 * 1000;                // 7 days in milliseconds
        return dateDiff <= dateMs;
    }

    /**
     * Rebuilds mList from data.allcatedTask, keeping only tasks whose PARTNERCODE equals code
     * ignoring case. Each kept task gets its STATUS options as ID/VALUES pairs, plus the activity
     * count and hyperlink from its first NO_OF_ACTIVITY entry and a change-response flag. With
     * showTotalBox the three totals are shown as well; a non-success status only logs and leaves
     * mList untouched.
     */
    public static void updateReportTasks(String json, String code, ArrayList<TaskModel> mList, TaskAdapter adapter, RecyclerView rvList, TextView totalAct, TextView totalTimeAllocated, TextView totalTimeUsed, boolean showTotalBox, Activity ctx) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        String status = jsonObject.getString("status");
        if (status.equals("success")) {
            mList.clear();
            adapter.notifyDataSetChanged();
            TaskModel t;
            JSONArray message = jsonObject.getJSONObject("data").getJSONArray("allcatedTask");
            // The totals object is read even when showTotalBox is false, so a reply missing it
            // throws before any row is parsed.
            JSONObject totalTime = jsonObject.getJSONObject("data").getJSONObject(Constants.TOTALTIME);
            int length = message.length();
            for (int i = 0; i < length; i++) {
                JSONObject obj = message.getJSONObject(i);
                String getCode = obj.getString("PARTNERCODE");
                if (getCode.equalsIgnoreCase(code)) {
                    FillComboBean partnerObj = new FillComboBean(obj.getString("PARTNERCODE"),
                            obj.getString("PARTNERNAME"));
                    ArrayList<FillComboBean> statusList = new ArrayList<>();
                    JSONArray status1 = obj.getJSONArray("STATUS");
                    String statusFlag = obj.getString("STATUS_FLAG");
                    int statusFlagLen = status1.length();
                    for (int j = 0; j < statusFlagLen; j++) {
                        statusList.add(new FillComboBean(status1.getJSONObject(j).getString("ID"), status1.getJSONObject(j).getString("VALUES")));
                    }

                    String currentResponse = obj.getString("CURRENT_RESPONSE");
                    // Tasks default to "YES"; only TASK_ID 119 consults the first ChangeResponse
                    // entry under the totals object, and an empty ChangeResponse array keeps
                    // "YES".
                    String changeResponseStatus = "YES";
                    if (obj.getString("TASK_ID").equals("119")) {
                        JSONArray jsonArray = totalTime.getJSONArray("ChangeResponse");
                        int jsonArrayLen = jsonArray.length();
                        doerLog("changeResponse", "" + jsonArrayLen);
                        if (jsonArrayLen > 0) {
                            changeResponseStatus = jsonArray.getJSONObject(0).getString("ChangeResponseAllowOrNot");
                        } else changeResponseStatus = "YES";
                        doerLog("changeResponse", changeResponseStatus);
                    }
                    currentResponse = currentResponse == null ? "" : currentResponse;

                    // NO_OF_ACTIVITY must hold at least one object; otherwise getJSONObject(0)
                    // throws JSONException and stops the fill with only the rows added so far.
                    mList.add(t = new TaskModel(obj.getString("TASK"), currentResponse,
                            obj.getJSONArray("NO_OF_ACTIVITY").getJSONObject(0).getString("ACTIVITY_CNT"),
                            obj.getString("TIME_USED"), obj.getString("TOT_TIME"), obj.getString("ROW_COLOR"),
                            obj.getString("BROKER_ACT_ID"), partnerObj, statusFlag, statusList
                           , obj.getString("REMARKS_FLAG"), obj.getString("REMARKS")
                            , obj.getJSONArray("NO_OF_ACTIVITY").getJSONObject(0).getString("HYPERLINK")
                            , obj.getString("BRCODE")
                            , obj.getString("TASK_ID"), changeResponseStatus)
                    );
                }
                // The adapter is notified once per row scanned, including filtered-out rows, and
                // once after the clear, so an empty reply empties the list too.
                adapter.notifyDataSetChanged();
            }
            if (showTotalBox) {
                totalAct.setText(totalTime.getString("TOTAL_ACT"));
                totalTimeAllocated.setText(totalTime.getString("TOTAL_TIME_ALLOCATED"));
                totalTimeUsed.setText(totalTime.getString("TOTAL_TIME_USED"));
            }
        } else {
            doerLog("ERROR:", status);
        }
    }

    /**
     * Parsing is lenient by SimpleDateFormat's default, so an out-of-range day such as 32 in month
     * 01 rolls over to day 1 of month 02; the result is the day of month.
     */
    public static int getDayFromDate(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date1 = format.parse(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        return cal.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the 0-based Calendar month, so text month 03 gives 2.
     */
    public static int getMonthFromDate(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date1 = format.parse(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        return cal.get(Calendar.MONTH);

    }

    /**
     * Returns the calendar year; each of these three helpers parses the text on its own.
     */
    public static int getYearFromDate(String date) throws ParseException {
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date1 = format.parse(date);
        Calendar cal = Calendar.getInstance();
        cal.setTime(date1);
        return cal.get(Calendar.YEAR);

    }

    /**
     * Converts dd-MM-yyyy to yyyy-M-dd, where the month loses its leading zero and the day keeps
     * it, e.g. day 05 and month 03 come out as month 3 and day 05 after the year. If the text does
     * not parse, date stays null and the format call then throws.
     */
    public static String changeDateFormat(String inputDate) {
        //        FORMAT: dd-MM-yyyy
        SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-M-dd", Locale.getDefault());
        Date date = null;
        try {
            date = inputFormat.parse(inputDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String formattedDate = outputFormat.format(date);
        return formattedDate;
    }

    /**
     * Shared InputFilter for amount fields that allows up to five digits before the point and two
     * after, checked against the whole text the edit would produce rather than the typed
     * characters alone.
     */
    public static InputFilter filter = new InputFilter() {
        final int maxDigitsBeforeDecimalPoint=5;
        final int maxDigitsAfterDecimalPoint=2;
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the proposed text by splicing the inserted source range into the current text
            // over dstart..dend.
            StringBuilder builder = new StringBuilder(dest);
            builder.replace(dstart, dend, source
                    .subSequence(start, end).toString());
            // Pattern: an optional run of 1 to 5 digits, then an optional point with 0 to 2
            // digits; e.g. "12345.67" and ".5" match, "123456" and "1.234" do not, and the empty
            // string matches too.
            if (!builder.toString().matches(
                    "(([0-9]{1})([0-9]{0,"+(maxDigitsBeforeDecimalPoint-1)+"})?)?(\\.[0-9]{0,"+maxDigitsAfterDecimalPoint+"})?"

            )) {
                // A rejected deletion (empty source) returns the removed span so it stays, e.g.
                // deleting the point from "1234.56" would leave six digits, so the point is kept;
                // a rejected insertion returns "" to drop it, and null accepts the edit as typed.
                if(source.length()==0)
                    return dest.subSequence(dstart, dend);
                return "";
            }
            return null;
        }
    };

}
