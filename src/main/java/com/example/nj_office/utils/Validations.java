/*
 * Turns speech-recognised text into date and time strings, using DateUtils for the current values
 * and for offsets. Unrecognised input falls back to the current date or time rather than failing,
 * while convertTime returns null when its 12-hour text cannot be parsed.
 */
package com.example.nj_office.utils;

import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Validations {

    /**
     * Matching is exact: only the listed lowercase or capitalised phrases are recognised.
     * "TOMORROW", "Sunday" or text with extra words returns today's date, and a null argument
     * throws NullPointerException from the string switch.
     */
    public static String validateMeetDate(String spokenText) {
        String validDate = DateUtils.getCurrentDate();
        switch (spokenText) {

            case "tomorrow":
            case "Tomorrow":

            case "next day":
            case "Next day":

                validDate = DateUtils.getCustomDate(1);
                break;

            case "day after tomorrow":
            case "Day after tomorrow":

                validDate = DateUtils.getCustomDate(2);
                break;
            case "next week":
            case "Next week":

                validDate = DateUtils.getCustomDate(7);
                break;
            case "next month":
            case "Next month":

                // The offset is the fixed number 30, whatever the current month.
                validDate = DateUtils.getCustomDate(30);
                break;

            case "Monday":
            case "monday":

                // The numbers 2 to 7 passed for Monday to Saturday equal java.util.Calendar's
                // MONDAY to SATURDAY constants; Sunday has no case and falls back to today.
                validDate = DateUtils.getDateFromDay(2);
                break;

            case "Tuesday":
            case "tuesday":

                validDate = DateUtils.getDateFromDay(3);
                break;

            case "Wednesday":
            case "wednesday":

                validDate = DateUtils.getDateFromDay(4);
                break;

            case "Thursday":
            case "thursday":

                validDate = DateUtils.getDateFromDay(5);
                break;

            case "Friday":
            case "friday":

                validDate = DateUtils.getDateFromDay(6);
                break;

            case "Saturday":
            case "saturday":

                validDate = DateUtils.getDateFromDay(7);
                break;
        }

        return validDate;
    }

    public static String validateTime(String spokenText) {
        String validTime = DateUtils.getCurrentTime();
        Log.e("SPOKEN_TEXT", "Spoken Text is: " + spokenText);

        if ((spokenText.contains(":") && (spokenText.contains("pm") || spokenText.contains("p.m") || spokenText.contains("am") || spokenText.contains("a.m")))) {
            // times with an am/pm marker are converted to 24-hour time
            Matcher matcher = Pattern.compile("(\\d{1,2}):(\\d{2})").matcher(spokenText);
            if (matcher.find()) {
                // For example, "2:30 pm" gives 2 % 12 = 2, plus 12 = 14, with minute 30. "12:15
                // am" gives 12 % 12 = 0, and "12:15 pm" gives 0 + 12 = 12.
                int hour = Integer.parseInt(matcher.group(1)) % 12;
                if (spokenText.contains("pm") || spokenText.contains("p.m")) {
                    hour += 12;
                }
                validTime = DateUtils.getCustomTime(hour, Integer.parseInt(matcher.group(2)));
            }
        } else if (spokenText.contains(":")) {
            Matcher matcher = Pattern.compile("(\\d{1,2}):(\\d{2})").matcher(spokenText);
            if (matcher.find()) {
                validTime = DateUtils.getCustomTime(Integer.parseInt(matcher.group(1)), Integer.parseInt(matcher.group(2)));
            }
        }
        return validTime;
    }

    /**
     * Rewrites p.m./a.m. as PM/AM, reads the text with displayFormat's 12-hour pattern and writes
     * it with parseFormat's 24-hour pattern, so "02:30 p.m." becomes "14:30". On a ParseException
     * it prints the stack trace and returns null, and AM/PM parsing follows the default locale.
     */
    public static String convertTime(String timeTo24) {

        timeTo24 = timeTo24.replaceAll("p.m.", "PM");
        timeTo24 = timeTo24.replaceAll("a.m.", "AM");
        SimpleDateFormat displayFormat = new SimpleDateFormat("hh:mm aa", Locale.getDefault());
        SimpleDateFormat parseFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String returnTime = null;
        try {
            Date date = displayFormat.parse(timeTo24);
            returnTime = parseFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return returnTime;
    }

}
