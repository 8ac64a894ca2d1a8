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

    @SuppressLint("DefaultLocale")
    public static boolean getCertificateDetails(String url) throws IOException, CertificateEncodingException, NoSuchAlgorithmException, InvalidKeySpecException {
        boolean isTrusted = true;
        String modulus = "";
        System.out.println("here");
        URL destinationURL = new URL(url);
        String hostIP=getDomainIp(url);
        Log.e("DOMAINIP","Domain IP is-->"+hostIP);

        HttpsURLConnection conn = (HttpsURLConnection) destinationURL.openConnection();
        try {
        conn.connect();
        Certificate[] certs = conn.getServerCertificates();
        Certificate cert = certs[0];
        if (cert instanceof X509Certificate) {
            X509Certificate certificate = ((X509Certificate) cert);
            PublicKey publicKey = (PublicKey) certificate.getPublicKey();
            Log.e("getVersion", "getVersion ---> " + certificate.getVersion());
            KeyFactory fact = KeyFactory.getInstance("RSA");
            RSAPublicKeySpec pub = fact.getKeySpec(publicKey, RSAPublicKeySpec.class);
            modulus = pub.getModulus().toString(16).toUpperCase();
            Log.e("modulus", "modulus is--->" + modulus);
        }
        } finally {
            conn.disconnect();
        }
        // The leaf key modulus must match one of the pinned keys
        if(!"E9AC4BB62B6E2F8A423BEE5F9ED16232F6EBE7077CF9CB4CCBE9F7437015FAF6E8C230694E2B7BF976C34DF8E943A7D08B63C3AEF95DFA0931386E20472BEF2803E39D31F0FA4F32672200F9D5E0502F37C5C480E381D0DEFA910E2DC45E2BD74FB55AB51DAD1B1BAC184AE8DFA388366B568517D7F041B840924B667D1825647C13DFD0E4875E006B41331B602EB9FE8140B1014F76F7BF7F45C66A3070677B033F0F81B7B3F0EDEBE16A1986D6C90624BDCC3394EEF992EFCAF1066D1B2F99A18DCB54F3D893E64306A31C1E3A6BD10DE172EBC82BB460FF827FE7E0E4DF318104DEE747E96C4E594E832E8828F4F705EF1C42F9B730C461459FCC9A0B8CA5".equals(modulus) && !"EC385F57B44A95F536968CDDE7A5853C6742CFC878D8D302A86FC12110A91685662D688D6A9B8ECBE932A1A2AE06CFE8CD591718DBE79A71584D01CFB92CC35F3C185A22120E867825977AD476639CC9ECE1C430EC9C7B028EDED57D532F2E8B872853F282DCF2A27A3943546CB0E3853BBA66728A9ABFA90E13B26A5C58BFCA70886C1FCDD3508DB970B67200A57C8AB5C4669F911A03AE208753EEF8949354A6E96538BE6A7C906A8B21512A2E9908FEB8AE967D8AB35FAC6BB452AFB40FACB6D35557B0C826D214C8C0B709CEB2F5FD22A7D26774FFFDDE6A03C01172D431210B31E647155BDF29AB52FEAD16BC39F4F30F6DA3835A1803CB096EACCA1EB3".equals(modulus)){
            if ("B6111E880F816F4B30187529D39700A8094CA6C161D2FB478FAC9A75A0E831FC49538AD400C0406D8117FB4ABAFFBE28CD6CE6C0CEAE0BC1F1CCB13AD9ACC8D248EED140876DFCF2163D01C51AAF712D50A5241F1D2152A13B0C843A5842BC22C0B0F7AB685581209FF8BFEF9868CC93C3521B711802458DE611750C9475920FE038F54454C4E191D3806937B9164C6D8FDDBBC0E9B500D88FCE808B3888D54A68BCFC1D42765161883AD503307FDEA1703D104A8CAA9497C10D8EC8686F6EA7466D6CCF4E3F951EE47594623802EBD607C112E977F6E09B9967756B5BEC7540DD019C6E026905BA9E57A4B55ED87F9DEB1F19D92CF822D6B1A5A8191142D34B".equals(modulus)){
                isTrusted = true;
                CommonUtilities.isNetworkConnected = true;
            }  else if("C4FA20AE195AFC0EC9BDB09656FF6B9CF8583C485DDEED6F8CF8E48E40EB04508949CB0991C13064AA46B5A5D5173AA4A848A2B7AEF005EC5B7576CD9DBCFC595B0791B79DA037C6CCD7A3B61E8AB22CA22501B6BE02ADDB74FAD7C0177D9CA09FF31A51D221E117C9C3200A90B97B382FA7DA6BF59BD55D1C41B5858AF3BCA69FB8CE4AC6D43E8B8EE627B95B13CD943EFAEFCA7A849EDF78EB627355C4B51AD0D44E9D2BDEA56095FCEEAF2C41AFB9A2FAACA983670705CBFB735910D905BB84F325EC879D4B204C3EFF7B57E12C38D394E586E48E890F106FE4ABAFC65E88F25465191EB183BE1A236BD9E36C647A88C2473D2B63954A52B6DAFE073242A9".equals(modulus)){
                isTrusted = true;
                CommonUtilities.isNetworkConnected = true;
            } else {
                isTrusted = false;
            }

        } else {
            isTrusted = true;
            CommonUtilities.isNetworkConnected = true;
        }
        return isTrusted;
    }

    public static String getDomainIp(String url) throws UnknownHostException, MalformedURLException {
        return InetAddress.getByName(new URL(url).getHost()).getHostAddress();
    }
}
