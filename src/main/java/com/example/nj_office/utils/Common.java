/*
 * Shared helpers for screens: fixed base URLs, currency-mode flags, one app-wide progress dialog
 * and one alert dialog, amount formatting in crore, lakh or rupee form, a cookie store rebuilt
 * from saved preferences, and screen-width fractions. Each dialog helper keeps one static
 * instance, so a start call while one is showing does nothing, and a stop call dismisses whichever
 * loader was created last. Every amount formatter strips commas, the rupee sign and "/-" before
 * parsing, then picks a unit from the currency type.
 */
package com.example.nj_office.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;

import com.example.nj_office.R;
import com.example.nj_office.doer.partnerdetails.bean.PartnerBean;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.cookie.BasicClientCookie;

public class Common {

    public static String MAIN_URL = "https://www.mainportal.example/";
    public static String BASE_URL = MAIN_URL + "mempdesk/";

    public static String BUDDY_URL = "https://www.buddyportal.example/";
    public static String CHATBOT_URL = BUDDY_URL+"opsbot/mobile/ddsd/";
    public static AlertDialog alertDialog;
    public static boolean allowBackPress=true;

    /**
     * Codes read by the formatters: 0 gives crore, 1 gives lakh, and any other value, such as 101,
     * gives the plain rupee amount.
     */
    public static int CURRENCY_TYPE=1; //AMOUNT IN Lakh
    public static int CURRENCY_TYPE_RUPEES=101; //AMOUNT IN Rupees
    public static int MIS_CURRENCY_TYPE=1; //AMOUNT IN Lakh
    public static String MIS_TIME_PERIOD_TYPE = "3M"; //MIS Time Period Months

    public static String SELECTED_PARTNER = "";

    public static List<PartnerBean> PARTNER_LIST = new ArrayList<>();

    /**
     * Logs at debug level and turns a null message into "NULL". If the Log call throws, the
     * message goes to standard output instead.
     */
    public static void myLog(String tag, String myStr) {
        try {
            if (myStr == null) {
                myStr = "NULL";
            }
            Log.d(tag, myStr);
        } catch (Exception e) {
            System.out.println(tag + "  " + myStr);
            e.printStackTrace();
        }
    }

    public static String FILE_VALIDATION_MSG = "You can attach max 3 files of max size of 2MB each";
    public static String FILE_Repeated_MSG = "This File is already selected";
    public static String NOTES_SAVED = "Note Added Successfully";

    public static String BUILD_AMXP_DESK = "";


    /**
     * Only one loader is kept, and it is bound to the context of the screen that created it.
     */
    static ProgressDialog loader;

    public static void startProgressDialouge(Context context) {
        // A new dialog is built only when none exists or the last one is no longer showing, so
        // repeated start calls give one visible loader. Touch and back cancelling are both turned
        // off, so only stopProgressDialouge can remove it.
        if (loader == null || !loader.isShowing()) {
            loader = new ProgressDialog(context);
            loader.setCanceledOnTouchOutside(false);
            loader.setCancelable(false);
            loader.setMessage("Loading...");
            loader.show();
        }
    }

    public static void stopProgressDialouge() {
        // The exception is swallowed, so a stop call before any start, while loader is still null,
        // does nothing.
        try {
            loader.dismiss();
        } catch (Exception e) {

        }
    }

    public static void openInBrowser(Context context, String url){
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }
    public static void showalert(String msg, Context context) {
        // If an alert is already on screen, the new message is dropped rather than stacked.
        if (alertDialog == null||!alertDialog.isShowing()) {
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
            alertDialogBuilder.setTitle(R.string.app_name);
            alertDialogBuilder.setMessage(msg)
                    .setCancelable(false)
                    .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });
            alertDialog = alertDialogBuilder.create();
            alertDialog.show();
        }
    }
    /**
     * Returns the bare number with no sign or unit text. Type 0 divides by ten million and type 1
     * by one hundred thousand, each rounded to two decimals. For example, "₹ 2,50,000/-" with type
     * 1 becomes 250000, then 2.5, then "2.50". Any other type keeps the rupee amount with up to
     * two decimals. Text that is not numeric after stripping throws NumberFormatException.
     */
    public static String convertAmt(String amtAct, int currencyType){
        amtAct = amtAct.replace(",", "");
        amtAct = amtAct.trim();
        amtAct = amtAct.replace("₹", "");
        amtAct = amtAct.trim();
        amtAct = amtAct.replace("/-", "");
        amtAct = amtAct.trim();
        // The amount is parsed before the minus sign is removed, so negative amounts keep their
        // sign in the result.
        double amount = Double.parseDouble(amtAct);
        amtAct = amtAct.replace("-", "");
        amtAct = amtAct.trim();
        int amountLength = amtAct.length();
        String amt = "";
        DecimalFormat formatterActual = new DecimalFormat("##,##,##0.00");

        if(currencyType == 0) {
            // Multiplying by 100, rounding with Math.round and dividing by 100.0 rounds to two
            // decimals before formatting.
            amtAct = formatterActual.format((Math.round(((amount / 10000000) * 100))) / 100.0);
            amt =  amtAct;
        } else if(currencyType == 1) {
            amt = formatterActual.format((Math.round(((amount / 100000) * 100))) / 100.0);
        } else {
            DecimalFormat df = new DecimalFormat("##,##,###.##");
            amt = df.format(amount);
        }

        return amt;
    }

    public static String processCount(String taskCount) {
        double cnt =  Double.parseDouble(taskCount);
        DecimalFormat df = new DecimalFormat("##,##,###.##");
        return df.format(cnt);
    }

    /**
     * Works like convertAmt but adds a "₹ " prefix and a " Cr" or " L" suffix. For example,
     * 35000000 with type 0 gives 3.5, shown as "₹ 3.50 Cr". A lone "-" is returned unchanged as a
     * placeholder for no value.
     */
    public static String convertAmt(String amtAct, int currencyType, boolean rupees){
        if (!"-".equals(amtAct)) {
            amtAct = amtAct.replace(",", "");
            amtAct = amtAct.trim();
            amtAct = amtAct.replace("₹", "");
            amtAct = amtAct.trim();
            amtAct = amtAct.replace("/-", "");
            amtAct = amtAct.trim();
            double amount = Double.parseDouble(amtAct);
            amtAct = amtAct.replace("-", "");
            amtAct = amtAct.trim();
            int amountLength = amtAct.length();
            String amt = "";
            DecimalFormat formatterActual = new DecimalFormat("##,##,##0.00");

            if (currencyType == 0) {
                amtAct = formatterActual.format((Math.round(((amount / 10000000) * 100))) / 100.0);
                amt = "₹ " + amtAct + " Cr";
            } else if (currencyType == 1) {
                amt = formatterActual.format((Math.round(((amount / 100000) * 100))) / 100.0);
                amt = "₹ " + amt + " L";
            } else {
                DecimalFormat df = new DecimalFormat("##,##,###.##");
                amt = df.format(amount);
                amt = "₹ " + amt;
            }
            return amt;
        } else {
            return amtAct;
        }
    }

    /**
     * Like the prefixed convertAmt, except that the plain-rupee branch drops decimals. For
     * example, 1234.56 with type 101 gives "₹ 1,235".
     */
    public static String convertAmtForBS(String amtAct, int currencyType, boolean rupees){
        if (!"-".equals(amtAct)) {
            amtAct = amtAct.replace(",", "");
            amtAct = amtAct.trim();
            amtAct = amtAct.replace("₹", "");
            amtAct = amtAct.trim();
            amtAct = amtAct.replace("/-", "");
            amtAct = amtAct.trim();
            double amount = Double.parseDouble(amtAct);
            DecimalFormat formatterActual = new DecimalFormat("##,##,##0.00");

            String amt = "";

            if (currencyType == 0) {
                amtAct = formatterActual.format((Math.round(((amount / 10000000) * 100))) / 100.0);
                amt = "₹ " + amtAct + " Cr";
            } else if (currencyType == 1) {
                amt = formatterActual.format((Math.round(((amount / 100000) * 100))) / 100.0);
                amt = "₹ " + amt + " L";
            } else {
                DecimalFormat df = new DecimalFormat("##,##,###");
                amt = df.format(amount);
                amt = "₹ " + amt;
            }

            return amt;
        } else {
            return amtAct;
        }
    }

    /**
     * Chooses the unit by size first. If the integer part has eight or more digits, crore is used
     * whatever the type; otherwise type 0 gives crore, type 1 gives lakh and other types give
     * rupees. For example, "12345678" with type 1 gives "₹ 1.23 Cr", and "500000" with type 1
     * gives "₹ 5.00 L".
     */
    public static String processAmt(String amtAct, int currencyType){
        if (!"-".equals(amtAct)) {
            amtAct = amtAct.replace(",", "");
            amtAct = amtAct.trim();
            amtAct = amtAct.replace("₹", "");
            amtAct = amtAct.trim();
            amtAct = amtAct.replace("/-", "");
            amtAct = amtAct.trim();
            double amount = Double.parseDouble(amtAct);
            amtAct = amtAct.replace("-", "");
            amtAct = amtAct.trim();
            // Counts only the digits before the decimal point, after the minus sign is stripped,
            // so -12345678.5 also counts as eight digits.
            int amountLength = amtAct.split("\\.")[0].length();
            String amt = "";
            DecimalFormat formatterActual = new DecimalFormat("##,##,##0.00");

                if (amountLength >= 8) {
                    amtAct = formatterActual.format((Math.round(((amount / 10000000) * 100))) / 100.0) + " Cr";
                    amt = "₹ " + amtAct;
                } else if (currencyType == 0) {
                    amtAct = formatterActual.format((Math.round(((amount / 10000000) * 100))) / 100.0) + " Cr";
                    amt = "₹ " + amtAct;
                } else if (currencyType == 1) {
                    if (amountLength >= 8) {
                        amtAct = formatterActual.format((Math.round(((amount / 10000000) * 100))) / 100.0) + " Cr";
                        amt = "₹ " + amtAct;
                    } else {
                        amt = formatterActual.format((Math.round(((amount / 100000) * 100))) / 100.0) + " L";
                        amt = "₹ " + amt;
                    }
                } else {
                    amt = new DecimalFormat("##,##,###.##").format(amount);
                    amt = "₹ " + amt;
                }

            return amt;
        } else {
            return amtAct;
        }
    }

    /**
     * Rebuilds a cookie store from the "CookiesPlugin" string saved in the reminder preferences.
     * The string is split on ";" into name=value pairs, and each cookie gets the passed url as its
     * domain. When nothing is saved, the default "Y" yields one cookie named "Y" with no value.
     */
    public BasicCookieStore getCookieFromStore(String url, Context activity)
    {
        BasicCookieStore cookieStore = new BasicCookieStore();
        SharedPreferences reminderPrefs = activity.getSharedPreferences("reminderJsonPrefs",0);
        String cookiestringPlugin =reminderPrefs.getString("CookiesPlugin","Y");

        String	cookieArr[]	=cookiestringPlugin.split(";");

        for(int i=0;i<cookieArr.length;i++)
        {
            String 	cook=cookieArr [i];
            // A piece without exactly one "=" keeps only the text before the first "=" as its
            // name, with a null value. For example, "a=b=c" becomes cookie "a" with a null value.
            String 	cookies [] =cook.split ("=");
            BasicClientCookie cookie =null;

            if (cookies.length==2) {
                cookie = new BasicClientCookie (cookies[0],cookies[1]);

            }else{
                cookie = new BasicClientCookie (cookies[0],null);

            }
            cookie.setDomain(url);
            cookieStore.addCookie(cookie);
        }

        return cookieStore;
    }


    /**
     * Returns a quarter of the display width in pixels, truncated; for example, 1080 gives 270.
     * The context must be an Activity, or the cast throws.
     */
    public static int getScreenWidthBy4(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        width = width / 4;
        return width;
    }

    /**
     * Returns a third of the display width in pixels, truncated; for example, 1000 gives 333.
     */
    public static int getScreenWidthBy3(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        width = width / 3;
        return width;
    }
}
