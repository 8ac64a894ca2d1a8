/*
 * Broadcast receiver that clears CommonUtilities.isNetworkConnected on every broadcast, whatever
 * the intent; HttpReqRes reads that flag before its certificate check.
 */
package com.example.nj_office.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NetworkChangeReceiver extends BroadcastReceiver {



    public NetworkChangeReceiver() {
    }

     @Override
    public void onReceive(final Context context, final Intent intent) {

        CommonUtilities.isNetworkConnected = false;
     }
}
