/*
 * Shows four SIP figures (live, fresh, stopped, closed), each an account count and a rupee amount,
 * in a two-column grid built from the shared JSON object Constants.sip_info_obj. onCreateView only
 * finds the views. Data is loaded when setUserVisibleHint runs after the view exists, and that
 * call rebuilds both the currency picker and the grid. The chosen currency scale is kept in the
 * static CURRENCY_TYPE, so every instance shares it. Picking a different entry in the dialog
 * updates it, sets isCurrencyChange and reloads the grid.
 */
package com.example.nj_office.ddsd.fragments.businessUpdate.sip_info;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.businessUpdate.sip_info.adapter.SIPInfoAdapter;
import com.example.nj_office.ddsd.fragments.businessUpdate.sip_info.bean.SIPBean;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;

import java.util.ArrayList;

import org.json.JSONException;

public class SIPInfoDDSDFragment extends Fragment implements View.OnClickListener {

    /**
     * Index into currency_array and the scale passed to Common.convertAmt for amounts. The default
     * 2 preselects the third dialog entry, so that array needs at least three items.
     */
    public static int CURRENCY_TYPE = 2;
    /**
     * Set to true on a currency change and never cleared in this class; being public static, its
     * value is shared across instances.
     */
    public static boolean isCurrencyChange = false;
    private RecyclerView mRecyclerviewSipInfo;
    private ImageView mImageviewChangeCurrency;
    private TextView mTextviewCurrencyFormat;
    private ListViewDialog mDialogCurrencyType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View viewSip = inflater.inflate(R.layout.fragment_sip_info_ddsd, container, false);
        initViews(viewSip);
        setListeners();
        return viewSip;
    }

    /**
     * Runs on every visibility hint once the view exists, whether the fragment is becoming visible
     * or hidden, so the dialog is recreated and the grid reloaded each time.
     */
    private void updateView(){
        fillCurrencyTypeDialog();
        getSIPInfoData();
    }

    private void setListeners() {
        mImageviewChangeCurrency.setOnClickListener(this);
    }

    private void initViews(View viewSip) {
        mImageviewChangeCurrency = viewSip.findViewById(R.id.image_ChangeCurrencySipInfo);
        mImageviewChangeCurrency.setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(R.color.colorPrimary)));
        mTextviewCurrencyFormat = viewSip.findViewById(R.id.text_CurrenyFormatSipInfo);
        mRecyclerviewSipInfo = viewSip.findViewById(R.id.recyclerview_SipInfo);

    }

    @Override
    public void onClick(View v) {
        // The dialog is created only in updateView, so it exists only after the first visibility
        // hint that finds a view.
        if (v.getId() == R.id.image_ChangeCurrencySipInfo) {
            mDialogCurrencyType.show();
        }
    }


    private void fillCurrencyTypeDialog(){
        ArrayList<FillComboBean> currencyList = new ArrayList<>();
        String[] currencyData = getResources().getStringArray(R.array.currency_array);
        // Each entry's code is its array index as a string; for example, the third entry gets code
        // "2", which onItemSelected parses back into CURRENCY_TYPE.
        for (int i = 0; i < currencyData.length; i++) {
            currencyList.add(new FillComboBean(String.valueOf(i), currencyData[i]));
        }

        mDialogCurrencyType = new ListViewDialog(getActivity(), getActivity().getString(R.string.ddsd_amount_header), currencyList);
        mDialogCurrencyType.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean item) {
                // Choosing the entry already in effect does nothing, so a reload happens only on a
                // real change.
                if (CURRENCY_TYPE != Integer.parseInt(item.getCode())) {
                    isCurrencyChange = true;
                    CURRENCY_TYPE = Integer.parseInt(item.getCode());
                    getSIPInfoData();
                }
            }
        });

        // Preselects the entry whose index equals CURRENCY_TYPE, so the dialog opens on the
        // current choice.
        mDialogCurrencyType.setSelectedItemPosition(currencyList.get(CURRENCY_TYPE));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (this.getView() != null) {
            updateView();
        }
    }

    private void setAdapter(ArrayList<SIPBean> arrayListSIP){
        // A new layout manager and adapter are built on every load, replacing the previous ones
        // rather than updating them.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),2);
        mRecyclerviewSipInfo.setLayoutManager(gridLayoutManager);

        SIPInfoAdapter sipInfoAdapter = new SIPInfoAdapter(arrayListSIP);
        mRecyclerviewSipInfo.setAdapter(sipInfoAdapter);

    }

    private void getSIPInfoData(){

        try {
            ArrayList<SIPBean> mArrayListSip = new ArrayList<>();
            // When the shared object is null, nothing changes and the grid keeps what it showed
            // before.
            if (Constants.sip_info_obj != null) {
                // The currency label is set before any key is read, so it changes even if a key
                // below is missing.
                DoerUtils.setCurrencyType(mTextviewCurrencyFormat, CURRENCY_TYPE);
                String live_accounts = Constants.sip_info_obj.getString("Live_Accounts");
                String live_amount = Constants.sip_info_obj.getString("Live_Amount");

                String fresh_accounts = Constants.sip_info_obj.getString("Fresh_Accounts");
                String fresh_amount = Constants.sip_info_obj.getString("Fresh_Amount");

                String stopped_accounts = Constants.sip_info_obj.getString("Stopped_Accounts");
                String stopped_amount = Constants.sip_info_obj.getString("Stopped_Amount");

                String closed_accounts = Constants.sip_info_obj.getString("Closed_Accounts");
                String closed_amount = Constants.sip_info_obj.getString("Closed_Amount");

                // Account counts always use scale 2, while amounts use the chosen CURRENCY_TYPE
                // and get a rupee sign prefix.
                mArrayListSip.add(new SIPBean(getActivity().getString(R.string.ddsd_live_sip), Common.convertAmt(live_accounts, 2), "\u20b9 " + Common.convertAmt(live_amount, CURRENCY_TYPE)));
                mArrayListSip.add(new SIPBean(getActivity().getString(R.string.ddsd_fresh), Common.convertAmt(fresh_accounts,2), "\u20b9 "+Common.convertAmt(fresh_amount,CURRENCY_TYPE)));
                mArrayListSip.add(new SIPBean(getActivity().getString(R.string.ddsd_stopped), Common.convertAmt(stopped_accounts,2), "\u20b9 "+Common.convertAmt(stopped_amount,CURRENCY_TYPE)));
                mArrayListSip.add(new SIPBean(getActivity().getString(R.string.ddsd_closed), Common.convertAmt(closed_accounts,2), "\u20b9 "+Common.convertAmt(closed_amount,CURRENCY_TYPE)));

                setAdapter(mArrayListSip);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }


}
