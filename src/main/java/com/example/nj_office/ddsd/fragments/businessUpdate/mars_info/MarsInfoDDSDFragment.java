/*
 * Shows three MARS figures from the shared Constants.mars_info_obj as cells in a two-column grid.
 * The client count is shown raw, and the processed amount and AUM get a rupee prefix and
 * Common.convertAmt formatting with the static CURRENCY_TYPE. Each setUserVisibleHint call after
 * the view exists rebuilds both the amount-type dialog and the grid. Choosing another type changes
 * CURRENCY_TYPE and redraws through a new adapter. Its static fields are separate from the
 * business snapshot fragment's fields of the same name.
 */
package com.example.nj_office.ddsd.fragments.businessUpdate.mars_info;

import android.graphics.Color;
import android.graphics.LightingColorFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.fragments.businessUpdate.mars_info.adapter.MarsInfoAdapter;
import com.example.nj_office.ddsd.fragments.businessUpdate.mars_info.bean.MarsInfoBean;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.ListViewDialog;

import java.util.ArrayList;

import org.json.JSONException;

public class MarsInfoDDSDFragment extends Fragment implements View.OnClickListener{
    private RecyclerView mRecyclerviewMarsInfo;
    private ImageView mImageviewChangeCurrency;
    private TextView mTextviewCurrencyFormat;

    private ListViewDialog mDialogCurrencyType;
    /**
     * Static and shared by every instance of this class. It indexes the dialog list, so it must be
     * below the length of currency_array; the default 2 picks the third entry.
     */
    public static int CURRENCY_TYPE = 2;      // AMOUNT DISPLAY TYPE

    /**
     * Set to true on a real change; this class never resets it.
     */
    public static boolean isCurrencyChange = false;            // IS AMOUNT TYPE CHANGED

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mars_info_ddsd, container, false);
        initViews(view);
        setListeners();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Skips calls that come before onCreateView. Otherwise the refresh runs on both visible
        // and hidden transitions.
        if (getView() != null) {
            updateView();
        }
    }

    private void setListeners() {
        // The dialog this opens is only built by fillCurrencyTypeDialog, which runs from
        // setUserVisibleHint.
        mImageviewChangeCurrency.setOnClickListener(this);
    }

    private void updateView() {
        // Rebuilding the dialog on each refresh keeps its preselected entry in step with
        // CURRENCY_TYPE.
        fillCurrencyTypeDialog();

        getMarsInfoData();
    }

    private void initViews(View view) {
        // In the filter below, multiplying by black and adding colorPrimary paints the icon solid
        // in the primary colour.
        mImageviewChangeCurrency = view.findViewById(R.id.image_change_currency_marsinfo);
        // colorFilter for ddsd
        mImageviewChangeCurrency.setColorFilter(new LightingColorFilter(Color.BLACK, getResources().getColor(R.color.colorPrimary)));

        mRecyclerviewMarsInfo = view.findViewById(R.id.recyclerview_marsinfo);
        mTextviewCurrencyFormat = view.findViewById(R.id.text_curreny_format_marsinfo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_change_currency_marsinfo:
                mDialogCurrencyType.show();
                break;
        }
    }

    private void fillCurrencyTypeDialog() {
        ArrayList<FillComboBean> mArrayListCurrencyData = new ArrayList<FillComboBean>();

        String[] currencyArray = getResources().getStringArray(R.array.currency_array);
        for (int i = 0; i < currencyArray.length; i++) {
            // Codes are the positions "0", "1", ..., so parseInt in the listener turns a selection
            // back into an index.
            mArrayListCurrencyData.add(new FillComboBean(String.valueOf(i), currencyArray[i]));
        }

        mDialogCurrencyType = new ListViewDialog(getActivity(), getActivity().getString(R.string.ddsd_amount_header), mArrayListCurrencyData);
        mDialogCurrencyType.setOnItemSelectListener(new ListViewDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(FillComboBean item) {

                // No clearing step is needed here, unlike the snapshot fragment, because
                // getMarsInfoData installs a whole new adapter.
                if (CURRENCY_TYPE != Integer.parseInt(item.getCode())) {
                    isCurrencyChange = true;
                    CURRENCY_TYPE = Integer.parseInt(item.getCode());
                    getMarsInfoData();
                }
            }
        });
        // Preselects index CURRENCY_TYPE, so the dialog opens on the type in use.
        mDialogCurrencyType.setSelectedItemPosition(mArrayListCurrencyData.get(CURRENCY_TYPE));
    }

    private void setAdapter(ArrayList<MarsInfoBean> mArrayListMarsInfo) {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 2);
        mRecyclerviewMarsInfo.setLayoutManager(gridLayoutManager);
        MarsInfoAdapter mAdapter = new MarsInfoAdapter(mArrayListMarsInfo);
        mRecyclerviewMarsInfo.setAdapter(mAdapter);
    }

    private void getMarsInfoData() {
        try {
            if (Constants.mars_info_obj != null) {

                // The unit label is updated before the list is rebuilt with the same type.
                DoerUtils.setCurrencyType(mTextviewCurrencyFormat, CURRENCY_TYPE);

                ArrayList<MarsInfoBean> mArrayListMarsInfo = new ArrayList<>();

                // A missing key makes getString throw, so no adapter is set and the previous grid
                // stays.
                String clientCount = Constants.mars_info_obj.getString("CLIENT_CNT");
                String amount = Constants.mars_info_obj.getString("PROCESS_AMT");
                String marsAUM = Constants.mars_info_obj.getString("AUM_MARS");

                // The client count is a plain count, so it is not passed through convertAmt.
                mArrayListMarsInfo.add(new MarsInfoBean(getActivity().getString(R.string.ddsd_no_of_clients), clientCount));
                mArrayListMarsInfo.add(new MarsInfoBean(getActivity().getString(R.string.ddsd_processed_amount),
                        "₹ " + Common.convertAmt(amount, CURRENCY_TYPE)));
                mArrayListMarsInfo.add(new MarsInfoBean(getActivity().getString(R.string.ddsd_mars_aum),
                        "₹ " + Common.convertAmt(marsAUM, CURRENCY_TYPE)));

                setAdapter(mArrayListMarsInfo);
            }
        } catch (JSONException e) {
            // The failure is only printed, and the screen keeps whatever it showed before.
            e.printStackTrace();
        }
    }
}
