/*
 * Holds a key as a string id plus a hex-encoded value, with each subclass fixing its type code
 * through resolveKeyType. Byte input is converted on the way in (id decoded with the default
 * charset, value hex-encoded) and converted back by the byte getters, so the two strings are the
 * only stored data. Setters turn null into an empty string, so neither field is ever null, and
 * equality and hashing use the id alone.
 */
package edu.bravinix.securitylib.keystore.mode;

import edu.bravinix.securitylib.keystore.util.CommonUtil;

public abstract class BaseKey {
    public static final String KEY_LABEL = "key";
    public static final String KEY_ID_LABEL = "key_id";
    public static final String KEY_VALUE_LABEL = "key_value";
    public static final int TEMPORARY_TYPE = 0;
    public static final int APP_TYPE = 1;
    public static final int USER_TYPE = 2;
    private int keyType;
    /**
     * 密钥唯一标志
     * */
    private String keyId;
    /**
     * 密钥内容
     * */
    private String keyValue;

    public BaseKey() {
        // resolveKeyType runs before any subclass field is initialised, so overrides must return a
        // constant and not read subclass state.
        this.keyType = this.resolveKeyType();
        this.keyId = "";
        this.keyValue = "";
    }

    public BaseKey(byte[] keyValue, byte[] keyId) {
        this.keyType = this.resolveKeyType();
        this.setKeyIdFromBytes(keyId);
        this.setKeyValueFromBytes(keyValue);
    }

    public int getKeyType() {
        return keyType;
    }

    public void setKeyId(String id) {
        this.keyId = id == null ? "" : id;
    }

    public String getKeyId() {
        return this.keyId;
    }

    public String getKeyValue() {
        return this.keyValue;
    }

    public void setKeyValue(String value) {
        this.keyValue = value == null ? "" : value;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof BaseKey) {
            BaseKey key = (BaseKey) o;
            // Only ids are compared, so an AppKey and a UserKey with the same id are equal even
            // when their values or types differ.
            return this.keyId.equals(key.getKeyId());
        }
        return super.equals(o);
    }

    @Override
    public int hashCode() {
        return keyId.hashCode();
    }

    @Override
    public String toString() {
        return " keyType " + keyType + " ; " +
                " keyId:  " + keyId + " ; value :" + keyValue;
    }

    public byte[] getKeyIdBytes() {
        return keyId.getBytes();
    }


    public void setKeyIdFromBytes(byte[] bytes) {
        setKeyId(new String(bytes));
    }


    public void setKeyValueFromBytes(byte[] bytes) {
        // bytesToHex yields lowercase hex, e.g. {0x0A, 0xFF} becomes "0aff"; null or empty input
        // gives null, which setKeyValue stores as an empty string.
        setKeyValue(CommonUtil.bytesToHex(bytes));
    }

    public byte[] getKeyValueBytes() {
        return CommonUtil.hexToBytes(this.keyValue);
    }

    protected abstract int resolveKeyType();

    /**
     * Requires a value of at least 16 bytes: an empty value makes getKeyValueBytes return null and
     * a shorter one runs past the end of kByte; longer values are cut to their first 16 bytes.
     */
    public byte[] getKeyValue16Bytes() {
        byte[] outKey = new byte[16];
        byte[] kByte = this.getKeyValueBytes();
        for (int index = 0; index < 16; ++index) {
            outKey[index] = kByte[index];
        }
        return outKey;
    }
}
