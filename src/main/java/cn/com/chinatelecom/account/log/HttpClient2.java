/*
 * Sends one HTTP POST with an optional UTF-8 body and returns the response text. It returns an
 * empty string when the status is not 200 or when anything throws. Every stream and the connection
 * are released in the finally block, so callers always get a string and never an exception.
 */
package cn.com.chinatelecom.account.log;

import android.content.Context;
import android.text.TextUtils;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient2 {

    private static final String TAG = HttpClient2.class.getSimpleName();

    public static String post(Context context, String url, String data) {
        String result = "";
        HttpURLConnection httpURLConnection = null;
        InputStream in = null;
        BufferedReader reader = null;
        DataOutputStream out = null;
        try {
            URL realUrl = new URL(url);
            httpURLConnection = (HttpURLConnection) realUrl.openConnection();
            httpURLConnection.setRequestProperty("accept", "*/*");
            httpURLConnection.setRequestMethod("POST");
            httpURLConnection.setDoOutput(true);
            httpURLConnection.setDoInput(true);
            // Connect and read timeouts are each 5000 ms; hitting either throws, and the catch
            // turns that into the empty result.
            httpURLConnection.setConnectTimeout(5000);
            httpURLConnection.setReadTimeout(5000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.addRequestProperty("Accept-Charset", "UTF-8");
            // A null or empty body opens no output stream, so no request bytes are written at all.
            if (!TextUtils.isEmpty(data)) {
                out = new DataOutputStream(new BufferedOutputStream(httpURLConnection.getOutputStream()));
                byte[] bytes = data.getBytes("UTF-8");
                out.write(bytes);
                out.flush();
                out.close();
                // Nulled after closing so that the finally block does not close the stream a
                // second time.
                out = null;
            } else {
                // 新建一个POST连接
                httpURLConnection.connect();
            }
            int responseCode = httpURLConnection.getResponseCode();
            // Any status other than 200, including other 2xx codes, leaves result as the empty
            // string without reading the body.
            if (responseCode == 200) {
                in = httpURLConnection.getInputStream();
                StringBuilder buffer = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(in));
                String tempLine = null;
                while ((tempLine = reader.readLine()) != null) {
                    // Each line gets a trailing newline, so a one-line body ok comes back as ok
                    // followed by a newline.
                    buffer.append(tempLine).append("\n");
                }
                result = buffer.toString();
            }
        } catch (Throwable t) {
            ThrowableExtension.printStackTrace(t);
        } finally {
            // Close failures are only printed. disconnect still runs because it sits outside this
            // inner try.
            try {
                if (reader != null) {
                    reader.close();
                }
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                ThrowableExtension.printStackTrace(e);
            }
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
        return result;
    }

}
