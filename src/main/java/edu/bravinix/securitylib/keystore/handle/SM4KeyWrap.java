/*
 * Implements DataHandle; neither method reads its arguments, and every call allocates a fresh
 * zero-length result.
 */
package edu.bravinix.securitylib.keystore.handle;

//sm4 密钥包装，目前 wrap 与 unwrap 均返回空数组
public class SM4KeyWrap implements DataHandle {

    @Override
    public byte[] wrap(byte[] inputkey,byte[] value) {
        return new byte[0];
    }

    @Override
    public byte[] unwrap(byte[] hkey, byte[] input) {
        return new byte[0];
    }
}
