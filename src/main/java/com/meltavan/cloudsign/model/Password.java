package com.meltavan.cloudsign.model;

/**
 * Password payload handed to the SDK's signing call as JSON: its type and the Base64 source,
 * password and tag.
 */
public class Password {
    private int type;
    private String sourceEnc;
    private String pwd;
    private String tagEnc;

    public Password(int type, String sourceEnc, String pwd, String tagEnc) {
        this.type = type;
        this.sourceEnc = sourceEnc;
        this.pwd = pwd;
        this.tagEnc = tagEnc;
    }
}
