/*
 * Shows one row per business snapshot entry from the shared Constants.busi_snap_array. Each row
 * gets a title plus gross, redemption and net amounts, formatted by Common.convertAmt with the
 * static CURRENCY_TYPE. onCreateView binds the views and the click listener, then
 * onActivityCreated builds the amount-type dialog and the rows. Choosing a different type in the
 * dialog changes CURRENCY_TYPE, sets isCurrencyChange, clears the container and rebuilds every
 * row. Because both fields are static, the chosen type outlives this fragment instance.
 */
package com.example.nj_office.ddsd.fragments.businessUpdate.business_snapshots;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.example.nj_office.R;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.FontFitTextView;
import com.example.nj_office.utils.ListViewDialog;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessSnapshotsDDSDFragment extends Fragment implements View.OnClickListener {
    private LinearLayout mLayoutMfDetail;
    private ImageView mImageviewChangeCurrency;

    private ListViewDialog mDialogcurrencyType;
    /**
     * Static, so it is shared by every instance of this class. It also indexes the dialog's item
     * list, so it must stay below the length of currency_array. The default 2 picks the third
     * entry.
     */
    public static int CURRENCY_TYPE = 2;      // AMOUNT DISPLAY TYPE

    /**
     * Set to true on the first real change; nothing in this class sets it back to false.
     */
    public static boolean isCurrencyChange = false;            // IS AMOUNT TYPE CHANGED
    private TextView mTextviewCurrencyFormat;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_snapshots_ddsd, container, false);
        initViews(view);

        setListeners();
        return view;
    }


    private void setListeners() {
        // Tapping shows mDialogcurrencyType, which is only built in onActivityCreated, so this
        // listener depends on that lifecycle order.
        mImageviewChangeCurrency.setOnClickListener(this);

    }

    private void updateView() {
        fillCurrencyTypeDialog();

        getBusinessSnapshotsData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onCreateView, so the fields set in initViews exist before rows are added to
        // mLayoutMfDetail.
        updateView();
    }

    private void initViews(View view) {
        mLayoutMfDetail = view.findViewById(R.id.layout_mfdetails);
        // In the filter below, multiplying by black zeroes the icon's RGB and adding colorPrimary
        // paints it solid in that colour, leaving alpha untouched.
        mImageviewChangeCurrency = view.findViewById(R.id.image_change_currency_busSnapShot);
        // colorFilter for ddsd
        mImageviewChangeCurrency.setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(R.color.colorPrimary)));

        mTextviewCurrencyFormat = view.findViewById(R.id.text_curreny_format_busSnapShot);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_change_currency_busSnapShot:
                mDialogcurrencyType.show();
                break;
        }
    }

    /**
     * Builds one row with a null parent, so the row root's own layout_ attributes are not applied.
     * Any failure, such as a missing "title", "gross", "redm" or "net" key, is caught and printed,
     * and that row is skipped.
     */
    public void inflateLayout(JSONObject obj) {
        try {
            LayoutInflater mInflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = mInflater.inflate(R.layout.layout_busi_snap_item, null);
            TextView mTextBusSnapTitle = layout.findViewById(R.id.cell_headerTextView);
            mTextBusSnapTitle.setText(obj.getString("title"));
            FontFitTextView grossSalesValue = layout.findViewById(R.id.grossSalesValue);
            grossSalesValue.setText("₹ " + Common.convertAmt(obj.getString("gross"), CURRENCY_TYPE));
            FontFitTextView redemptionValue = layout.findViewById(R.id.redemptionValue);
            redemptionValue.setText("₹ " + Common.convertAmt(obj.getString("redm"), CURRENCY_TYPE));
            FontFitTextView netSalesValue = layout.findViewById(R.id.netSalesValue);
            netSalesValue.setText("₹ " + Common.convertAmt(obj.getString("net"), CURRENCY_TYPE));

            // Rows are only ever appended, so any rebuild must clear the container first or the
            // rows repeat.
            mLayoutMfDetail.addView(layout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fillCurrencyTypeDialog() {
        ArrayList<FillComboBean> mArrayListCurrencyData = new ArrayList<FillComboBean>();

        // Each entry's code is its array position as a string ("0", "1", ...), so parseInt in the
        // listener gets the index back.
        String[] currencyArray = getResources().getStringArray(R.array.currency_array);
        for (int i = 0; i < currencyArray.length; i++) {
            mArrayListCurrencyData.add(new FillComboBean(String.valueOf(i), currencyArray[i]));
        }

        // A new dialog is created on each call, replacing the previous one.
        mDialogcurrencyType = new ListViewDialog(getActivity(), getString(R.string.ddsd_amount_header), mArrayListCurrencyData);
        mDialogcurrencyType.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean item) {
                // Picking the type already in use does nothing.
                if (CURRENCY_TYPE != Integer.parseInt(item.getCode())) {
                    isCurrencyChange = true;
                    CURRENCY_TYPE = Integer.parseInt(item.getCode());
                    // REMOVE ALL VIEW
                    mLayoutMfDetail.removeAllViews();
                    // The removeAllViews just above is needed because inflateLayout only appends
                    // rows.
                    getBusinessSnapshotsData();
                }
            }
        });

        // Preselects the entry at index CURRENCY_TYPE, so the dialog opens showing the type in
        // use.
        mDialogcurrencyType.setSelectedItemPosition(mArrayListCurrencyData.get(CURRENCY_TYPE));
    }

    private void getBusinessSnapshotsData() {
        try {
            // When the array is null, no rows are added and the format label is left as it is.
            if (Constants.busi_snap_array != null) {

                // The label showing the amount unit is updated before the rows are built with the
                // same type.
                DoerUtils.setCurrencyType(mTextviewCurrencyFormat, CURRENCY_TYPE);

                for (int i = 0; i < Constants.busi_snap_array.length(); i++) {
                    JSONObject obj = Constants.busi_snap_array.getJSONObject(i);
                    inflateLayout(obj);
                }
            }
        } catch (JSONException e) {
            // A JSONException from getJSONObject ends the loop, and the rows already added stay on
            // screen.
            e.printStackTrace();
        }
    }
}
