/*
 * Runs the NetworkUtils certificate check off the main thread and reports a status string to a
 * Flutter MethodChannel result: "1" when accepted, "2" when rejected and "3" when the check
 * throws. doInBackground does the network work, and onPostExecute delivers the value on the main
 * thread.
 */
package com.example.nj_office.utils;

import android.os.AsyncTask;

import io.flutter.plugin.common.MethodChannel;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateEncodingException;
import java.security.spec.InvalidKeySpecException;

public class checkSslClass extends AsyncTask<Void, Void, String> {
    private MethodChannel.Result result;
    private String baseUrl;

    public checkSslClass(MethodChannel.Result flutterResult, String baseUrl) {
        this.result = flutterResult;
        this.baseUrl = baseUrl;
    }

    @Override
    protected String doInBackground(Void... voids) {
        boolean isTrusted = true;
        try {
            // Only URLs containing "www" are checked; any other URL skips the connection and is
            // reported as "1".
            if (this.baseUrl.contains("www")) {
                isTrusted = NetworkUtils.getCertificateDetails(this.baseUrl);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return "3";
        } catch (CertificateEncodingException e) {
            e.printStackTrace();
            return "3";
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "3";
        } catch (InvalidKeySpecException e) {
            e.printStackTrace();
            return "3";
        }
        String finalResult;
        if (isTrusted) {
            finalResult = "1";
        } else {
            finalResult = "2";
        }
        return finalResult;
    }

    @Override
    protected void onPostExecute(String success) {
        super.onPostExecute(success);
        // Replies to a MethodChannel result belong on the platform main thread, which is where
        // AsyncTask runs onPostExecute.
        this.result.success(success);
    }
}
