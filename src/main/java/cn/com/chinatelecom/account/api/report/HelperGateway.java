/*
 * Implements SecureGateway by passing each operation to the native Helper methods. Decrypt first
 * decodes the input with Codec, and any failure gives an empty string instead of an exception.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;

import cn.com.chinatelecom.account.api.Helper;
import cn.com.chinatelecom.account.api.util.Codec;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

/**
 * <p>
 * SecureGateway backed by the native Helper.
 * </p>
 */

public class HelperGateway implements SecureGateway {

    @Override
    public String sign(Context context, String corporation, String user, String timeStamp, long nonce, boolean isSystemApp, String key) {
        // The sixth argument is always false, so callers cannot change it. Only isSystemApp and
        // the other parameters pass through.
        return Helper.dnepah(context, corporation, user, timeStamp, nonce, false, isSystemApp, key);
    }

    @Override
    public String decrypt(String data, String key) {
        try {
            // Decoding happens before the Helper call, so Helper receives bytes and not the
            // encoded text.
            byte[] decodedBytes = Codec.decode(data);
            byte[] dataBytes = Helper.dnepmret(decodedBytes, key);
            // Bytes become text in the platform default charset.
            return new String(dataBytes);
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
        }
        // Reached only when decoding or decryption throws, so callers cannot tell a failure from a
        // genuinely empty result.
        return "";
    }

    @Override
    public String getSecureInfo(boolean isSystemApp) {
        return Helper.cepahsul(isSystemApp);
    }
}
