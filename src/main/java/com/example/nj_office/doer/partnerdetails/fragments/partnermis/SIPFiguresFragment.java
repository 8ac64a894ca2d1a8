/*
 * Shows SIP figures for a partner as a scrolling list built from the MIS JSON string that the
 * hosting MISDetailsActivity supplies. The view is inflated from the shared MIS layout. The
 * RecyclerView then gets a linear layout and an empty SIPFigAdapter, and the string is decoded
 * with Gson into PartnerMISBean objects that replace the adapter's data. The fragment makes no
 * requests of its own, so both callbacks are left empty.
 */
package com.example.nj_office.doer.partnerdetails.fragments.partnermis;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.doer.partnerdetails.MISDetailsActivity;
import com.example.nj_office.doer.partnerdetails.adapter.SIPFigAdapter;
import com.example.nj_office.doer.partnerdetails.bean.PartnerMISBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class SIPFiguresFragment extends BaseFragment {

    private SIPFigAdapter sipFigAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_partner_mis_details, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
    }

    private void initViews(View view) {
        RecyclerView MISRView = view.findViewById(R.id.MISRView);

        // An empty list is used until loadSIPFigures, called last in this method, supplies the
        // decoded rows.
        sipFigAdapter = new SIPFigAdapter(getActivity(), new ArrayList<>());
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getActivity());
        MISRView.setLayoutManager(linearlayoutManager);
        MISRView.setItemAnimator(new DefaultItemAnimator());
        MISRView.setAdapter(sipFigAdapter);

        loadSIPFigures();
    }

    private void loadSIPFigures() {
        // This reads the same MIS string as the account details list, so both views show the same
        // records through different adapters; the cast fails outside MISDetailsActivity.
        String misJSONList = ((MISDetailsActivity)getActivity()).getMisList();
        Gson gson = new Gson();
        // Without the TypeToken, Gson could not recover the list's element type; a null source
        // string gives a null list, which updateData receives unchanged.
        List<PartnerMISBean> misData = gson.fromJson(misJSONList, new TypeToken<List<PartnerMISBean>>() {}.getType());
        sipFigAdapter.updateData(misData);
    }

    @Override
    public void processrequest(String jsonobj, String method) throws Exception {

    }

    @Override
    public void processFailure(int code) {

    }
}
