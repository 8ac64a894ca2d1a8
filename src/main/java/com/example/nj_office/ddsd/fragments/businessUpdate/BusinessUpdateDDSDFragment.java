/*
 * Fetches a business update once the activity is created and shows a progress bar until the reply
 * arrives. A success stores four parts of the first "data" element in static Constants fields that
 * outlive this fragment. It then builds a four-page pager and its tab strip. The selected tab is
 * kept in a static field that is mirrored into Constants.SELECTED_TAB, and a new pager reopens on
 * that tab.
 */
package com.example.nj_office.ddsd.fragments.businessUpdate;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.adapter.DDSDBusinessUpdatePagerAdapter;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.PagerSlidingTabStrip;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.CommonUtilities;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DoerUtils;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class BusinessUpdateDDSDFragment extends BaseFragment {

    private static final String TAG = BusinessUpdateDDSDFragment.class.getSimpleName();

    private PagerSlidingTabStrip mTabstrip;
    private ProgressBar mProgressview;
    private ViewPager mViewpager;

    /**
     * Read once in initViews, so a preference change after the view is created reaches the request
     * only when the view is recreated.
     */
    private String mStrEmpCode;

    /**
     * Static, so it is shared by every instance and survives recreation of the fragment within the
     * process. setPagerAdapter uses it to restore the last page.
     */
    private static int selectedTab;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_business_update_ddsd, container, false);
        initViews(view);
        setListeners();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after each onCreateView, so every new view sends a fresh request instead of reusing
        // earlier Constants data.
        updateView();
    }

    private void updateView() {
        mProgressview.setVisibility(View.VISIBLE);
        mViewpager.setVisibility(View.GONE);
        getBusinessSnapshotData();
    }

    private void setListeners() {
        mTabstrip.setIndicatorColorResource(R.color.colorDDSD);
        // Both listeners store the same page index. Whichever one fires, selectedTab and
        // Constants.SELECTED_TAB agree.
        mTabstrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                selectedTab = i;
                Constants.SELECTED_TAB = selectedTab;
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });

        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                selectedTab = i;
                Constants.SELECTED_TAB = selectedTab;
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {}

            @Override
            public void onPageScrollStateChanged(int i) {}
        });
    }

    private void initViews(View view) {
        mStrEmpCode = SharePreferenceUtils.getLocalStorage("me_child_code", getContext());
        mTabstrip = (PagerSlidingTabStrip) view.findViewById(R.id.tabstrip_bussiness_update);
        mProgressview = (ProgressBar) view.findViewById(R.id.progress_business_update);
        mViewpager = (ViewPager) view.findViewById(R.id.viewpager_bussiness_update);
    }

    /**
     * The four icons pair by position with the tab-title array, so reordering one without the
     * other mismatches tabs and icons. An offscreen limit of 3 keeps all four pages alive from any
     * position, for example pages 1 to 3 beside page 0.
     */
    private void setPagerAdapter() {
        DDSDBusinessUpdatePagerAdapter adapter =
                new DDSDBusinessUpdatePagerAdapter(getActivity(), getChildFragmentManager(), getResources().getStringArray(R.array.ddsd_businessupdate_tabs_array),
                        new int[]{R.drawable.bus_snapshot_blue,
                                R.drawable.sip_info_black,
                                R.drawable.ewealth_info_blue,
                                R.drawable.mars_info_blue});

        mViewpager.setAdapter(adapter);
        mViewpager.setOffscreenPageLimit(3);
        mTabstrip.setViewPager(mViewpager);
        // Called after setViewPager so the tab strip shows the restored page selected.
        mViewpager.setCurrentItem(selectedTab);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Writes the static value back so Constants.SELECTED_TAB matches the last selected page
        // when the fragment goes away.
        Constants.SELECTED_TAB = selectedTab;
    }

    @Override
    public void processrequest(String res, String tag) throws Exception {
        // Only the business-update tag is handled. Replies with any other tag leave the progress
        // bar showing.
        switch (tag) {
            case "getBusinessUpdate_RESTws":
                Log.e(TAG, "getBusinessUpdate_RESTws Resp is: " + res);
                try {
                    JSONObject objRes = new JSONObject(res);
                    String strStatus = objRes.getString("status");
                    // Only an exact "success" fills the shared Constants fields. Any other status
                    // hides the progress bar, as a failed request does.
                    if (strStatus.matches("success")) {
                        JSONObject dataObj = objRes.getJSONArray("data").getJSONObject(0);
                        // Each field is assigned in order. If "sipInfo" is missing,
                        // busi_snap_array has already been replaced while the other three keep
                        // their previous values. The catch then hides the progress bar without
                        // building the pager.
                        Constants.busi_snap_array = dataObj.getJSONArray("busSnapshot");
                        Constants.sip_info_obj = dataObj.getJSONObject("sipInfo");
                        Constants.ewealth_obj = dataObj.getJSONObject("eWealthInfo");
                        Constants.mars_info_obj = dataObj.getJSONObject("marsInfo");
                        // Each success builds a new adapter and replaces any earlier one on the
                        // pager.
                        setPagerAdapter();
                        mProgressview.setVisibility(View.GONE);
                        mViewpager.setVisibility(View.VISIBLE);
                    } else {
                        mProgressview.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    mProgressview.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void processFailure(int errorCode) {
        // The pager stays hidden. There is no retry until a new view triggers onActivityCreated
        // again.
        Log.e(TAG, "getBusinessUpdate_RESTws Resp is: " + errorCode);
        mProgressview.setVisibility(View.GONE);
    }

    /************
     * @Desc request parameters for getBusinessUpdate_RESTws
     */

    private ArrayList<NameValuePair> getBusinessSnapshotParams() {
        ArrayList<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("cmdAction", "getBusinessUpdate_RESTws"));
        // Unlike the other preferences, which are read at request time, this uses the emp code
        // cached in initViews.
        params.add(new BasicNameValuePair("cmbViewFor", mStrEmpCode));

        String strpartnerType = SharePreferenceUtils.getLocalStorage("emp_partner", getContext());
        String strdataOn = SharePreferenceUtils.getLocalStorage("emp_dataon", getContext());

        // For example, an "emp_partner" of "0" sends rdoPartnerType=0, and any other value sends
        // an empty string.
        if (strpartnerType.matches("0")) {
            params.add(new BasicNameValuePair("rdoPartnerType", "0"));
        } else {
            params.add(new BasicNameValuePair("rdoPartnerType", ""));
        }

        // For example, an "emp_dataon" of "0" sends rdoDataOn=Trn_date, and any other value sends
        // Post_date.
        if (strdataOn.matches("0")) {
            params.add(new BasicNameValuePair("rdoDataOn", "Trn_date"));
        } else {
            params.add(new BasicNameValuePair("rdoDataOn", "Post_date"));
        }
        return params;
    }

    /**
     * The reply is delivered to processrequest, or the error code to processFailure, on this
     * fragment, matched by the "getBusinessUpdate_RESTws" tag.
     */
    private void getBusinessSnapshotData() {
        DoerUtils.initHttpRequest(this,
                Common.BASE_URL + CommonUtilities.URL_DDSD, true,
                "getBusinessUpdate_RESTws", getBusinessSnapshotParams());
    }
}
