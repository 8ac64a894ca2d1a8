package com.example.nj_office.employeescorecard.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One month's score of one parameter, built by Gson from each "monthlyScoreDetail" element and
 * passed to the trend pages as a Parcelable argument. self is null when the employee has no score.
 */
public class MonthlyScoreBean implements Parcelable {

    private String paramId;
    private String paramName;
    private String monthYear;
    private String self;
    private String global;

    protected MonthlyScoreBean(Parcel in) {
        paramId = in.readString();
        paramName = in.readString();
        monthYear = in.readString();
        self = in.readString();
        global = in.readString();
    }

    public static final Creator<MonthlyScoreBean> CREATOR = new Creator<MonthlyScoreBean>() {
        @Override
        public MonthlyScoreBean createFromParcel(Parcel in) {
            return new MonthlyScoreBean(in);
        }

        @Override
        public MonthlyScoreBean[] newArray(int size) {
            return new MonthlyScoreBean[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paramId);
        dest.writeString(paramName);
        dest.writeString(monthYear);
        dest.writeString(self);
        dest.writeString(global);
    }

    public String getParamId() {
        return paramId;
    }

    public String getParamName() {
        return paramName;
    }

    public String getMonthYear() {
        return monthYear;
    }

    public String getSelf() {
        return self;
    }

    public String getGlobal() {
        return global;
    }
}
