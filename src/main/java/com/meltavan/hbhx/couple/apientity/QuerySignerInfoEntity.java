/*
 * Name, phone, identifier and status of one signer, each kept as a string.
 */
package com.meltavan.hbhx.couple.apientity;

public class QuerySignerInfoEntity {
    public String signer_full_name;
    public String signer_phone_number;
    public String signer_user_uuid;
    public String signer_status;
}
