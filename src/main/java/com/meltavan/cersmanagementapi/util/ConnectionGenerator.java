/*
 * Opens an HttpsURLConnection for a path, using a fresh SSLContext with the platform's default key
 * and trust managers. Hostname checks delegate to the default verifier, and both timeouts are 100
 * seconds. HttpsUtil then sets the method, headers and body.
 */
package com.meltavan.cersmanagementapi.util;

import java.net.URL;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;

public class ConnectionGenerator {

    public HttpsURLConnection openConnection2(String path) throws Exception {

        HttpsURLConnection conn = null;
        try {

            // 使用系统默认的TrustManager
            SSLContext sslContext = SSLContext.getInstance("SSL");
            // Null key and trust manager arrays make init fall back to the installed defaults.
            sslContext.init(null, null, new SecureRandom());
            // 从sslContext中获取SSLSocketFactory
            SSLSocketFactory ssf = sslContext.getSocketFactory();
            URL url = new URL(path);
            // The cast throws ClassCastException for a non-https path, which the catch below
            // prints and rethrows.
            conn = (HttpsURLConnection) url.openConnection();
            conn.setSSLSocketFactory(ssf);
            // 创建HostnameVerifier
            HostnameVerifier verifier = new Verifier();
            conn.setHostnameVerifier(verifier);

            conn.setDoInput(true);
            conn.setUseCaches(false);
            // Both values are in milliseconds: 100000 ms is 100 s for connecting and again for
            // each blocking read.
            conn.setConnectTimeout(100000); // 设置请求超时100s
            conn.setReadTimeout(100000);

        } catch (Exception e) {
            // Failures are logged and rethrown unchanged, so HttpsUtil's own catch blocks decide
            // the error code.
            e.printStackTrace();
            throw e;
        }
        return conn;
    }

    class Verifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Looks up the default verifier on every call, so a later setDefaultHostnameVerifier
            // still takes effect.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
