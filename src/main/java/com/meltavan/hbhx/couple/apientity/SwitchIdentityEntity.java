/*
 * Describes the identity a user switches to: a top-level type plus transfer, enterprise or
 * personal details, with JSON keys mapped to Java names by Gson annotations.
 */
package com.meltavan.hbhx.couple.apientity;

import com.google.gson.annotations.SerializedName;

public class SwitchIdentityEntity {
    @SerializedName("identify_type")
    public int identifyType; // 一级身份类型
    public Transfer transfer;
    public Enterprise enterprise;
    @SerializedName("single_user")
    public Person person;

    /**
     * Transfer, Enterprise and Person are non-static inner classes, so creating one with new needs
     * an enclosing SwitchIdentityEntity instance.
     */
    public class Transfer {
        @SerializedName("enterprise_id")
        public String enterpriseId;         // 企业id
        @SerializedName("enterprise_name")
        public String enterpriseName;       // 企业名称
        @SerializedName("transfer_user_uuid")
        public String transferUserUuid;     // 转交人
    }

    public class Enterprise {
        @SerializedName("enterprise_id")
        public String enterpriseId;         // 企业id
        @SerializedName("enterprise_status")
        public boolean enterpriseStatus;    // 企业认证状态
    }

    public class Person {
        @SerializedName("realname_status")
        public boolean realnameStatus; // 实名认证标识，true 已认证，false 未认证
    }
}
