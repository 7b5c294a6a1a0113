/*
 * Certificate details returned after face authentication. Gson maps snake_case JSON keys such as
 * expire_date onto camelCase fields through @SerializedName, while certserialnumber has no
 * annotation and so binds to a key of the same name. The class also implements Parcelable, writing
 * seven strings and one int in a fixed order that the parcel constructor reads back.
 */
package com.meltavan.hbhx.couple.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 刷脸认证返回证书信息
 */
public class SiteAuthCertInfoEntity implements Parcelable {

    /** 证书序列号 */
    public String certserialnumber;

    /** 证书过期日期(20990101000000) */
    @SerializedName(value = "expire_date")
    public String expireDate;

    /** 用户名 */
    @SerializedName(value = "full_name")
    public String fullName;

    /** 证件号码 */
    @SerializedName(value = "identity_card")
    public String identityCard;

    /** 签发机构 */
    @SerializedName(value = "issuing_authority")
    public String issuingAuthority;

    /** 证书类型（0：网签证书，1：面签证书） */
    @SerializedName(value = "cert_type")
    public int certType;

    /** 证书有效开始时间（yyyy-MM-dd HH:mm:ss） */
    @SerializedName(value = "start_date")
    public String startDate;

    /** 证书有效结束时间（yyyy-MM-dd HH:mm:ss） */
    @SerializedName(value = "end_date")
    public String endDate;

    /**
     * Empty constructor for setting fields directly; Gson can also use a no-argument constructor
     * to create the instance before filling fields.
     */
    public SiteAuthCertInfoEntity() {
    }

    /**
     * Reads certType with readInt between issuingAuthority and startDate, exactly where
     * writeToParcel writes it. A mismatch in this order would shift every following field.
     */
    protected SiteAuthCertInfoEntity(Parcel in) {
        certserialnumber = in.readString();
        expireDate = in.readString();
        fullName = in.readString();
        identityCard = in.readString();
        issuingAuthority = in.readString();
        certType = in.readInt();
        startDate = in.readString();
        endDate = in.readString();
    }

    public static final Creator<SiteAuthCertInfoEntity> CREATOR = new Creator<SiteAuthCertInfoEntity>() {
        @Override
        public SiteAuthCertInfoEntity createFromParcel(Parcel in) {
            return new SiteAuthCertInfoEntity(in);
        }

        @Override
        public SiteAuthCertInfoEntity[] newArray(int size) {
            return new SiteAuthCertInfoEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(certserialnumber);
        dest.writeString(expireDate);
        dest.writeString(fullName);
        dest.writeString(identityCard);
        dest.writeString(issuingAuthority);
        dest.writeInt(certType);
        dest.writeString(startDate);
        dest.writeString(endDate);
    }
}
