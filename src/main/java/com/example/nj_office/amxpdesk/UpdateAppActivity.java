/*
 * Shows the app-update screen with its close icon hidden. It displays the message saved under
 * downloadMessage, and tapping the download area opens the Play Store through Utils.openPlayStore.
 */
package com.example.nj_office.amxpdesk;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.example.nj_office.R;
import com.example.nj_office.amxpdesk.utils.Utils;
import com.example.nj_office.ddsd.util.SharedPrefsUtils;

public class UpdateAppActivity extends Activity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_applayout);

        findViewById(R.id.closeImageView).setVisibility(View.GONE);

        TextView serverMsgText = (TextView) findViewById(R.id.serverMsgText);
        serverMsgText.setText(SharedPrefsUtils.getStringPreference(this, "downloadMessage"));

        findViewById(R.id.downloadLayout).setOnClickListener(view -> {
            Utils.openPlayStore(this);
        });

        String systemDate = Utils.getCurrentDate();
        // String.format puts the current date into the placeholder of outdated_app_tip. If that
        // text has no placeholder, the date is left out.
        String outdatedMesg = String.format(getString(R.string.outdated_app_tip), systemDate);
        TextView systemDateText = (TextView) findViewById(R.id.systemDateMsgText);
        systemDateText.setText(outdatedMesg);
    }
}
