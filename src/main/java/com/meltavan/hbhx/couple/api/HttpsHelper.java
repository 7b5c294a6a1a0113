/*
 * Builds the TLS pieces for an HTTPS client: a socket factory whose only trust manager is a
 * MyTrustManager, and a hostname verifier that accepts exactly one host.
 */
package com.meltavan.hbhx.couple.api;

import android.content.Context;
import android.util.Log;

import com.meltavan.hbhx.basics.util.Logger;

import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;

public class HttpsHelper {
    private static final String TAG = "HttpsHelper";

    /**
     * Returns null when the TLS context cannot be created or initialised; the exception message is
     * only logged, so callers get no exception and must handle a null factory.
     */
    public static SSLSocketFactory createSslSocketFactory(Context context) {
        SSLSocketFactory sslSocketFactory = null;
        try {
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{new MyTrustManager(context)}, new SecureRandom());
            sslSocketFactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
        }

        return sslSocketFactory;
    }

    public static HostnameVerifier createHostnameVerifier() {
        HostnameVerifier verifier = new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                Logger.d("smc", "HostName:" + hostname);
                // An exact, case-sensitive match, so every other name, including any subdomain, is
                // rejected.
                return "server.example".equals(hostname);
            }
        };
        return verifier;
    }
}
