package com.example.nj_office.ddsd.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.LazyHeaders;
import com.example.nj_office.R;
import com.example.nj_office.utils.Common;
import com.example.nj_office.utils.Constants;
import com.example.nj_office.utils.DetailClickListener;
import com.example.nj_office.utils.FillComboBean;
import com.example.nj_office.utils.HttpReqRes;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Random;

/**
 * Static helpers shared by the screens: report selections, number and date formatting, small
 * dialogs, intents and view tweaks. Where the project already has the same helper (permissions,
 * keyboard, browser, cookie header) this class hands over to it.
 */
public class Utils {

    private static final Random RANDOM = new Random();

    // ---- report selections (Constants.selected*, set by the summary screens' filters) ----

    /** selectedRadioFrequency 0 = last day, 1 = monthly; anything else gives "". */
    public static String getFrequency() {
        switch (Constants.selectedRadioFrequency) {
            case 0:
                return Constants.KEY_LASTDAY_SIP_SALES;
            case 1:
                return Constants.KEY_MONTHLY_SIP_SALES;
            default:
                return "";
        }
    }

    /** selectedSortByFroNetSales 0 = gross, 1 = redemption, 2 = net; anything else gives "". */
    public static String getTypeFromNetSales() {
        switch (Constants.selectedSortByFroNetSales) {
            case 0:
                return Constants.KEY_GROSS_SALES;
            case 1:
                return Constants.KEY_REDEPMTION_SALES;
            case 2:
                return Constants.KEY_NET_SALES;
            default:
                return "";
        }
    }

    /**
     * selectedSortBy 0 = fresh (transaction), 1 = closed (renewal), 2 = stopped, 3 = net SIP, as the
     * SIP fragments' own getType() maps it; anything else gives "".
     */
    public static String getTypeFromSipSales() {
        switch (Constants.selectedSortBy) {
            case 0:
                return Constants.KEY_TRANSACTION_SIP_SALES;
            case 1:
                return Constants.KEY_RENEWAL_SIP_SALES;
            case 2:
                return Constants.KEY_STOPREGIFAILED_SIP_SALES;
            case 3:
                return Constants.KEY_NETSIP_SIP_SALES;
            default:
                return "";
        }
    }

    // ---- numbers ----

    public static boolean isNegative(double value) {
        return value < 0;
    }

    /**
     * Compares numerically, so "0", "0.0" and "0.00" are all zero. A blank value counts as zero
     * (nothing to show); text that is not a number is not zero.
     */
    public static boolean isZero(String value) {
        if (value == null || value.trim().isEmpty()) {
            return true;
        }
        try {
            return Double.parseDouble(value.trim().replace(",", "")) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Indian digit grouping (last three digits, then pairs) with at most two decimals:
     * 1500000 gives "15,00,000", 1234.5 gives "1,234.5", -98765.432 gives "-98,765.43".
     */
    public static String getFormattedValue(double value) {
        String plain = BigDecimal.valueOf(value).setScale(2, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
        boolean negative = plain.startsWith("-");
        if (negative) plain = plain.substring(1);
        int dot = plain.indexOf('.');
        String whole = dot < 0 ? plain : plain.substring(0, dot);
        String decimals = dot < 0 ? "" : plain.substring(dot);
        StringBuilder grouped = new StringBuilder();
        int length = whole.length();
        for (int i = 0; i < length; i++) {
            grouped.append(whole.charAt(i));
            int left = length - 1 - i;
            if (left >= 3 && (left - 3) % 2 == 0) {
                grouped.append(',');
            }
        }
        if (negative) grouped.insert(0, '-');
        return grouped + decimals;
    }

    /**
     * Formats a number sent as text (commas allowed) as getFormattedValue(double) does; with
     * withDecimals false it is rounded to a whole number first. Text that is not a number comes
     * back as it is.
     */
    public static String getFormattedValue(String value, boolean withDecimals) {
        if (value == null) return "";
        try {
            double number = Double.parseDouble(value.trim().replace(",", ""));
            return getFormattedValue(withDecimals ? number : Math.round(number));
        } catch (NumberFormatException e) {
            return value;
        }
    }

    /** A random opaque colour (palette overflow of the partner planning grid). */
    public static int getRandomColor() {
        return Color.rgb(RANDOM.nextInt(256), RANDOM.nextInt(256), RANDOM.nextInt(256));
    }

    // ---- text ----

    /** First letters of the first and last words, upper case: "ravi kumar shah" gives "RS". */
    public static String getInitials(String name) {
        if (name == null || name.trim().isEmpty()) return "";
        String[] words = name.trim().split("\\s+");
        String initials = words[0].substring(0, 1);
        if (words.length > 1) initials += words[words.length - 1].substring(0, 1);
        return initials.toUpperCase(Locale.getDefault());
    }

    /** Scorecard month codes are "MM-yyyy"; they show as "MMM yyyy" ("03-2024" gives "Mar 2024"). */
    public static String getConvertedDate(String monthCode) throws ParseException {
        SimpleDateFormat in = new SimpleDateFormat("MM-yyyy", Locale.ENGLISH);
        in.setLenient(false);
        return new SimpleDateFormat("MMM yyyy", Locale.ENGLISH).format(in.parse(monthCode));
    }

    /** The key of the first member holding an array, or "" when there is none. */
    public static String getDynamicKeyFromArray(JSONObject object) {
        Iterator<String> keys = object.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (object.opt(key) instanceof JSONArray) return key;
        }
        return "";
    }

    // ---- stored lists ----

    /** Keeps the list (as JSON) in the default store under key, for getArrayList. */
    public static void saveArrayList(Context context, ArrayList<FillComboBean> list, String key) {
        SharedPrefsUtils.setStringPreference(context, key, new Gson().toJson(list));
    }

    /** The list saveArrayList kept under key; an empty list when there is none. */
    public static ArrayList<FillComboBean> getArrayList(Context context, String key) {
        String json = SharedPrefsUtils.getStringPreference(context, key);
        ArrayList<FillComboBean> list = null;
        if (!json.isEmpty()) {
            list = new Gson().fromJson(json, new TypeToken<ArrayList<FillComboBean>>() {
            }.getType());
        }
        return list != null ? list : new ArrayList<FillComboBean>();
    }

    // ---- views ----

    /** Puts the drawable, tinted blue, at the start of the text (keeping the other sides). */
    public static void setBlueDrawables(Drawable drawable, TextView textView) {
        setStartDrawable(drawable, textView, ContextCompat.getColor(textView.getContext(), R.color.colorDDSD));
    }

    /** Puts the drawable, tinted dark, at the start of the text (keeping the other sides). */
    public static void setDarkDrawables(Drawable drawable, TextView textView) {
        setStartDrawable(drawable, textView, ContextCompat.getColor(textView.getContext(), R.color.colorBlack));
    }

    private static void setStartDrawable(Drawable drawable, TextView textView, int color) {
        Drawable[] current = textView.getCompoundDrawables();
        if (drawable != null) {
            drawable = drawable.mutate();
            drawable.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, current[1], current[2], current[3]);
    }

    public static void setWhiteIcons(ImageView imageView) {
        imageView.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
    }

    public static void rotate(float degrees, ImageView imageView) {
        imageView.setRotation(degrees);
    }

    public static void expandAnimation(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void collapseAnimation(View view) {
        view.setVisibility(View.GONE);
    }

    /** Bottom dialog with a coloured title and two label/value pairs, without a detail button. */
    public static void showBottomDialog(Context context, String title, String firstLabel, String secondLabel,
                                       String firstValue, String secondValue, int color) {
        showBottomDialog(context, null, title, firstLabel, secondLabel, firstValue, secondValue, color);
    }

    /**
     * Bottom dialog with a coloured title and two label/value pairs; with a listener it also has a
     * detail button that closes the dialog and calls onButtonClick.
     */
    public static void showBottomDialog(Context context, final DetailClickListener listener, String title,
                                        String firstLabel, String secondLabel, String firstValue,
                                        String secondValue, int color) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.bottom_detail_dialog);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        TextView titleText = dialog.findViewById(R.id.bottomDialogTitle);
        titleText.setText(title);
        titleText.setBackgroundColor(color);
        ((TextView) dialog.findViewById(R.id.bottomDialogFirstLabel)).setText(firstLabel);
        ((TextView) dialog.findViewById(R.id.bottomDialogSecondLabel)).setText(secondLabel);
        ((TextView) dialog.findViewById(R.id.bottomDialogFirstValue)).setText(firstValue);
        ((TextView) dialog.findViewById(R.id.bottomDialogSecondValue)).setText(secondValue);
        Button detailButton = dialog.findViewById(R.id.bottomDialogDetailButton);
        if (listener == null) {
            detailButton.setVisibility(View.GONE);
        } else {
            detailButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    listener.onButtonClick();
                }
            });
        }
        dialog.show();
    }

    /** Shows the picture at url (sent with the session cookie) in a dialog; a tap closes it. */
    public static void showPhotoPopupDialog(Context context, String url) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.photo_popup_dialog);
        ImageView photo = dialog.findViewById(R.id.popupPhotoImage);
        GlideUrl glideUrl = new GlideUrl(url, new LazyHeaders.Builder()
                .addHeader("Cookie", cookieHeader(context)).build());
        Glide.with(context.getApplicationContext()).load(glideUrl).into(photo);
        photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    // ---- intents ----

    public static void emailUser(Context context, String email) {
        context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email.trim())));
    }

    public static void callUser(Context context, String number) {
        context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number.trim())));
    }

    // ---- the project's existing helpers ----

    public static void openInBrowser(Context context, String url) {
        Common.openInBrowser(context, url);
    }

    public static boolean checkPermissions(Activity activity) {
        return com.example.nj_office.amxpdesk.utils.Utils.checkPermissions(activity);
    }

    public static void hideKeyboard(Activity activity) {
        View focused = activity.getCurrentFocus();
        com.example.nj_office.amxpdesk.utils.Utils.hideKeyboard(activity,
                focused != null ? focused : activity.getWindow().getDecorView());
    }

    /** The Cookie header HttpReqRes sends with every request. */
    public static String cookieHeader(Context context) {
        return HttpReqRes.cookieHeader(context);
    }
}
