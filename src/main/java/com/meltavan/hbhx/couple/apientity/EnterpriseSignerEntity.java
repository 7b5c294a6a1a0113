/*
 * Pairs an enterprise id with a user uuid; Gson uses the keys signer_enterprise_id and
 * signer_user_uuid for them.
 */
package com.meltavan.hbhx.couple.apientity;

import com.google.gson.annotations.SerializedName;

public class EnterpriseSignerEntity {

    @SerializedName("signer_enterprise_id")
    public String signerEnterpriseId;
    @SerializedName("signer_user_uuid")
    public String signerUserUuid;
}
