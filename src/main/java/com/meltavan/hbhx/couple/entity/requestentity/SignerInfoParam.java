/*
 * Full name and phone number of one signer.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

public class SignerInfoParam {
    public String signer_full_name;
    public String signer_phone_number;
}
