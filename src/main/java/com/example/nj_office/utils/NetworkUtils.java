/*
 * Connects to an HTTPS URL, reads the RSA modulus of the server's certificate, and compares it
 * with known modulus strings to decide whether the server is accepted. getCertificateDetails first
 * resolves the host with getDomainIp, but only logs the address. It then opens the connection,
 * extracts the key, disconnects and compares. An accepted match also sets the shared static flag
 * CommonUtilities.isNetworkConnected to true, while a rejection leaves that flag unchanged.
 */
package com.example.nj_office.utils;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.IOException;
import java.net.InetAddress;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;

import javax.net.ssl.HttpsURLConnection;

public class NetworkUtils {

    /**
     * Returns true when the modulus matches an accepted value and false otherwise. Errors from URL
     * parsing, DNS lookup, connecting or key conversion propagate to the caller instead of
     * producing false.
     */
    @SuppressLint("DefaultLocale")
    public static boolean getCertificateDetails(String url) throws IOException, CertificateEncodingException, NoSuchAlgorithmException, InvalidKeySpecException {
        boolean isTrusted = true;
        String modulus = "";
        System.out.println("here");
        URL destinationURL = new URL(url);
        // DNS resolution happens before connecting, so an unresolvable host fails here with
        // UnknownHostException before any connection is attempted.
        String hostIP=getDomainIp(url);
        Log.e("DOMAINIP","Domain IP is-->"+hostIP);

        HttpsURLConnection conn = (HttpsURLConnection) destinationURL.openConnection();
        try {
        conn.connect();
        // getServerCertificates returns the peer chain starting with the server's own certificate,
        // so index 0 holds the key that is checked.
        Certificate[] certs = conn.getServerCertificates();
        Certificate cert = certs[0];
        if (cert instanceof X509Certificate) {
            X509Certificate certificate = ((X509Certificate) cert);
            PublicKey publicKey = certificate.getPublicKey();
            Log.e("getVersion", "getVersion ---> " + certificate.getVersion());
            // getKeySpec with RSAPublicKeySpec throws InvalidKeySpecException for a non-RSA key,
            // which reaches the caller as an error rather than as a rejection.
            KeyFactory fact = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec pub = fact.getKeySpec(publicKey, RSAPublicKeySpec.class);
            // BigInteger.toString(16) gives hex with no leading zeros, and it is uppercased here,
            // so every accepted string must use the same form; a modulus of 255, for example,
            // becomes "FF".
            modulus = pub.getModulus().toString(16).toUpperCase();
            Log.e("modulus", "modulus is--->" + modulus);
        }
        } finally {
            // Runs whether or not key extraction throws, so the connection is released on every
            // path out of the try block.
            conn.disconnect();
        }
        // The leaf key modulus must match one of the pinned keys
        if(!CommonUtilities.modulusCom.equals(modulus) && !CommonUtilities.modulusCom2.equals(modulus)){
            // Reached only when neither modulusCom nor modulusCom2 matched; modulusIn and then the
            // inline literal are the remaining accepted values.
            if (CommonUtilities.modulusIn.equals(modulus)){
                isTrusted = true;
                CommonUtilities.isNetworkConnected = true;
            }  else if("C4FA20AE195AFC0EC9BDB09656FF6B9CF8583C485DDEED6F8CF8E48E40EB04508949CB0991C13064AA46B5A5D5173AA4A848A2B7AEF005EC5B7576CD9DBCFC595B0791B79DA037C6CCD7A3B61E8AB22CA22501B6BE02ADDB74FAD7C0177D9CA09FF31A51D221E117C9C3200A90B97B382FA7DA6BF59BD55D1C41B5858AF3BCA69FB8CE4AC6D43E8B8EE627B95B13CD943EFAEFCA7A849EDF78EB627355C4B51AD0D44E9D2BDEA56095FCEEAF2C41AFB9A2FAACA983670705CBFB735910D905BB84F325EC879D4B204C3EFF7B57E12C38D394E586E48E890F106FE4ABAFC65E88F25465191EB183BE1A236BD9E36C647A88C2473D2B63954A52B6DAFE073242A9".equals(modulus)){
                isTrusted = true;
                CommonUtilities.isNetworkConnected = true;
            } else {
                // A rejection does not reset CommonUtilities.isNetworkConnected, so the flag keeps
                // whatever value earlier calls left.
                isTrusted = false;
            }

        } else {
            isTrusted = true;
            CommonUtilities.isNetworkConnected = true;
        }
        return isTrusted;
    }

    /**
     * Parses url, takes its host part and resolves it through InetAddress, returning that address
     * as text. A malformed url throws MalformedURLException and an unresolvable host throws
     * UnknownHostException.
     */
    public static String getDomainIp(String url) throws UnknownHostException, MalformedURLException {
        return InetAddress.getByName(new URL(url).getHost()).getHostAddress();
    }
}
