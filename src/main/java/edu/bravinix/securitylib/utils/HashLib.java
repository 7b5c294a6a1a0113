package edu.bravinix.securitylib.utils;

import edu.bravinix.securitylib.jnis.JniUtil;

/**
 * Thin wrappers over the native SHA-256 and SM3 digests and their HMAC forms. The String overloads
 * convert to bytes before delegating.
 */
public class HashLib {

    /**
     * @brief SHA-256 哈希算法
     * @param src 被加密的源内容
     * @return 摘要值
     * */
    public static byte[] sha256Digest(byte[] src) {
        return JniUtil.sha256HashBufferDigest(src);
    }

    /**
     * @brief SHA-256 哈希算法
     * @param src 被加密的源内容
     * @return 摘要值
     * */
    public static byte[] sha256Digest(String src) {
        // getBytes uses the platform default charset, so the same text gives the same digest only
        // where that charset matches. A null string throws.
        byte[] bytes = src.getBytes();
        return sha256Digest(bytes);
    }

    /**
     * @brief HMAC SHA-256 哈希算法
     * @param src 被加密的源内容
     * @param key 密钥
     * @return 摘要值
     * */
    public static byte[] sha256HmacDigest(byte[] src, byte[] key) {
        return JniUtil.sha256HMACBufferDigest(src, key);
    }

    /**
     * @brief HMAC SHA-256 哈希算法
     * @param src 被加密的源内容
     * @param key 密钥
     * @return 摘要值
     * */
    public static byte[] sha256HmacDigest(String src, byte[] key) {
        byte[] bytes = src.getBytes();
        return sha256HmacDigest(bytes, key);
    }

    /**
     * @brief HMAC SHA-256 哈希算法
     * @param src 被加密的源内容
     * @param key 密钥
     * @return 摘要值
     * */
    public static byte[] sha256HmacDigest(byte[] src, String key) {
        // A String key is encoded the same way, so its encoded bytes, not its characters, are the
        // HMAC key.
        byte[] k = key.getBytes();
        return sha256HmacDigest(src, k);
    }

    /**
     * @brief HMAC SHA-256 哈希算法
     * @param src 被加密的源内容
     * @param key 密钥
     * @return 摘要值
     * */
    public static byte[] sha256HmacDigest(String src, String key) {
        byte[] bytes = src.getBytes();
        byte[] k = key.getBytes();
        return sha256HmacDigest(bytes, k);
    }

    /**
     * @brief SM3 哈希算法
     * @param src 被加密的源内容
     * @return 摘要值
     * */
    public static byte[] sm3Digest(byte[] src) {
        return JniUtil.sm3BufferDigest(src);
    }

    /**
     * @brief SM3 哈希算法
     * @param src 被加密的源内容
     * @return 摘要值
     * */
    public static byte[] sm3Digest(String src) {
        byte[] bytes = src.getBytes();
        return sm3Digest(bytes);
    }

    /**
     * @brief HMAC SM3 哈希算法
     * @param src 被加密的源内容
     * @param key 密钥
     * @return 摘要值
     * */
    public static byte[] sm3HmacDigest(byte[] src, byte[] key) {
        return JniUtil.sm3HMACBufferDigest(src, key);
    }

    /**
     * @brief HMAC SM3 哈希算法
     * @param src 被加密的源内容
     * @param key 密钥
     * @return 摘要值
     * */
    public static byte[] sm3HmacDigest(String src, byte[] key) {
        byte[] bytes = src.getBytes();
        return sm3HmacDigest(bytes, key);
    }

    /**
     * @brief HMAC SM3 哈希算法
     * @param src 被加密的源内容
     * @param key 密钥
     * @return 摘要值
     * */
    public static byte[] sm3HmacDigest(byte[] src, String key) {
        byte[] k = key.getBytes();
        return sm3HmacDigest(src, k);
    }

    /**
     * @brief HMAC SM3 哈希算法
     * @param src 被加密的源内容
     * @param key 密钥
     * @return 摘要值
     * */
    public static byte[] sm3HmacDigest(String src, String key) {
        byte[] bytes = src.getBytes();
        byte[] k = key.getBytes();
        return sm3HmacDigest(bytes, k);
    }

}
