/*
 * Shows four cards that each open MISDetailsActivity, passing a different int index (0 to 3) in
 * the "SELECTED_MIS_FRAG" extra, chosen by the card's view id. The fragment sends no requests, so
 * its response and failure callbacks are empty. onViewCreated must run initViews before
 * setListeners, because the listeners are attached to the cards that initViews looks up.
 */
package com.example.nj_office.doer.partnerdetails.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.Utils;
import com.example.nj_office.doer.partnerdetails.MISDetailsActivity;

public class PartnerMISFragment extends BaseFragment implements View.OnClickListener {

    private CardView earningsCardView;
    private CardView mfBusiCardView;
    private CardView sipFigCardView;
    private CardView accDetailsCardView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_partner_mis, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);
        setListeners();
    }

    @Override
    public void processrequest(String response, String identifier) throws Exception {

    }

    @Override
    public void processFailure(int identifier) {

    }

    /**
     * Tints the four card icons through Utils.setWhiteIcons and keeps the card references for
     * setListeners.
     */
    private void initViews(View view) {
        Utils.setWhiteIcons((ImageView) view.findViewById(R.id.earningsImage));
        Utils.setWhiteIcons((ImageView) view.findViewById(R.id.mfBusiImage));
        Utils.setWhiteIcons((ImageView) view.findViewById(R.id.sipFigImage));
        Utils.setWhiteIcons((ImageView) view.findViewById(R.id.accDetailsImage));

        earningsCardView = view.findViewById(R.id.earningsCardView);
        mfBusiCardView = view.findViewById(R.id.mfBusiCardView);
        sipFigCardView = view.findViewById(R.id.sipFigCardView);
        accDetailsCardView = view.findViewById(R.id.accDetailsCardView);

    }

    /**
     * The fragment itself is the single click listener for all four cards; onClick tells them
     * apart by view id.
     */
    private  void setListeners(){
        earningsCardView.setOnClickListener(this);
        mfBusiCardView.setOnClickListener(this);
        sipFigCardView.setOnClickListener(this);
        accDetailsCardView.setOnClickListener(this);
    }

    /**
     * The chosen index travels as an int extra under the key "SELECTED_MIS_FRAG".
     */
    private void openMISDetails(int selectedMISFragment) {
        Intent misIntent = new Intent(getActivity(), MISDetailsActivity.class);
        misIntent.putExtra("SELECTED_MIS_FRAG", selectedMISFragment);
        startActivity(misIntent);
    }

    @Override
    public void onClick(View view) {
        // Maps each card id to its index: earnings gives 0, MF business 1, SIP figures 2 and
        // account details 3. Any other view is ignored.
        switch (view.getId()){
            case R.id.earningsCardView:
                openMISDetails(0);
                break;
            case R.id.mfBusiCardView:
                openMISDetails(1);
                break;
            case R.id.sipFigCardView:
                openMISDetails(2);
                break;
            case R.id.accDetailsCardView:
                openMISDetails(3);
                break;

        }
    }
}
