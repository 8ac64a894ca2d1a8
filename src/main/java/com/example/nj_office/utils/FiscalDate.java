package com.example.nj_office.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * The financial year (April to March) a date falls in, named by the year it starts in: 10 May 2024
 * and 10 Feb 2025 are both in fiscal year 2024.
 */
public class FiscalDate {

    private static final int FIRST_FISCAL_MONTH = Calendar.APRIL;

    private final int fiscalYear;

    public FiscalDate(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int calendarYear = calendar.get(Calendar.YEAR);
        fiscalYear = calendar.get(Calendar.MONTH) >= FIRST_FISCAL_MONTH ? calendarYear : calendarYear - 1;
    }

    public int getFiscalYear() {
        return fiscalYear;
    }
}
