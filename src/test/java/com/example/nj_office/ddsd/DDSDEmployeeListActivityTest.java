/*
 * Robolectric tests of DDSDEmployeeListActivity started without extras for E001. setUp builds the
 * activity and waits until the RecyclerView has at least one row. One test moves through the
 * designation segments and the search box, then taps a row and checks the DashBoardActivity intent
 * and the stored SEL_MECODE. The other goes through the view-for picker dialog and checks the
 * extras of the intent it starts.
 */
package com.example.nj_office.ddsd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.nj_office.R;
import com.example.nj_office.Support;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubserver.StubServer;

/**
 * The designation-wise employee list, started as the employee-list icon's other branch starts it
 * (no extras), for E001 (an agency manager) on the stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class DDSDEmployeeListActivityTest {

    private StubServer server;
    private Context ctx;
    /**
     * Built once per test in setUp; each test starts from the segment chosen at start-up.
     */
    private DDSDEmployeeListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() throws Exception {
        server = Support.startServer();
        ctx = RuntimeEnvironment.getApplication();
        Support.loggedIn(server, ctx, "E001");
        activity = Robolectric.buildActivity(DDSDEmployeeListActivity.class,
                new Intent(ctx, DDSDEmployeeListActivity.class)).setup().get();
        list = activity.findViewById(R.id.recyclerview_emplist);
        // The list fills from a server reply, so tests start only after it has rows.
        Support.waitFor("the employees", () -> list.getAdapter().getItemCount() > 0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private String name(int position) {
        // After a segment or search change the RecyclerView needs a layout pass; without it
        // findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.text_employee_title)).getText().toString();
    }

    @Test
    public void segmentsAndSearchPickAnEmployeeWhoseHomeScreenOpens() {
        // the user's own designation (AM) is the segment shown first
        assertTrue(((RadioButton) activity.findViewById(R.id.agencyManagerRBtn)).isChecked());
        // The agency-manager segment holds a single employee.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Meera Shah", name(0));

        // Switching segments replaces the rows at once; the count is checked without a wait.
        activity.findViewById(R.id.otherEmpRBtn).performClick();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Vikram Rao", name(0));
        assertEquals("Neha Iyer", name(1));

        EditText search = activity.findViewById(R.id.searchEmpEditText);
        search.requestFocus();
        // Lower-case input matches a capitalised surname, and the list narrows to one row
        // synchronously.
        search.setText("desai");
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Kunal Desai", name(0));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Relationship Manager", ((TextView) row.findViewById(R.id.employee_designation)).getText().toString());
        // The designation line is shown on each row, here in its full form.
        assertEquals(View.VISIBLE, row.findViewById(R.id.employee_designation).getVisibility());

        row.performClick();
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals(DashBoardActivity.class.getName(), home.getComponent().getClassName());
        // The row tap passes the chosen employee's code, name and full designation to the home
        // screen.
        assertEquals("E006", home.getStringExtra("CODE"));
        assertEquals("Kunal Desai", home.getStringExtra("NAME"));
        assertEquals("Relationship Manager", home.getStringExtra("designation"));
        // The chosen code is also stored as SEL_MECODE, where other screens read the selected
        // employee.
        assertEquals("E006", PreferenceManager.getDefaultSharedPreferences(ctx).getString("SEL_MECODE", ""));
    }

    @Test
    public void viewForPickerOfTheAgencyManagersOpensTheChosenOnesHome() {
        TextView viewFor = activity.findViewById(R.id.text_ViewForEmpAM);
        // The view-for picker is visible for this agency-manager user.
        assertEquals(View.VISIBLE, viewFor.getVisibility());
        viewFor.performClick();
        ListView choices = ShadowDialog.getLatestDialog().findViewById(R.id.dialogListView);
        // Reads the first choice through the adapter rather than from laid-out children.
        TextView meera = choices.getAdapter().getView(0, null, choices).findViewById(R.id.textName);
        assertEquals("Meera Shah", meera.getText().toString());
        meera.performClick();

        Intent home = shadowOf(activity).getNextStartedActivity();
        assertEquals("E003", home.getStringExtra("CODE"));
        // On this path the designation extra is the segment label in the plural, not the single
        // employee's designation as on a row tap.
        assertEquals("Agency Managers", home.getStringExtra("designation"));
    }
}
