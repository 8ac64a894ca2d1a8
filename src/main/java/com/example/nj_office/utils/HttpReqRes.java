/*
 * Sends one form-encoded POST per task on the AsyncTask background thread and hands the response
 * to either a BaseActivity or a BaseFragment through processrequest or processFailure.
 * onPreExecute checks connectivity, and may cancel the task or show a progress dialog.
 * doInBackground builds and sends the request. onPostExecute turns special response strings into
 * alerts or a restart of MainActivity before it delegates. All instances share one lazily built
 * OkHttpClient whose interceptor and cookie jar read and write cookie strings kept in
 * SharedPreferences. Common.allowBackPress is cleared while a request is in flight and set again
 * on each outcome.
 */
package com.example.nj_office.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.example.nj_office.BuildConfig;
import com.example.nj_office.MainActivity;
import com.example.nj_office.ddsd.fragments.BaseFragment;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.http.NameValuePair;

public class HttpReqRes extends AsyncTask<String, String, String> {

    private static final int ERROR_NO_INTERNET = 0;
    private static final int ERROR_EXCEPTION = 0;
    BaseActivity myactivity;
    String url;
    List<NameValuePair> params;
    ConnectionManager cm;
    Context context;
    Boolean isloading;
    String requestedfor;
    /**
     * Shared by every instance and built once in makeHttpCall; the interceptor and cookie jar it
     * holds belong to the instance that built it.
     */
    private static OkHttpClient client = null;
    /**
     * Copied from requestedfor in doInBackground and passed back with the response, so the
     * receiver can tell which request the response answers.
     */
    String requestfor = "";

    String result = "";
    /**
     * When true, the no-internet check is skipped, and the SesExp, ERROR, OFF@---, Blocked-page
     * and UNSAFE responses go to processrequest like any other body instead of raising alerts.
     */
    Boolean isbackgroundcl = false;
    /**
     * Chooses who receives results: baseFragment when true, otherwise myactivity. The chosen one
     * must be set, as it is called without a null check.
     */
    Boolean isFragment = false;
    BaseFragment baseFragment;


    /**
     * Leaves every field at its default; the static cookieHeader(Context) uses it and sets only
     * the context.
     */
    HttpReqRes() {
    }

    /**
     * The activity also serves as the context, and isFragment stays false, so results go to the
     * activity unless setFragment and setBaseFragment are called before execute.
     */
    public HttpReqRes(BaseActivity activity, String url,
                      boolean isloading, String requestFor,
                      ArrayList<NameValuePair> params) {
        DoerUtils.doerLog("requestFor", activity + url + isloading + requestFor + params);
        this.url = url;
        this.myactivity = activity;
        this.isloading = isloading;
        this.requestedfor = requestFor;
        this.params = params;
        this.context = activity;
    }

    /**
     * Builds a cookie for the given domain with path "/", marked httpOnly and secure; no expiry is
     * set, so OkHttp treats it as a session cookie.
     */
    public static Cookie createNonPersistentCookie(String cookiedomain, String cookiename, String cookievalue) {
        Cookie c = new Cookie.Builder().domain(cookiedomain).path("/")
                .name(cookiename).value(cookievalue).httpOnly().secure().build();
        return c;
    }

    public Boolean getFragment() {
        return isFragment;
    }

    void setFragment(Boolean isFragment) {
        this.isFragment = isFragment;
    }

    public BaseFragment getBaseFragment() {
        return baseFragment;
    }

    void setBaseFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    private BaseActivity getBaseActivity() {
        return myactivity;
    }

    public void setBaseActivity(BaseActivity baseActivity) {
        this.myactivity = baseActivity;
    }

    public Boolean getIsbackgroundcl() {
        return isbackgroundcl;
    }

    public void setIsbackgroundcl(Boolean isbackgroundcl) {
        this.isbackgroundcl = isbackgroundcl;
    }

    private Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    private Boolean getIsloading() {
        return isloading;
    }

    void setIsloading(Boolean isloading) {
        this.isloading = isloading;
    }

    private String getUrl() {
        return url;
    }

    void setUrl(String url) {
        this.url = url;
    }

    private List<NameValuePair> getParams() {
        return params;
    }

    public void setParams(List<NameValuePair> params) {
        this.params = params;
    }

    private String getRequestedfor() {
        return requestedfor;
    }

    void setRequestedfor(String requestedfor) {
        this.requestedfor = requestedfor;
    }

    @Override
    protected void onPreExecute() {
        try {

            // Back navigation stays blocked until onPostExecute, or the no-internet branch below,
            // sets the flag again.
            Common.allowBackPress = false;

            cm = new ConnectionManager(getContext());

            // Background calls skip this check and go ahead even without a connection.
            if (!cm.isConnectingToInternet() && !isbackgroundcl) {
                Common.allowBackPress = true;
                Common.showalert("Please check your internet connection.",
                        getContext());
                // Cancelled, so no request is sent and onPostExecute reports nothing more.
                cancel(true);
                if (isFragment) {
                    baseFragment.processFailure(ERROR_NO_INTERNET);
                } else {
                    myactivity.processFailure(ERROR_NO_INTERNET);
                }

            } else {
                // Every path through onPostExecute stops this dialog, including its catch branch.
                if (isloading)
                    Common.startProgressDialouge(getContext());
            }
            super.onPreExecute();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("HttpReqResp", "Exception in onPreExecute");
        }


    }

    private String cookieHeader() {
        // Reads the cookie string stored under CookiesPlugin in reminderJsonPrefs, or "Y" when
        // none is stored.
        String cookie = getContext().getSharedPreferences("reminderJsonPrefs", Context.MODE_PRIVATE)
                .getString("CookiesPlugin", "Y");
        String[] splitCookie = cookie.split(";");
        StringBuilder cookieString = new StringBuilder();
        // Rejoins the ';'-separated parts with "; ". For example, "a=1;b=2" becomes "a=1; b=2",
        // and each part's own text, spaces included, is kept unchanged.
        for (int i = 0; i < splitCookie.length; i++) {
            String[] keyValue = splitCookie[i].split("=");
            if (i > 0) cookieString.append("; ");
            cookieString.append(splitCookie[i]);
        }
        return cookieString.toString();
    }

    /** The same Cookie header for requests made outside this class (ddsd.util.Utils.cookieHeader). */
    public static String cookieHeader(Context context) {
        HttpReqRes reqRes = new HttpReqRes();
        reqRes.setContext(context);
        return reqRes.cookieHeader();
    }

    private String makeHttpCall() throws IOException {

        // Built on the first call only, and later instances reuse it. The context of the instance
        // that builds it is therefore the one cookieHeader and the cookie jar use for all later
        // requests.
        if (client == null) {
            client = new OkHttpClient.Builder().connectTimeout(300, TimeUnit.SECONDS)
                    .readTimeout(300, TimeUnit.SECONDS)
                    .writeTimeout(300, TimeUnit.SECONDS)
                    .addInterceptor(new Interceptor() {
                        @NonNull
                        @Override
                        public Response intercept(@NonNull Chain chain) throws IOException {
                            // Read from preferences again for each request rather than cached.
                            String value = cookieHeader();
                            Request newRequest = chain.request().newBuilder()
                                    .addHeader("Cookie", value)
                                    .build();
                            return chain.proceed(newRequest);
                        }
                    })
                    .cookieJar(new CookieJar() {

                        private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();


                        @Override
                        public void saveFromResponse(@NonNull HttpUrl httpUrl, @NonNull List<Cookie> list) {
                            // Replaces the list kept for this host with the cookies of the latest
                            // response.
                            cookieStore.put(httpUrl.host(), list);
                            // Also kept as the stored cookie string ("name=value" pairs joined by
                            // ';') that cookieHeader and Common.getCookieFromStore read.
                            StringBuilder stored = new StringBuilder();
                            for (Cookie c : list) {
                                if (stored.length() > 0) stored.append(";");
                                stored.append(c.name()).append("=").append(c.value());
                            }
                            // The stored string holds only names and values; domain, path and
                            // expiry are dropped.
                            SharedPrefsUtils.setStringPreference(context, "reminderJsonPrefs", "CookiesPlugin", stored.toString());
                        }

                        @NonNull
                        @Override
                        public List<Cookie> loadForRequest(@NonNull HttpUrl httpUrl) {

                            // Only the amxpdesk flavor uses the in-memory store below; every other
                            // flavor rebuilds cookies for the request's host from the string under
                            // FLUTTER_COOKIE_KEY.
                            if (!BuildConfig.FLAVOR.equals("amxpdesk")) {
                                String cookie = SharedPrefsUtils.getStringPreference(context, Constants.FLUTTER_COOKIE_KEY);
                                // Each ';'-separated part is split at its first '='. A part without
                                // '=', as when nothing is stored, is skipped.
                                String[] spltCookies = cookie.split(";");
                                List<Cookie> listCookie = new ArrayList<>();
                                for (int i = 0; i < spltCookies.length; i++) {
                                    // For example, "t=a=b" gives the name t and the value a=b.
                                    String[] keyValue = spltCookies[i].split("=", 2);
                                    if (keyValue.length == 2)
                                        listCookie.add(createNonPersistentCookie(httpUrl.host(), keyValue[0], keyValue[1]));
                                }
                                return listCookie;
                            }

                            // The in-memory store lives as long as the shared client; a host with
                            // no saved cookies gets an empty list.
                            List<Cookie> cookies = cookieStore.get(httpUrl.host());
                            return cookies != null ? cookies : new ArrayList<Cookie>();
                        }
                    }).build();
        }

        // Runs only when CommonUtilities.isNetworkConnected is false, which NetworkChangeReceiver
        // sets, and the URL contains "www". A false result returns the UNSAFE marker without
        // sending anything, while exceptions from the check are printed and the request goes
        // ahead.
        if (!CommonUtilities.isNetworkConnected && url.contains("www")) {
            try {
                if (!NetworkUtils.getCertificateDetails(url)) {
                    return "UNSAFE";
                }
            } catch (CertificateEncodingException | IOException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (InvalidKeySpecException e) {
                e.printStackTrace();
            }
        }

        FormBody.Builder formBody = new FormBody.Builder();
        // A null list sends an empty form, and pairs whose name or value is null are skipped.
        if (params != null) {
            int size = getParams().size();
            for (int i = 0; i < size; i++) {
                if (getParams().get(i).getName() != null && getParams().get(i).getValue() != null) {
                    formBody.add(getParams().get(i).getName(), getParams().get(i).getValue());
                }
            }
        }
        FormBody requestBody = formBody.build();
        Request request = new Request.Builder().url(getUrl()).post(requestBody).build();
        // Blocking call, made on the task's background thread.
        Response response = client.newCall(request).execute();
        // A non-2xx status throws, and doInBackground turns that exception into a null result.
        if (!response.isSuccessful()) {
            result = "";
            throw new IOException("Unexpected code" + response.toString());
        }

        // Reads the whole body into a String, which doInBackground returns for onPostExecute.
        return response.body().string();
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            // requestedfor is set by the public constructor or through setRequestedfor.
            requestfor = getRequestedfor();
            context = getContext();
            return makeHttpCall();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null on any failure, whether an I/O error or a non-2xx status; onPostExecute sends a
        // null result into its catch branch.
        return null;

    }

    @SuppressLint("InlinedApi")
    @Override
    protected void onPostExecute(final String response) {

        Log.e("response", "" + response);

        // Set again before anything else, so back navigation returns whatever happens below.
        Common.allowBackPress = true;

        try {
            // Exact markers are compared before substring markers. Each marker is acted on only
            // for foreground calls; for a background call it falls through to processrequest.
            if (!"Exception".equals(response)) {
                if ("SesExp".equals(response) && !isbackgroundcl) {

                    Toast.makeText(context, "!! ACCESS DENIED !!", Toast.LENGTH_LONG).show();

                    Common.stopProgressDialouge();
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // NEW_TASK lets startActivity work when the context is not an Activity, as
                    // setContext allows; CLEAR_TOP removes activities above an existing
                    // MainActivity.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);

                } else if ("ERROR".equals(response) && !isbackgroundcl) {
                    Common.showalert("Please try after some time !!", getContext());
                    Common.stopProgressDialouge();
                } else if (response.contains("OFF@---") && !isbackgroundcl) {
                    // Takes the text after the first "---"; for example, "OFF@---Server down"
                    // shows "Server down".
                    String msg = response.split("---")[1];
                    Common.showalert(msg, getContext());
                    Common.stopProgressDialouge();
                } else if (response.contains("<head><title>Blocked</title></head>") && !isbackgroundcl) {
                    // Shows the text between the first centred h3 tag and the next "</h3>"; a page
                    // without that tag throws into the catch branch.
                    String msg = ((response.split("<h3 style='text-align:center;'>")[1]).split("</h3>")[0]);
                    Common.showalert(msg, getContext());
                    Common.stopProgressDialouge();
                } else if ("UNSAFE".equals(response) && !isbackgroundcl) {
                    Common.showalert("Your connection is not secure!", getContext());
                    Common.stopProgressDialouge();
                } else {
                    // Ordinary bodies, and every marker from a background call, reach the receiver
                    // together with requestfor.
                    if (isFragment) {
                        baseFragment.processrequest(response, requestfor);
                    } else {
                        myactivity.processrequest(response, requestfor);
                    }
                }
            } else if (!isbackgroundcl) {
                if (isFragment) {
                    baseFragment.processFailure(ERROR_EXCEPTION);
                } else {
                    myactivity.processFailure(ERROR_EXCEPTION);
                }
                Common.showalert(
                        "Internet Connection Too Slow Or The Server May Be Too Busy.",
                        getContext());
            }
            Common.myLog("response", response);

            Common.stopProgressDialouge();
        } catch (Exception e) {
            if (isFragment) {
                baseFragment.processFailure(ERROR_EXCEPTION);
            } else {
                myactivity.processFailure(ERROR_EXCEPTION);
            }
            Common.stopProgressDialouge();
            Common.myLog("HttpReqResp", "onPostExecute");
        }
    }

}
