/*
 * Interface for signing request fields with a timestamp and nonce, decrypting data with a key, and
 * returning secure info, with flags for system apps.
 */
package cn.com.chinatelecom.account.api.report;

import android.content.Context;

/**
 * 签名、解密和安全信息的提供者
 */
public interface SecureGateway {

    String sign(Context context, String corporation, String user, String timeStamp, long nonce, boolean isSystemApp, String key);

    String decrypt(String data, String key);

    String getSecureInfo(boolean isSystemApp);
}
