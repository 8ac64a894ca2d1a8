package com.example.nj_office.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.os.Parcel;

import com.example.nj_office.utils.customradiogroup.PresetRadioGroup;
import com.example.nj_office.utils.customradiogroup.PresetValueButton;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Rules of the shared classes that the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class SharedClassesTest {

    @Test
    public void presetGroupKeepsOneButtonCheckedAndReportsOnlyChanges() {
        Context ctx = RuntimeEnvironment.getApplication();
        PresetRadioGroup group = new PresetRadioGroup(ctx);
        PresetValueButton crores = new PresetValueButton(ctx);
        PresetValueButton lakhs = new PresetValueButton(ctx);
        crores.setId(11);
        lakhs.setId(12);
        group.addView(crores);
        group.addView(lakhs);
        List<Integer> reported = new ArrayList<>();
        lakhs.setChecked(true);
        group.setOnCheckedChangeListener((g, button, isChecked, checkedId) -> reported.add(checkedId));

        crores.performClick();
        assertTrue(crores.isChecked());
        assertFalse(lakhs.isChecked());
        crores.performClick();
        assertEquals(List.of(11), reported);
    }

    @Test
    public void historicalRowTravelsAsAnIntentExtraWithItsLists() throws Exception {
        HistoricalModel row = new HistoricalModel("05-03-2024", "2", "Value Pac", "B1", "A1", "ok", "T1");
        row.setHeaderList(new JSONArray("[{\"RECRDATA_ID\":\"7\",\"VALUE\":\"x\"}]"));
        Intent intent = new Intent().putExtra("HISTORICAL_MOD", row);

        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent received = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();

        HistoricalModel back = (HistoricalModel) received.getSerializableExtra("HISTORICAL_MOD");
        assertEquals("05-03-2024", back.getExecutionDate());
        JSONObject header = new JSONArray(back.getHeaderList()).getJSONObject(0);
        assertEquals("7", header.getString("RECRDATA_ID"));
    }
}
