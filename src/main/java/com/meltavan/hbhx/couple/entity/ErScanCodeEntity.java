/*
 * Result of parsing a scanned QR code, with one string field for each value the code formats
 * listed above can carry. It implements Parcelable so it can be passed between Android components.
 * writeToParcel writes all fourteen strings in a fixed order, and the Parcel constructor, reached
 * through CREATOR, reads them back in that same order.
 */
package com.meltavan.hbhx.couple.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 扫描二维码的结果实体
 * <p>
 * 二维码样例
 * <p>
 * C10${userUuid}  //用户个人二维码
 * <p>
 * C20${enterpriseId}$${annexId}   //用户登录签署
 * <p>
 * C21${enterpriseId}$${annexId}   //用户拒绝签署
 * <p>
 * C30${userUuid}$${enterpriseId}  //人员添加二维码
 * <p>
 * C30${userUuid}$0  //员工添加二维码
 * <p>
 * C40$$${enterpriseId}  //访客登记二维码
 * <p>
 * C50$$${$enterpriseId}     //settledUuid（入驻方UUID）  // 加入组织二维码
 * <p>
 * C60C0${visitTableId} //考勤二维码 两位C
 * <p>
 * C65${agentUnifyPatchId}$${operType}$${role}$${remarks} //授权书撤销二维码
 * <p>
 * C66$${operType}$${role}该${agentUnifyPatchId}$${visitTableId}$${remarks}
 * <p>
 * C67${documentId}$${signOrRejectType}$${role}$${remarks} //签署时拒签（撤回）二维码 (注意：签署方拒签PC直接发起交易)
 * <p>
 * C70${activityId} //活动签到二维码
 */
public class ErScanCodeEntity implements Parcelable {

    public String erUuid;
    public String userUuid;
    public String isEnterprise; //普通人员0 个人企业签署 1 企业法人2
    public String enterpriseId; //企业标识 or 0
    public String documentId;
    public String type;
    public String planId;
    public String uuid;
    public String signOrRejectType;//signType登录标识  rejectType 拒绝签署 String
    public String role;
    public String agentUnifyPatchId;
    public String remarks;
    public String visitTableId;
    public String operType;

    /**
     * Leaves every field null for the caller to assign directly.
     */
    public ErScanCodeEntity() {
    }

    /**
     * Reads the strings in exactly the order writeToParcel writes them. Adding, removing or
     * reordering a field on one side only would shift every later value into the wrong field.
     */
    protected ErScanCodeEntity(Parcel in) {
        erUuid = in.readString();
        userUuid = in.readString();
        isEnterprise = in.readString();
        enterpriseId = in.readString();
        documentId = in.readString();
        type = in.readString();
        planId = in.readString();
        uuid = in.readString();
        signOrRejectType = in.readString();
        role = in.readString();
        agentUnifyPatchId = in.readString();
        remarks = in.readString();
        visitTableId = in.readString();
        operType = in.readString();
    }

    /**
     * Parcelable requires this: Android uses CREATOR to rebuild single instances and arrays when
     * it unparcels them.
     */
    public static final Creator<ErScanCodeEntity> CREATOR = new Creator<ErScanCodeEntity>() {
        @Override
        public ErScanCodeEntity createFromParcel(Parcel in) {
            return new ErScanCodeEntity(in);
        }

        @Override
        public ErScanCodeEntity[] newArray(int size) {
            return new ErScanCodeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(erUuid);
        dest.writeString(userUuid);
        dest.writeString(isEnterprise);
        dest.writeString(enterpriseId);
        dest.writeString(documentId);
        dest.writeString(type);
        dest.writeString(planId);
        dest.writeString(uuid);
        dest.writeString(signOrRejectType);
        dest.writeString(role);
        dest.writeString(agentUnifyPatchId);
        dest.writeString(remarks);
        dest.writeString(visitTableId);
        dest.writeString(operType);
    }
}
