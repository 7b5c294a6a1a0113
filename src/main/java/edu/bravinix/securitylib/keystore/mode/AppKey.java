/*
 * Key type whose resolveKeyType reports APP_TYPE; storage and conversion come from BaseKey.
 */
package edu.bravinix.securitylib.keystore.mode;

public class AppKey extends BaseKey {

    public AppKey() {
        super();
    }

    public AppKey(byte[] keyValue, byte[] keyId) {
        super(keyValue, keyId);
    }

    @Override
    protected int resolveKeyType() {
        return BaseKey.APP_TYPE;
    }

}
