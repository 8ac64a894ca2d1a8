/*
 * Shows partner business planning progress: counts of active plans and pending partners, a
 * percentage on a circular bar, the financial year, and a grid of per-parameter items. initViews
 * finds the views and labels the fiscal year from a saved login date. Whenever the fragment
 * becomes visible while the list is empty, getPartnerBizData sends a request through DoerUtils
 * tagged loadPartnerBusinessPlanning. The reply reaches processrequest, which hides the spinner
 * and passes it to parsePartnerBizData to fill the header and build the grid adapter.
 * processFailure only hides the spinner.
 */
package com.example.nj_office.ddsd.fragments.partnerplanning;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.fragments.partnerplanning.adapter.PartnerBizAdapter;
import com.example.nj_office.ddsd.fragments.partnerplanning.bean.PartnerBizBean;
import com.example.nj_office.ddsd.util.CircularSeekBar;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FiscalDate;
import com.example.nj_office.utils.FontFitTextView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PartnerBizPlanFragment extends BaseFragment {

    private RelativeLayout mainLayout;
    private CircularSeekBar partnerProgBar;
    private TextView plansCreatedText;
    private TextView partnersPendingText;
    private TextView finYearDetailText;
    private FontFitTextView partnerProgText;
    private GridView partnerProGridView;
    /**
     * Empty until a successful reply. setUserVisibleHint treats size 0 as not loaded, so a reply
     * with no parameters triggers a new request on each later visit.
     */
    List<PartnerBizBean> partnerBizList;
    private ProgressBar progressPartnerBiz;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View partnerBizView = inflater.inflate(R.layout.fragment_partner_biz, container, false);

        // The views are found and the list is created before the date is parsed, so a date that
        // fails to parse only leaves the year label unset.
        try {
            initViews(partnerBizView);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return partnerBizView;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Needs the view, since initViews supplies the spinner and the list, and needs visibility,
        // so a hidden tab never fetches.
        if (this.getView() != null
                && isVisibleToUser) {
            if (partnerBizList.size() == 0) {
                getPartnerBizData();
            }
        }
    }


    private void initViews(View partnerBizView) throws ParseException {
        mainLayout = partnerBizView.findViewById(R.id.mainLayout);
        partnerProgBar = partnerBizView.findViewById(R.id.partnerProgSeekBar);
        plansCreatedText = partnerBizView.findViewById(R.id.plansCreatedText);
        partnersPendingText = partnerBizView.findViewById(R.id.partnersPendingText);
        partnerProgText = partnerBizView.findViewById(R.id.partnerProgText);
        partnerProGridView = partnerBizView.findViewById(R.id.partnerProGridView);
        finYearDetailText = partnerBizView.findViewById(R.id.finYearDetailText);
        progressPartnerBiz= partnerBizView.findViewById(R.id.progressPartnerBiz);
        partnerBizList = new ArrayList<>();

        String currentDate = SharedPrefsUtils.getStringPreference(getActivity(), "reminderJsonPrefs", "loginCurrentDate");

        // Parses the saved login date as day-month-year separated by dashes; any other shape
        // throws ParseException, which is caught in onCreateView.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        Date curDate = sdf.parse(currentDate);

        FiscalDate fiscalDate = new FiscalDate(curDate);
        int startYear = fiscalDate.getFiscalYear();
        // The financial year ends in the year after the one it starts in.
        int endYear = fiscalDate.getFiscalYear() + 1;

        String finYearLabel = String.format(Locale.getDefault(), getString(R.string.financial_year_label),
                String.valueOf(startYear), String.valueOf(endYear));

        finYearDetailText.setText(finYearLabel);

    }

    private ArrayList<NameValuePair> getPBizParams() {
        ArrayList<NameValuePair> nameValuePairs = new ArrayList<>();
        nameValuePairs.add(new BasicNameValuePair("cmdAction", "loadPartnerBusinessPlanning"));

        String empPartner = SharePreferenceUtils.getLocalStorage("emp_partner", getContext());

        // matches requires the whole string to be "0", so only that exact value adds the partner
        // type filter; any other value leaves it out.
        if (empPartner.matches("0")) {
            nameValuePairs.add(new BasicNameValuePair("rdoPartnerType", "0"));
        }

        String meChildCode = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
        nameValuePairs.add(new BasicNameValuePair("cmbViewFor", meChildCode));

        return nameValuePairs;
    }

    private void getPartnerBizData() {
        String partnerBizUrl = Common.BASE_URL + CommonUtilities.URL_DDSD;
        progressPartnerBiz.setVisibility(View.VISIBLE);

        // This tag is the one processrequest switches on, so the two strings must stay identical.
        DoerUtils.initHttpRequest(this, partnerBizUrl, false, "loadPartnerBusinessPlanning", getPBizParams());
    }

    private void parsePartnerBizData(JSONObject jObject) throws JSONException {
        // Any status other than success hides the whole layout and shows the server's message
        // instead.
        if (jObject.getString("status").equals("success")) {
            mainLayout.setVisibility(View.VISIBLE);
            partnerBizList = new ArrayList<>();

            JSONObject dataObject = jObject.getJSONObject("data");

            JSONObject sttDetailObject = dataObject.getJSONObject("PartnerPlanningStatusDetail");

            plansCreatedText.setText(Common.processCount(sttDetailObject.getString("ACTIVE")));
            partnersPendingText.setText(Common.processCount(sttDetailObject.getString("PENDING")));
            // PERCENTAGE arrives as a string, and a non-numeric value throws NumberFormatException
            // out through processrequest.
            float partnerProgress = Float.parseFloat(sttDetailObject.getString("PERCENTAGE"));

            // For example, 45.5 becomes "45.50" before being put into the percentage_value string;
            // the default locale decides the decimal mark.
            String formatProgText = String.format(Locale.getDefault(), "%.2f", partnerProgress);
            String progressText = String.format(Locale.getDefault(), getString(R.string.percentage_value), formatProgText);

            partnerProgText.setText(progressText);
            partnerProgBar.setProgress(partnerProgress);

            // Zero, or a value Utils.isNegative reports as negative, draws the circle in gray;
            // anything else draws it in blue.
            if (partnerProgress == 0 || Utils.isNegative(partnerProgress)) {
                partnerProgBar.setCircleProgressColor(ContextCompat.getColor(getActivity(), R.color.colorGray));
            } else {
                partnerProgBar.setCircleProgressColor(ContextCompat.getColor(getActivity(), R.color.blue_100));
            }


            JSONArray partnerArray = dataObject.getJSONArray("ParametersDetails");

            Gson gsonPartnerBiz = new Gson();
            Type typePartnerBiz = new TypeToken<List<PartnerBizBean>>() {
            }.getType();

            // Gson maps each object in ParametersDetails onto PartnerBizBean fields. Assigning the
            // result to the field is what lets later visibility checks see a non-empty list.
            partnerBizList = gsonPartnerBiz.fromJson(partnerArray.toString(), typePartnerBiz);
            setGridAdapter(partnerBizList);

        } else {
            mainLayout.setVisibility(View.GONE);
            Common.showalert(jObject.getString("message"), getActivity());
        }
    }

    private void setGridAdapter(List<PartnerBizBean> partnerBizList) {
        // Colors are taken by index from partner_biz_colors. With a five-color array and seven
        // items, items 0 to 4 use the array and items 5 and 6 get random colors, which differ on
        // every rebuild.
        int[] pieColors = getActivity().getResources().getIntArray(R.array.partner_biz_colors);

        // Items beyond the predefined palette get a random color
        ArrayList<Integer> assignOwnColors = new ArrayList<>();
        for (int i = 0; i < partnerBizList.size(); i++) {
            if (i >= pieColors.length) {
                assignOwnColors.add(Utils.getRandomColor());
            } else {
                assignOwnColors.add(pieColors[i]);
            }
        }

        // The color list lines up with partnerBizList by index, one entry per item.
        PartnerBizAdapter pBizAdapter = new PartnerBizAdapter(getActivity(), partnerBizList, assignOwnColors);
        partnerProGridView.setAdapter(pBizAdapter);
    }

    @Override
    public void processrequest(String response, String clientCodeTag) throws Exception {
        // Only the loadPartnerBusinessPlanning tag is handled and other tags are ignored. The
        // spinner is hidden before parsing, so it disappears even if parsing throws.
        switch (clientCodeTag) {
            case "loadPartnerBusinessPlanning":
                progressPartnerBiz.setVisibility(View.GONE);
                parsePartnerBizData(new JSONObject(response));
                break;
        }
    }

    @Override
    public void processFailure(int callingComponent) {
        // Only the spinner is cleared. If nothing loaded before, the list stays empty and the next
        // visible hint requests again.
        progressPartnerBiz.setVisibility(View.GONE);
    }
}
