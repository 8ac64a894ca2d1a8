/*
 * Shows the partner MIS rows held by the hosting MISDetailsActivity as a vertical list.
 * onCreateView inflates the shared MIS layout. onViewCreated then wires the RecyclerView to an
 * adapter that starts empty and fills it at once by parsing the activity's MIS JSON string with
 * Gson. No request is sent from here, so the network callbacks stay empty.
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
import com.example.nj_office.doer.partnerdetails.adapter.AccDetailsAdapter;
import com.example.nj_office.doer.partnerdetails.bean.PartnerMISBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class AccDetailsFragment extends BaseFragment {

    private AccDetailsAdapter accDetailsAdapter;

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

        // The adapter is attached with an empty list and gets the parsed rows only afterwards, so
        // it must exist before loadAccData runs at the end of this method.
        accDetailsAdapter = new AccDetailsAdapter(getActivity(), new ArrayList<>());
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getActivity());
        MISRView.setLayoutManager(linearlayoutManager);
        MISRView.setItemAnimator(new DefaultItemAnimator());
        MISRView.setAdapter(accDetailsAdapter);

        loadAccData();
    }

    private void loadAccData(){
        // The cast ties this fragment to MISDetailsActivity; hosting it anywhere else throws
        // ClassCastException here.
        String misJSONList = ((MISDetailsActivity)getActivity()).getMisList();
        Gson gson = new Gson();
        // The anonymous TypeToken keeps the generic element type, so Gson builds PartnerMISBean
        // objects rather than plain maps; a null string makes fromJson return null, which is
        // passed on to updateData unchanged.
        List<PartnerMISBean> misData = gson.fromJson(misJSONList, new TypeToken<List<PartnerMISBean>>() {}.getType());
        accDetailsAdapter.updateData(misData);
    }

    @Override
    public void processrequest(String jsonobj, String method) throws Exception {

    }

    @Override
    public void processFailure(int code) {

    }

}
