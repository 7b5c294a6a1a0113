/*
 * Turns a Bitmap into Base64 JPEG text, and posts a JSON string over HTTPS with client-certificate
 * authentication, returning the response body. postJsonOverHttps wraps the request in a FutureTask
 * on a new thread yet waits for it, so the exchange is synchronous for its caller. Each request
 * builds its own socket factory through buildSslSocketFactory from two asset files. It then checks
 * the host with the platform default verifier.
 */
package com.meltavan.hbhx.couple.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class FaceCheckUtil {

    public static String bitmapToBase64(Bitmap bitmap) {

        // Stays null when bitmap is null or an IOException is caught, so callers get null rather
        // than an empty string.
        String result = null;
        String bitmapQuality = "100"; //bitmap 压缩质量 0~100
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            if (bitmap != null) {
                byteArrayOutputStream = new ByteArrayOutputStream();

                // Quality is parsed from the string "100", the top of the 0 to 100 JPEG scale.
                bitmap.compress(Bitmap.CompressFormat.JPEG, Integer.parseInt(bitmapQuality), byteArrayOutputStream);

                byteArrayOutputStream.flush();
                byteArrayOutputStream.close();

                // Reading after close works because ByteArrayOutputStream.close has no effect on
                // its buffer.
                byte[] bitmapBytes = byteArrayOutputStream.toByteArray();
                result = Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
            }

        } catch (IOException e) {
            ThrowableExtension.printStackTrace(e);
        } finally {
            try {
                if (byteArrayOutputStream != null) {
                    byteArrayOutputStream.flush();
                    byteArrayOutputStream.close();
                }
            } catch (IOException e) {
                ThrowableExtension.printStackTrace(e);
            }
        }
        return result;
    }

    /**
     * Blocks the calling thread: the request runs on a new thread, but FutureTask.get waits for it
     * and rethrows any failure wrapped in ExecutionException. It returns the body text, or null
     * when the status is not 200.
     */
    public static String postJsonOverHttps(final Context context,
                                           final String url,
                                           final String json) throws Exception {

        FutureTask<String> postFutureTask = new FutureTask<>(new Callable<String>() {
            @Override
            public String call() throws Exception {

                return postRequest();
            }

            public String postRequest() throws Exception {
                BufferedReader in = null;
                String result = null;
                StringBuffer sBuffer = new StringBuffer();

                // A new socket factory, and so a fresh read of both key assets, is built for every
                // request. If building fails the factory is null, and setSSLSocketFactory rejects
                // null with IllegalArgumentException.
                SSLSocketFactory sslSocketFactory = buildSslSocketFactory(context);
                URL requestUrl = new URL(url);
                // The cast fails with ClassCastException unless url uses the https scheme.
                HttpsURLConnection con = (HttpsURLConnection) requestUrl.openConnection();
                con.setSSLSocketFactory(sslSocketFactory);
                // Logs the host names, then returns the default verifier's answer, so host
                // checking matches the platform default.
                con.setHostnameVerifier(new HostnameVerifier() {
                    @Override public boolean verify(String hostname, SSLSession session) {
                        Log.d("zhangsan","Warning: URL Host: " + hostname + ""+session.getPeerHost());
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                });
                con.setRequestProperty("Referer", url);
                con.setRequestProperty("Charset", "UTF-8");
                con.setRequestProperty("Content-Type", "Application/json ");
                con.setRequestProperty("Accept-Type", "Application/json");
                // Connect and read timeouts are 80 seconds each.
                con.setReadTimeout(80000);
                con.setConnectTimeout(80000);
                con.setRequestMethod("POST");
                con.setDoOutput(true);
                con.setDoInput(true);

                // 1. 构造http请求，连接server
                con.connect();

                // 2. 获得输出流，往输出流里写东西
                OutputStream os = con.getOutputStream();
                // Body bytes use the platform default charset, whatever the Charset header says.
                byte[] b = json.getBytes();
                os.write(b);
                os.flush();
                os.close();

                if (HttpURLConnection.HTTP_OK == con.getResponseCode()) {
                    // 3. 从连接中获得输入流，读取server返回的数据
                    in = new BufferedReader(new InputStreamReader(con.getInputStream()));
                    String line = null;
                    // readLine strips line breaks, so a multi-line body is returned joined into
                    // one line.
                    while ((line = in.readLine()) != null) {
                        sBuffer.append(line);
                    }
                    result = sBuffer.toString();
                    Log.d("lisi",""+result);
                } else {
                    Log.d("zhangsan", "ResponseCode: " + con.getResponseCode());
                }

                return result;
            }
        });

        new Thread(postFutureTask).start();

        return postFutureTask.get();
    }

    /**
     * Builds a TLS context for mutual authentication. The trust side accepts server chains rooted
     * in the certificate read from the server.cer asset, and the key side presents the key from
     * the client.bks asset. Any exception is printed and null is returned.
     */
    private static SSLSocketFactory buildSslSocketFactory(Context context) {
        SSLSocketFactory sslSocketfactory = null;
        try {

            CertificateFactory certificateFactory = CertificateFactory
                    .getInstance("");
            InputStream caInput = context.getResources().getAssets()
                    .open("server.cer");
            Certificate caCertificate;
            try {
                caCertificate = certificateFactory.generateCertificate(caInput);
                Log.d("lisi",""+((X509Certificate) caCertificate).getSubjectDN());
            } finally {
                caInput.close();
            }

            KeyStore trustKeyStore = KeyStore.getInstance(KeyStore
                    .getDefaultType());
            // Loading with null creates an empty store; without this call setCertificateEntry
            // throws KeyStoreException for an uninitialized store.
            trustKeyStore.load(null, null);
            trustKeyStore.setCertificateEntry("", caCertificate);

            TrustManagerFactory trustManagerFactory = TrustManagerFactory
                    .getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(trustKeyStore);

            String algorthm = KeyManagerFactory.getDefaultAlgorithm();
            KeyStore clientPfx = KeyStore.getInstance("");
            clientPfx.load(context.getResources().getAssets().open("client.bks"), "KEYSTORE_PASSWORD".toCharArray());

            KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(algorthm);
            keyManagerFactory.init(clientPfx, "KEYSTORE_PASSWORD".toCharArray());

            SSLContext sslContext = SSLContext.getInstance("TLS");
            // A null SecureRandom makes SSLContext use its default source of randomness.
            sslContext.init(keyManagerFactory.getKeyManagers(), trustManagerFactory.getTrustManagers(), null);
            sslSocketfactory = sslContext.getSocketFactory();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }

        return sslSocketfactory;
    }


}
