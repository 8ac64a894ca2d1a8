/*
 * Shows a full-screen web page, either posted from a JSON "Response" extra that carries "URL" and
 * "fromProj", or fetched from a "WEB_URL" extra. A progress dialog stands in for the web view
 * while each page loads. The page can open the share sheet through a JavaScript bridge named
 * "shareEVENT". While resources load, the client watches for YouTube embed requests and reloads
 * the embed address once with fixed player parameters. The cnt flag stops this reload from
 * repeating until a back step resets it.
 */
package com.example.nj_office.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.example.nj_office.R;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomWebview extends Activity {

    WebView webView;
    String video_url;
    int cnt = 0;
    ProgressBar progressBar;
    private ProgressDialog progressDialog;
    final Activity activity = this;
    ImageView imgView;
    ImageView backimg;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getExtras returns null when the intent has no extras, so this screen must be started
        // with extras.
        Bundle extras = getIntent().getExtras();
        String str = extras.getString("Response");
        String str1 = extras.getString("LOAD_URL");
        setContentView(R.layout.activity_njassist);

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        imgView = (ImageView) findViewById(R.id.previewHeaderImage);
        backimg = (ImageView) findViewById(R.id.backbtn);
        webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
        // Scripts in the loaded page call shareEVENT.shareEvent(text) to open the share chooser.
        webView.addJavascriptInterface(new WebAppInterface(this), "shareEVENT");
        webView.setWebChromeClient(new WebChromeClient() {

        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        // enable developer options from chrome
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0)
            WebView.setWebContentsDebuggingEnabled(true);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please wait...");

        //-- added webview client for inner links to open inside webview
        webView.setWebViewClient(new MyWebViewClient());
        webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

// A non-empty "Response" extra takes priority over "WEB_URL". The "fromProj" value is sent as the
// raw POST body in the platform default charset. If either key is missing, the JSONException is
// logged and nothing loads.
if (!TextUtils.isEmpty(str))
        {
            try
            {
                JSONObject jobj = new JSONObject (str);
                String URL = jobj.get("URL").toString();
                String fromPro = jobj.get("fromProj").toString();
                webView.postUrl(URL,fromPro.getBytes());
            }
            catch (JSONException e) {

                e.printStackTrace();
            }
        }else{
            if (getIntent()!=null && getIntent().hasExtra("WEB_URL")){
                String url=getIntent().getStringExtra("WEB_URL");
                webView.loadUrl(url);
            }
        }
        // Both images end up stepping back in web history when there is any, because onBackPressed
        // checks history itself.
        imgView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        backimg.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if(webView.canGoBack())
                {
                    // Resetting cnt lets the video reload run again on the page that is returned
                    // to.
                    cnt=0;
                    webView.goBack();
                }
                else
                {
                    onBackPressed();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {

        if(webView.canGoBack())
        {
            cnt=0;
            webView.goBack();
        }
        else
        {
            super.onBackPressed();
            finish();
        }
    }
    @Override
    protected void onDestroy() {
        webView.stopLoading();
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    private class MyWebViewClient extends WebViewClient
    {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            // The web view stays invisible until onPageFinished, so only the dialog shows while a
            // page loads.
            progressDialog.show();
            webView.setVisibility(View.INVISIBLE);


        }

        //-- Used this method to catch video urls from youtube embedded link
        @Override
        public void onLoadResource(WebView view, String url)
        {
            super.onLoadResource(view, url);

            // The first embed URL seen loses everything after its first "?" and is stored with a
            // fixed query appended. When the video-info request appears after that, cnt becomes 1
            // and the stored address is loaded as the top-level page.
            if(cnt==0)
            {
                if (url.contains("https://www.youtube.com/embed/"))
                {
                    String video_url_temp[] = url.split("\\?");
                    video_url = video_url_temp[0]+"?controls=1&showinfo=0&rel=0&autoplay=0&start=0&enablejsapi=1&origin=https%3A%2F%2Fwww.trainingportal.example&widgetid=1";

                }
                else if(url.contains("https://www.youtube.com/get_video_info"))
                {
                    cnt=1;
                    webView.loadUrl(video_url);
                }

            }
        }
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The check avoids dismissing a dialog that is already closed when several pages
            // finish in turn.
            if (progressDialog.isShowing())
            {
                progressDialog.dismiss();
            }
            webView.setVisibility(View.VISIBLE);

        }

    }

    public class WebAppInterface {
        Context mContext;

        /** Instantiate the interface and set the context */
        WebAppInterface(Context c) {
            mContext = c;
        }

        /** Share text from the web page through a chooser */
        @JavascriptInterface
        public void shareEvent(String toast) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.setType("text/plain");
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
            sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Event");
            sendIntent.putExtra(Intent.EXTRA_TEXT, toast);
            // The chooser is started from the enclosing activity; mContext is kept but not read.
            startActivity(Intent.createChooser(sendIntent, "Share Event!"));
        }
    }
}
