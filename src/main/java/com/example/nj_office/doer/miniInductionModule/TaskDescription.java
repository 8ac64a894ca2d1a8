/*
 * A task detail screen that on creation only inflates its layout; its fields hold input views, a
 * date listener, a calendar and task and history models. initDataFilling copies a history record
 * into the views, and changeDateFormat rewrites dates between two patterns.
 */
package com.example.nj_office.doer.miniInductionModule;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.example.nj_office.R;
import com.example.nj_office.utils.HistoricalModel;
import com.example.nj_office.utils.TaskModel;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TaskDescription  extends AppCompatActivity {

    private TextView activityName;
    private EditText execDateEdt;
    private EditText durationEdt;
    private EditText commentEdt;
    private Button updateBtn;
    private DatePickerDialog.OnDateSetListener date;
    private Calendar calendar;

    private TaskModel taskModel;
    private HistoricalModel historicalModel;
    private String commonUrl;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_description);
    }


    private void initViews() {
        calendar = Calendar.getInstance();



    }
    /**
     * Copies the record's description, execution date (passed through changeDateFormat), allocated
     * time and remark into the views; historicalModel and the four view fields must be assigned
     * before this runs.
     */
    private void initDataFilling() {
        activityName.setText(historicalModel.getActivityDescription());
        execDateEdt.setText(changeDateFormat(historicalModel.getExecutionDate()));
        durationEdt.setText(historicalModel.getTimeAllocated());
        commentEdt.setText(historicalModel.getRemark());

    }
    /**
     * Parses with dd-MM-yyyy and writes yyyy-M-dd, so a one-digit month loses its leading zero
     * while the day keeps two digits.
     */
    public String changeDateFormat(String dateToBeChanged) {
        DateFormat originalSdf = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);
        // No locale is given, so the output pattern uses the device's default locale.
        DateFormat targetSdf = new SimpleDateFormat("yyyy-M-dd");
        Date date;
        try {
            date = originalSdf.parse(dateToBeChanged);
        } catch (ParseException e) {
            e.printStackTrace();
            date = null;
        }

        return targetSdf.format(date);
    }

}
