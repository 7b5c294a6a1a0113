package edu.bravinix.securitylib.jnis;

/**
 * JNI bridge to the native security library: the secure keyboard buffers (skb*, one per handle,
 * held encrypted), the keyboard's random key order, SHA-256/SM3 digests and HMACs, and the
 * device checks.
 */
public class JniUtil {
    static {
        System.loadLibrary("securitylib");
    }

    /**
     * 获取随机排列
     *
     * @param keyNumber 按键个数
     * @return 0..keyNumber-1 的随机排列
     */
    public static native int[] getRandomList(int keyNumber);

    /**
     * 初始化输入缓存
     *
     * @param handle    skb编号
     * @param key       密码识别密钥
     * @param algorithm 0 SM4，1 AES
     */
    public static native void skbInit(int handle, byte[] key, int algorithm);

    /**
     * 输入一位，成功返回0，超长或未初始化返回负数
     */
    public static native int skbInput(int handle, byte value);

    /**
     * 删除最后一位，成功返回0
     */
    public static native int skbDeleteLastChr(int handle);

    /**
     * 当前输入长度，未初始化返回负数
     */
    public static native int skbGetLength(int handle);

    public static native int skbGetMaxLen(int handle);

    public static native void skbSetMaxLen(int handle, int maxLen);

    /**
     * 取出输入内容
     */
    public static native String skbGetValue(int handle);

    /**
     * 清空输入，成功返回0
     */
    public static native int skbClear(int handle);

    /**
     * 释放缓存，成功返回0
     */
    public static native int skbFree(int handle);

    public static native byte[] sha256HashBufferDigest(byte[] src);

    public static native byte[] sha256HMACBufferDigest(byte[] src, byte[] key);

    public static native byte[] sm3BufferDigest(byte[] src);

    public static native byte[] sm3HMACBufferDigest(byte[] src, byte[] key);

    /**
     * 大于0表示运行在模拟器中
     */
    public static native int isVirtualMachine();

    /**
     * 大于0表示设备已root
     */
    public static native int isRootDevice();

    /**
     * 系统版本号，例如 "9"、"4.4.2"
     */
    public static native String getCurrentSystemVersion();

    /**
     * API级别，例如 "28"
     */
    public static native String getCurrentAPIVersion();
}
