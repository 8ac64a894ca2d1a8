/*
 * Lists the partner's earnings records, taken from a JSON string that the hosting
 * MISDetailsActivity already holds. After the layout is inflated, the RecyclerView is given an
 * empty EarningsAdapter and a linear layout. The earnings string is then parsed with Gson and
 * pushed into the adapter in one step. Nothing is fetched here, so the request and failure
 * callbacks do nothing.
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
import com.example.nj_office.doer.partnerdetails.adapter.EarningsAdapter;
import com.example.nj_office.doer.partnerdetails.bean.EarningsBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class EarningsFragment extends BaseFragment {

    private EarningsAdapter earningsAdapter;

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

        // The adapter starts empty; loadEarningsData runs only after setAdapter, so the parsed
        // list always replaces this initial empty one.
        earningsAdapter = new EarningsAdapter(getActivity(), new ArrayList<>());
        LinearLayoutManager linearlayoutManager = new LinearLayoutManager(getActivity());
        MISRView.setLayoutManager(linearlayoutManager);
        MISRView.setItemAnimator(new DefaultItemAnimator());
        MISRView.setAdapter(earningsAdapter);

        loadEarningsData();
    }

    private void loadEarningsData() {
        // This reads getEarningList, not the MIS list the sibling fragments use; any host other
        // than MISDetailsActivity fails this cast.
        String earningList = ((MISDetailsActivity) getActivity()).getEarningList();
        Gson gson = new Gson();
        // The TypeToken subclass lets Gson see List<EarningsBean> at runtime; a null or empty
        // string makes fromJson return null, and that null is handed to updateAdapter unchanged.
        List<EarningsBean> earnings = gson.fromJson(earningList, new TypeToken<List<EarningsBean>>() {
        }.getType());

        earningsAdapter.updateAdapter(earnings);

    }

    @Override
    public void processrequest(String jsonobj, String method) throws Exception {

    }

    @Override
    public void processFailure(int code) {

    }
}
