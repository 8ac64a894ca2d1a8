/*
 * Shows three e-wealth counts read from the shared Constants.ewealth_obj as cells in a two-column
 * grid. The list is rebuilt, and a new adapter installed, each time setUserVisibleHint is called
 * once the view exists. Unlike the other fragments here, formatting always uses type 2 and offers
 * no selector.
 */
package com.example.nj_office.ddsd.fragments.businessUpdate.e_wealth;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.businessUpdate.e_wealth.adapter.EwealthAdapter;
import com.example.nj_office.ddsd.fragments.businessUpdate.e_wealth.bean.EwealthBean;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;

import java.util.ArrayList;

import org.json.JSONException;

public class EWealthInfoDDSDFragment extends Fragment {
    private RecyclerView mRecyclerviewEWealth;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ewealth_info_ddsd, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // setUserVisibleHint can run before onCreateView, when there is no view yet, and this
        // guard skips it. Otherwise it refreshes whether the fragment becomes visible or hidden.
        if (getView() != null) {
            updateView();
        }
    }

    private void updateView() {
        getEwealthData();
    }

    private void setAdapter(ArrayList<EwealthBean> mArrayListEwealth) {
        // Each refresh sets a new layout manager and adapter, replacing the earlier ones instead
        // of updating them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerviewEWealth.setLayoutManager(gridLayoutManager);
        EwealthAdapter mAdapter = new EwealthAdapter(mArrayListEwealth);
        mRecyclerviewEWealth.setAdapter(mAdapter);
    }

    private void initViews(View view) {
        mRecyclerviewEWealth = view.findViewById(R.id.recyclerview_ewealth);
    }

    private void getEwealthData() {
        try {
            // When the object is null the grid stays as it was.
            if (Constants.ewealth_obj != null) {

                ArrayList<EwealthBean> mArrayListEwealth = new ArrayList<>();

                // If any of the three keys is missing, getString throws, the exception is printed
                // and no adapter is set.
                String totalActive = Constants.ewealth_obj.getString("Total_Active");
                String newlyAddedMtd = Constants.ewealth_obj.getString("Newly_Added_MTD");
                String onlineSipRegistered = Constants.ewealth_obj.getString("Total_Online_SIPs_Registered");

                // Values pass through convertAmt with the fixed type 2 and get no rupee prefix.
                mArrayListEwealth.add(new EwealthBean(getActivity().getString(R.string.ddsd_active_accounts),
                        Common.convertAmt(totalActive, 2)));
                mArrayListEwealth.add(new EwealthBean(getActivity().getString(R.string.ddsd_newly_added),
                        Common.convertAmt(newlyAddedMtd, 2)));
                mArrayListEwealth.add(new EwealthBean(getActivity().getString(R.string.ddsd_online_sip_registered),
                        Common.convertAmt(onlineSipRegistered, 2)));

                setAdapter(mArrayListEwealth);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
