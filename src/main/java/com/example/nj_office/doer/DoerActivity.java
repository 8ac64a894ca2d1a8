/*
 * Menu screen whose cards open the business development, mini induction and recruitment screens,
 * plus a fourth card that flips a stored flag. The flag is the string "enable" in the private
 * "reminderJsonPrefs" preferences and holds "0" (also the default when the key is absent) or "1".
 * onStart paints the fourth card's label, colour and icon from the flag, and toggleShortcut writes
 * the opposite value and repaints. onCreate must run initViews before setListeners, because the
 * listeners are attached to the views that initViews finds.
 */
package com.example.nj_office.doer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.example.nj_office.R;
import com.example.nj_office.businessModule.BusinessDevelopmentActivity;
import com.example.nj_office.doer.miniInductionModule.MiniInductionActivity;
import com.example.nj_office.doer.recruitmentModule.RecruitmentActivity;
import com.example.nj_office.utils.DoerUtils;

public class DoerActivity extends AppCompatActivity {

    private CardView businessCardView, inductionCardView, recruitmentCardView, shortcutCardView;
    private SharedPreferences sharedPreferences;
    private TextView shortcutTv;
    private ImageView shortcutImg;

    @Override protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doer);
        CookieManager.setAcceptFileSchemeCookies(true);
        DoerUtils.initToolbar(this, "Doer Activity", true);
        initViews();
        setListeners();
    }

    /**
     * Each of the first three cards only starts its activity with no extras, so this screen stays
     * beneath it on the back stack.
     */
    private void setListeners() {

        businessCardView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(DoerActivity.this, BusinessDevelopmentActivity.class));
             }
        });

        inductionCardView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(DoerActivity.this, MiniInductionActivity.class));
            }
        });

        recruitmentCardView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
                startActivity(new Intent(DoerActivity.this, RecruitmentActivity.class));
            }
        });

        shortcutCardView.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View view) {
               toggleShortcut();
            }
        });
    }

    /**
     * Re-reads the flag on every click instead of trusting the UI. A "0" or a missing key becomes
     * "1" with the red "Remove Shortcut" look, and any other stored value becomes "0" with the
     * blue "Create Shortcut" look, matching what onStart shows.
     */
    private void toggleShortcut() {
        sharedPreferences = getSharedPreferences("reminderJsonPrefs", MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (sharedPreferences.getString("enable", "0").equals("0")) {
            editor.putString("enable", "1");
            shortcutTv.setTextColor(getResources().getColor(R.color.colorRed));
            shortcutTv.setText("Remove Shortcut");
            shortcutImg.setImageResource(R.drawable.ic_shortcut_red);
            DoerUtils.toastMessage(DoerActivity.this, "Shortcut Created!");
        } else {
            editor.putString("enable", "0");
            editor.apply();
            shortcutTv.setTextColor(getResources().getColor(R.color.colorBlack));
            shortcutTv.setText("Create Shortcut");
            shortcutImg.setImageResource(R.drawable.ic_shortcut_blue);
            DoerUtils.toastMessage(DoerActivity.this, "Shortcut Removed!");
        }
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // the next getString in this process already sees the new value.
        editor.apply();
    }

    private void initViews() {
        businessCardView = findViewById(R.id.cardview_business);
        inductionCardView = findViewById(R.id.cardview_mini_induction);
        recruitmentCardView = findViewById(R.id.cardview_recruitment);
        shortcutCardView = findViewById(R.id.cardview_remove_add);
        shortcutTv = findViewById(R.id.txt_create_skt);
        shortcutImg = findViewById(R.id.img_create_skt);
    }

    /**
     * The toolbar's up arrow runs back navigation first and then returns the default result.
     */
    @Override public boolean onSupportNavigateUp() {
        super.onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Runs every time the activity becomes visible, so the card matches the stored flag when the
     * screen is recreated or returned to.
     */
    @Override protected void onStart() {
        super.onStart();
        sharedPreferences = getSharedPreferences("reminderJsonPrefs", MODE_PRIVATE);
        if (sharedPreferences.getString("enable", "0").equals("0")){
            shortcutTv.setTextColor(getResources().getColor(R.color.colorBlack));
            shortcutTv.setText("Create Shortcut");
            shortcutImg.setImageResource(R.drawable.ic_shortcut_blue);
        }else {
            shortcutTv.setTextColor(getResources().getColor(R.color.colorRed));
            shortcutTv.setText("Remove Shortcut");
            shortcutImg.setImageResource(R.drawable.ic_shortcut_red);
        }
    }
}
