package com.example.nj_office.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Dates ("dd-MM-yyyy") and times ("hh:mm aa") as text, for Validations.
 */
public class DateUtils {

    private static final String DATE_FORMAT = "dd-MM-yyyy";
    private static final String TIME_FORMAT = "hh:mm aa";

    private static String format(Calendar calendar, String pattern) {
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    public static String getCurrentDate() {
        return format(Calendar.getInstance(), DATE_FORMAT);
    }

    /** Today plus the given number of days. */
    public static String getCustomDate(int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(calendar, DATE_FORMAT);
    }

    /** The next date (after today) that falls on the given Calendar.DAY_OF_WEEK (2 = Monday). */
    public static String getDateFromDay(int dayOfWeek) {
        Calendar calendar = Calendar.getInstance();
        do {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        } while (calendar.get(Calendar.DAY_OF_WEEK) != dayOfWeek);
        return format(calendar, DATE_FORMAT);
    }

    public static String getCurrentTime() {
        return format(Calendar.getInstance(), TIME_FORMAT);
    }

    /** Today at the given hour (0-23) and minute. */
    public static String getCustomTime(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        return format(calendar, TIME_FORMAT);
    }
}
