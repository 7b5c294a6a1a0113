/*
 * Gson maps the snake_case JSON keys named in the annotations onto these camel-case fields for one
 * personal signer.
 */
package com.meltavan.hbhx.couple.apientity;

import com.google.gson.annotations.SerializedName;

public class PersonSignerEntity {
    @SerializedName("signer_user_uuid")
    public String signerUserUuid;        // 个人参与方用户唯一标识
    @SerializedName("signer_status")
    public String signerStatus;          // 参与人状态
}
