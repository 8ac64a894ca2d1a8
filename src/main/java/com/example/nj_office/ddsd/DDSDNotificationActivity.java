/*
 * Shows a notifications web page inside a WebView, with pull-to-refresh and a progress dialog
 * while pages load. The address is a URL saved under notificationUrl in the reminderJsonPrefs
 * preferences, with the participant's name and code from local storage and fixed project
 * parameters appended as query parameters. MyWebViewClient keeps every link inside the view, opens
 * a progress dialog when a page starts loading while online, and closes it when the page finishes.
 * On a failed main-frame load it closes the dialog and shows about:blank.
 */
package com.example.nj_office.ddsd;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.nj_office.R;
import com.example.nj_office.ddsd.util.SharePreferenceUtils;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.ConnectionManager;
import com.example.nj_office.utils.DoerUtils;

public class DDSDNotificationActivity extends AppCompatActivity {

    private WebView mWebView;
    private ConnectionManager cm;
    SwipeRefreshLayout mSwipeRefreshLayout;
    ProgressDialog prDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_ddsd);

        DoerUtils.initToolbar(this, "Notification", true);
        initViews();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initViews() {
        mSwipeRefreshLayout = findViewById(R.id.swipe_container);
        mWebView = findViewById(R.id.webview_notification);
        // JavaScript is turned on for the loaded page, and overview mode fits wide pages to the
        // screen width.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        cm = new ConnectionManager(DDSDNotificationActivity.this);

        // Mixed-content settings exist only from API 21. Compatibility mode lets a secure page
        // load some insecure resources.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        mWebView.setWebViewClient(new MyWebViewClient());
        mWebView.setWebChromeClient(new WebChromeClient());


        String me_code = SharePreferenceUtils.getLocalStorage("me_child_code", this);
        String me_name = SharePreferenceUtils.getLocalStorage("emp_name", this);

        SharedPreferences prefs = this.getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE);
        String reminderUrl = prefs.getString("notificationUrl", " ");

        // Query parameters are appended straight onto the stored URL, so that URL must already end
        // in "?" or "&". The name and code are URL-encoded.
        reminderUrl += "participantName=" + Uri.encode(me_name) + "&projectName=DDSD&participantCode=" + Uri.encode(me_code) + "&cmdAction=viewMobileApplication&projectId=20&callFrom=mobile";
        // Spaces left in the stored URL are escaped here. For example, "A B" becomes "A%20B".
        reminderUrl = reminderUrl.replace(" ", "%20");
        mWebView.loadUrl(reminderUrl);


        // The refresh spinner is hidden at once. The progress dialog opened in onPageStarted shows
        // the reload instead.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mWebView.reload();
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });

    }

    private class MyWebViewClient extends WebViewClient {

        /**
         * Loads every link in this same view. Returning true stops the WebView from handling the
         * link any other way.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favi) {
            // Any open dialog is dismissed before a new one is made, so at most one is on screen.
            // When offline, only the alert is shown and no dialog is opened.
            if (cm.isConnectingToInternet()) {
                super.onPageStarted(view, url, favi);
                if (prDialog != null)
                    prDialog.dismiss();
                prDialog = new ProgressDialog(DDSDNotificationActivity.this);
                prDialog.setMessage("Please wait...");
                prDialog.setCancelable(true);
                prDialog.show();
            } else
                Common.showalert("There seems to be some connectivity issue ! Please retry. ", DDSDNotificationActivity.this);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            if (prDialog != null)
                prDialog.dismiss();
        }

        /**
         * Older error callback, used on devices before API 23. Clearing the dialog to null lets
         * onPageStarted start fresh, and loading about:blank replaces the error page.
         */
        @SuppressWarnings("deprecation")
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            if (prDialog != null && prDialog.isShowing()) {
                prDialog.dismiss();
                prDialog = null;
            }
            if (!cm.isConnectingToInternet()) {
                Common.showalert("There seems to be some connectivity issue ! Please retry. ", DDSDNotificationActivity.this);
            }
            view.loadUrl("about:blank");
            super.onReceivedError(view, errorCode, description, failingUrl);
        }

        @Override
        public void onReceivedError(WebView view, WebResourceRequest req, WebResourceError rerr) {
            if (!req.isForMainFrame())
                return;
            if (prDialog != null && prDialog.isShowing()) {
                prDialog.dismiss();
                prDialog = null;
            }
            if (!cm.isConnectingToInternet()) {
                Common.showalert("There seems to be some connectivity issue ! Please retry. ", DDSDNotificationActivity.this);
            }
            view.loadUrl("about:blank");
        }
    }

    @Override
    protected void onDestroy() {
        if (prDialog != null && prDialog.isShowing())
            prDialog.dismiss();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home){
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
