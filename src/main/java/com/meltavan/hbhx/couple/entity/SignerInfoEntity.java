/*
 * Describes one party in a batch signing: the signer's user and enterprise identity, who signs on
 * their behalf, the signing status, a selection flag, and lists of seal and date positions. It is
 * a Parcelable so it can travel between Android components, and the parcel constructor and
 * writeToParcel must stay mirror images of each other. Strings are written one after another, the
 * boolean as a single byte, the two lists as typed lists rebuilt with their element types'
 * CREATORs, and flagMan last.
 */
package com.meltavan.hbhx.couple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavan.hbhx.couple.entity.requestentity.DatePositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.SealPositionParam;

import java.util.List;

/**
 * 批量签参与方信息
 */
public class SignerInfoEntity implements Parcelable {
    /**
     * 签署人用户uuid
     */
    public String signatoryUserUuid;
    /**
     * 签署人企业名称
     */
    public String signatoryEnterpriseName;
    /**
     * 代签字段
     */
    public String handleByOther;
    /**
     * 签署用户真实姓名
     */
    public String signatoryTrueName;
    /**
     * 签署用户名
     */
    public String signatoryUserName;
    /**
     * 签署企业ID
     */
    public String signatoryEnterpriseId;
    /**
     * 是否有签署企业
     */
    public String isSignatoryEnterprise;
    /**
     * 签署状态
     */
    public String signatoryStatus;
    /**
     * 代签企业id
     */
    public String handleByOtherEnterpriseId;
    /**
     * 代签用户名字
     */
    public String handleByOtherUserName;
    /**
     * 代签用户uuid
     */
    public String handleByOtherUserUuid;

    /**
     * 是否被选中
     */
    public boolean isSelected;

    /** 骑缝位置信息 */
    public String flagMan;

    /**
     * 骑缝签
     */
    public List<SealPositionParam> sealPositionList;

    /**
     * 数字签
     */
    public List<DatePositionParam> datePositionList;

    /**
     * Creates an empty instance whose public fields are then filled in directly.
     */
    public SignerInfoEntity() {
    }

    /**
     * Reads fields in the same order writeToParcel wrote them. flagMan is declared before the
     * lists but is read after them here, so it must stay after the two list reads.
     */
    protected SignerInfoEntity(Parcel in) {
        signatoryUserUuid = in.readString();
        signatoryEnterpriseName = in.readString();
        handleByOther = in.readString();
        signatoryTrueName = in.readString();
        signatoryUserName = in.readString();
        signatoryEnterpriseId = in.readString();
        isSignatoryEnterprise = in.readString();
        signatoryStatus = in.readString();
        handleByOtherEnterpriseId = in.readString();
        handleByOtherUserName = in.readString();
        handleByOtherUserUuid = in.readString();
        // Any nonzero byte means selected, which matches the 1 or 0 written for isSelected.
        isSelected = in.readByte() != 0;
        // Rebuilds each list with its element type's CREATOR. A list written as null comes back as
        // null.
        sealPositionList = in.createTypedArrayList(SealPositionParam.CREATOR);
        datePositionList = in.createTypedArrayList(DatePositionParam.CREATOR);
        flagMan = in.readString();
    }

    public static final Creator<SignerInfoEntity> CREATOR = new Creator<SignerInfoEntity>() {
        @Override
        public SignerInfoEntity createFromParcel(Parcel in) {
            return new SignerInfoEntity(in);
        }

        @Override
        public SignerInfoEntity[] newArray(int size) {
            return new SignerInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(signatoryUserUuid);
        dest.writeString(signatoryEnterpriseName);
        dest.writeString(handleByOther);
        dest.writeString(signatoryTrueName);
        dest.writeString(signatoryUserName);
        dest.writeString(signatoryEnterpriseId);
        dest.writeString(isSignatoryEnterprise);
        dest.writeString(signatoryStatus);
        dest.writeString(handleByOtherEnterpriseId);
        dest.writeString(handleByOtherUserName);
        dest.writeString(handleByOtherUserUuid);
        // The flag goes out as one byte, 1 for true and 0 for false, which the parcel constructor
        // reads back with != 0.
        dest.writeByte((byte) (isSelected ? 1 : 0));
        dest.writeTypedList(sealPositionList);
        dest.writeTypedList(datePositionList);
        // Written last to match the read order in the parcel constructor. Moving it in one method
        // without the other misaligns every field after it.
        dest.writeString(flagMan);
    }
}
