/*
 * Shows the partner's mutual fund business month by month, one of three figure pairs at a time,
 * chosen by three radio buttons in a segmented group. Every selection re-reads the full MIS JSON
 * string from MISDetailsActivity. It builds a fresh list of beans holding only the month and the
 * two fields for that choice, and replaces the adapter's data. The AUM view is loaded on start.
 * Listeners are attached only after that first load, so the initial check does not trigger a
 * second rebuild.
 */
package com.example.nj_office.doer.partnerdetails.fragments.partnermis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RadioButton;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SegmentedGroup;
import com.example.nj_office.doer.partnerdetails.MISDetailsActivity;
import com.example.nj_office.doer.partnerdetails.adapter.MFBusiAdapter;
import com.example.nj_office.doer.partnerdetails.bean.PartnerMISBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MFBusiSnapFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener {

    /**
     * The list view is kept as a field; every reload works through mfBusiAdapter, which is bound
     * to it once in initViews.
     */
    RecyclerView mfBusiRView ;
    private RadioButton rbtn_aum,rbtn_grossSales,rbtn_netSales;
    private MFBusiAdapter mfBusiAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_mf_business, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();
    }

    private void initViews(View view) {
        mfBusiRView = view.findViewById(R.id.mfBusiRView);
        // The group is used only to preselect AUM; selection changes are caught through the
        // listeners on the three buttons.
        SegmentedGroup busiTypeSegmentGrp = view.findViewById(R.id.busiTypeSegmentGrp);
        rbtn_aum = view.findViewById(R.id.rbtn_aum);
        rbtn_grossSales = view.findViewById(R.id.rbtn_grossSales);
        rbtn_netSales = view.findViewById(R.id.rbtn_netSales);

        mfBusiAdapter = new MFBusiAdapter(getActivity(), new ArrayList<>());
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getActivity());
        mfBusiRView.setLayoutManager(linearlayoutManager);
        mfBusiRView.setItemAnimator(new DefaultItemAnimator());
        mfBusiRView.setAdapter(mfBusiAdapter);

        // check runs before setListeners attaches any listener, so it fires no callback; the
        // explicit filterMFBusinessData(1) below is what loads the first list.
        busiTypeSegmentGrp.check(R.id.rbtn_aum);
        try {
            filterMFBusinessData(1);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }

    private void setListeners() {
        rbtn_aum.setOnCheckedChangeListener(this);
        rbtn_grossSales.setOnCheckedChangeListener(this);
        rbtn_netSales.setOnCheckedChangeListener(this);
    }

    // position: 1 = AUM, 2 = gross sales, 3 = net sales
    private void filterMFBusinessData(int position) throws JSONException {
        // The whole JSON array is parsed again on every selection instead of being cached, so each
        // switch reflects the activity's current string.
        String misList = ((MISDetailsActivity)getActivity()).getMisList();
        JSONArray misJsonData = new JSONArray(misList);

        int length = misJsonData.length();

        List<PartnerMISBean> partnerMISBeanList = new ArrayList<>();
        for (int i = 0; i < length; i++){
            // getJSONObject and getString throw JSONException when an element or key is missing;
            // that aborts the whole rebuild before updateData, so the adapter keeps showing its
            // previous list.
            JSONObject  misObj = misJsonData.getJSONObject(i);
            PartnerMISBean mfBusiObj = new PartnerMISBean();
            mfBusiObj.setMONTH(misObj.getString("MONTH"));

            // Only the two fields for the chosen view are copied and headerId records which pair
            // is set (1, 2 or 3); a position outside 1 to 3 leaves just MONTH filled and headerId
            // unset.
            switch (position){
                case 1:
                    mfBusiObj.setHeaderId(1L);
                    mfBusiObj.setAUM_EQUITY(misObj.getString("AUM_EQUITY"));
                    mfBusiObj.setAUM_TOTAL(misObj.getString("AUM_TOTAL"));
                    break;
                case 2:
                    mfBusiObj.setHeaderId(2L);
                    mfBusiObj.setGROSS_SALES_EQUITY(misObj.getString("GROSS_SALES_EQUITY"));
                    mfBusiObj.setGROSS_SALES_DEBT(misObj.getString("GROSS_SALES_DEBT"));
                    break;
                case 3:
                    mfBusiObj.setHeaderId(3L);
                    mfBusiObj.setNET_SALES_EQUITY(misObj.getString("NET_SALES_EQUITY"));
                    mfBusiObj.setNET_SALES_DEBT(misObj.getString("NET_SALES_DEBT"));
                    break;
            }

            partnerMISBeanList.add(mfBusiObj);
        }
        // The adapter gets a newly built list every time, never an edited copy of the old one.
        mfBusiAdapter.updateData(partnerMISBeanList);
    }
    @Override
    public void processrequest(String jsonobj, String method) throws Exception {

    }

    @Override
    public void processFailure(int code) {

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A selection change fires twice, once for the button losing its check and once for the
        // one gaining it. For example, moving from AUM to net sales gives rbtn_aum with false,
        // which is ignored, then rbtn_netSales with true, which reloads with position 3. The
        // isChecked guards keep this to exactly one rebuild.
        switch (buttonView.getId()){
            case R.id.rbtn_aum:
                if(isChecked){
                    try {
                        filterMFBusinessData(1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.rbtn_grossSales:
                if(isChecked){
                    try {
                        filterMFBusinessData(2);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case R.id.rbtn_netSales:
                if(isChecked){
                    try {
                        filterMFBusinessData(3);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
}
