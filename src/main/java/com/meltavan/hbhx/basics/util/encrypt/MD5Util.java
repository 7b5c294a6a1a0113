/*
 * Both public methods open a stream, close it with try-with-resources and pass it to md5, which
 * reads in 8 KB chunks and hex-encodes the 16-byte digest.
 */
package com.meltavan.hbhx.basics.util.encrypt;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a file or an asset, as lower-case hex. A file or asset that cannot be read gives null.
 */
public final class MD5Util {

    private MD5Util() {
    }

    public static String getFileMD5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            return md5(in);
        } catch (IOException e) {
            return null;
        }
    }

    public static String getAssetFileMD5(Context context, String assetName) {
        try (InputStream in = context.getAssets().open(assetName)) {
            return md5(in);
        } catch (IOException e) {
            return null;
        }
    }

    private static String md5(InputStream in) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // This is not caught by the callers' IOException handlers, so a missing MD5 provider
            // surfaces as a runtime exception.
            throw new IllegalStateException(e);
        }
        byte[] buffer = new byte[8192];
        int len;
        // read returns -1 only at end of stream; only len bytes are fed, since the last chunk may
        // be short.
        while ((len = in.read(buffer)) != -1) {
            digest.update(buffer, 0, len);
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            // Masking with 0xff keeps negative bytes positive and %02x pads to two digits, so byte
            // -1 becomes ff and 5 becomes 05.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
