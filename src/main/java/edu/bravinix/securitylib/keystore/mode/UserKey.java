/*
 * Extends the application key with three extra hex strings (execute, export and export-key
 * values), stored and converted the same way as BaseKey's value. The String constructor stores its
 * arguments verbatim, so they must already be hex for the byte getters to decode them, while the
 * byte[] constructor hex-encodes its input. The type code is USER_TYPE even though the class
 * inherits from AppKey.
 */
package edu.bravinix.securitylib.keystore.mode;

import edu.bravinix.securitylib.keystore.util.CommonUtil;

public class UserKey extends AppKey {
    public static final String EXECUTE_VALUE_LABEL = "execute_value";
    public static final String EXPORT_VALUE_LABEL = "export_value";
    public static final String EXPORT_KEY_VALUE_LABEL = "export_key_value";
    private String executeValue;
    private String exportValue;
    private String exportKeyValue;

    public UserKey() {
        super();
        // Without this call the three fields would stay null, since only the other constructors
        // assign them, through the setters.
        this.initFields();
    }

    public UserKey(byte[] keyValue, byte[] keyId, String executeValue,
                   String exportValue, String exportKeyValue) {
        super(keyValue, keyId);
        this.setExecuteValue(executeValue);
        this.setExportKeyValue(exportKeyValue);
        this.setExportValue(exportValue);
    }

    public UserKey(byte[] keyValue, byte[] keyId, byte[] executeValue,
                   byte[] exportValue, byte[] exportKeyValue) {
        super(keyValue, keyId);
        // A null or empty array becomes an empty string here, because bytesToHex returns null for
        // both and each setter maps null to "".
        this.setExecuteValueFromBytes(executeValue);
        this.setExportKeyValueFromBytes(exportKeyValue);
        this.setExportValueFromBytes(exportValue);
    }

    public String getExecuteValue() {
        return this.executeValue;
    }

    public void setExecuteValue(String value) {
        this.executeValue = value == null ? "" : value;
    }

    public String getExportValue() {
        return this.exportValue;
    }

    public void setExportValue(String value) {
        this.exportValue = value == null ? "" : value;
    }

    public String getExportKeyValue() {
        return this.exportKeyValue;
    }

    public void setExportKeyValue(String value) {
        this.exportKeyValue = value == null ? "" : value;
    }

    public byte[] getExecuteValueBytes() {
        return CommonUtil.hexToBytes(this.executeValue);
    }

    public void setExecuteValueFromBytes(byte[] bytes) {
        this.setExecuteValue(CommonUtil.bytesToHex(bytes));
    }

    public byte[] getExportValueBytes() {
        return CommonUtil.hexToBytes(this.exportValue);
    }

    public void setExportValueFromBytes(byte[] bytes) {
        this.setExportValue(CommonUtil.bytesToHex(bytes));
    }

    public byte[] getExportKeyValueBytes() {
        return CommonUtil.hexToBytes(this.exportKeyValue);
    }

    public void setExportKeyValueFromBytes(byte[] bytes) {
        this.setExportKeyValue(CommonUtil.bytesToHex(bytes));
    }

    /**
     * Same rule as getKeyValue16Bytes: the execute value must decode to at least 16 bytes, and
     * only the first 16 are returned.
     */
    public byte[] getExecuteValue16Bytes() {
        byte[] outKey =
                new byte[16];
        byte[] kByte = this.getExecuteValueBytes();
        for (int index = 0; index < 16; ++index) {
            outKey[index] = kByte[index];
        }
        return outKey;
    }

    /**
     * Overrides AppKey's APP_TYPE; BaseKey calls this during construction, so getKeyType returns
     * USER_TYPE for every UserKey.
     */
    @Override
    protected int resolveKeyType() {
        return BaseKey.USER_TYPE;
    }

    private void initFields() {
        this.executeValue = "";
        this.exportValue = "";
        this.exportKeyValue = "";
    }
}
