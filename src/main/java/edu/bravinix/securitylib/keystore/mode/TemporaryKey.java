/*
 * Key type reporting TEMPORARY_TYPE; all id, value and encoding behaviour is inherited unchanged
 * from BaseKey.
 */
package edu.bravinix.securitylib.keystore.mode;

public class TemporaryKey extends BaseKey {

    public TemporaryKey() {
        super();
    }

    public TemporaryKey(byte[] keyValue, byte[] keyId) {
        super(keyValue, keyId);
    }

    @Override
    protected int resolveKeyType() {
        return BaseKey.TEMPORARY_TYPE;
    }
}
