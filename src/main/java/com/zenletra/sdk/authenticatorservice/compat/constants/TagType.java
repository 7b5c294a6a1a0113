/*
 * Defines numeric tags for a tree-shaped message format. Codes below 0x8000 name container nodes
 * such as requests, responses and signed data. Codes from 0x8000 up name leaf values such as
 * challenge, token, signature and public key. getValue returns each code.
 */
package com.zenletra.sdk.authenticatorservice.compat.constants;

public enum TagType {
    //共通Group
    AG_PARENT_NODE_BASE(0x0000),
    TAG_REG_REQUESTT(0x0001),
    TAG_REG_DATA(0x0002),
    TAG_REG_RESPONSE(0x0003),
    TAG_KRD(0x0004),
    TAG_AUTH_REQUEST(0x0005),
    TAG_AUTH_DATA(0x0006),
    TAG_AUTH_RESPONSE(0x0007),
    TAG_SIGNED_DATA(0x0008),
    TAG_DEREG_REQUEST(0x0009),
    TAG_DEREG_DATA(0x000a),
    /**
     * Every tag after this one has bit 0x8000 set, and every tag before it has that bit clear.
     */
    TAG_LEAF_NODE_BASE(0x8000),
    //challenge array
    TAG_CHALLENGE(0x8001),
    //token
    TAG_TOKEN(0x8002),
    //RegInfo
    TAG_REG_TYPE(0x8003),
    TAG_EXTINFO(0x8004),

    //Related with certificate chain
    TAG_CERT_ALG_ENCODE(0x8005),
    TAG_CERT_CHAIN(0x8006),

    //sign

    TAG_SIGNATURE(0x8007),
    TAG_SIGN_ALGORITHM(0x8008),

    TAG_AUTH_VERSION(0x8009),

    TAG_PUB_ALG_ENCODE(0x800a),

    TAG_PUBKEY(0x800b),

    TAG_KEY_TYPE(0x800c),

    TAG_DEVICE_ID(0x800d),
    TAG_REGINFO(0x800e),
    TAG_AUTH_TYPE(0x800f),
    TAG_AUTHINFO(0x8010),
    TAG_LEVEL(0x8011);


    private final int value;

    TagType(final int value) {
        this.value = value;
    }

    public final int getValue() {
        return value;
    }
}
