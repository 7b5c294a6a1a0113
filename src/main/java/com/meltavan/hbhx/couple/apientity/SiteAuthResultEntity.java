/*
 * Carries an authentication type and a certificate, and can pass through an Android Parcel because
 * both fields are written and read back in the same order.
 */
package com.meltavan.hbhx.couple.apientity;

import android.os.Parcel;
import android.os.Parcelable;

import com.meltavan.hbhx.couple.entity.SiteAuthCertInfoEntity;
import com.google.gson.annotations.SerializedName;

public class SiteAuthResultEntity implements Parcelable {
    @SerializedName("auth_type")
    public int authType; // 认证类型
    @SerializedName("user_cert")
    public SiteAuthCertInfoEntity userCert;

    public SiteAuthResultEntity() {
    }

    /**
     * Reads the fields in the order writeToParcel wrote them, the int first and then the
     * certificate; changing one order without the other corrupts the read.
     */
    protected SiteAuthResultEntity(Parcel in) {
        authType = in.readInt();
        // Uses the certificate class's own loader so that its Parcelable creator can be found.
        userCert = (SiteAuthCertInfoEntity) in.readParcelable(SiteAuthCertInfoEntity.class.getClassLoader());
    }

    public static final Creator<SiteAuthResultEntity> CREATOR = new Creator<SiteAuthResultEntity>() {
        @Override
        public SiteAuthResultEntity createFromParcel(Parcel in) {
            return new SiteAuthResultEntity(in);
        }

        @Override
        public SiteAuthResultEntity[] newArray(int size) {
            return new SiteAuthResultEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeInt(authType);
        parcel.writeParcelable(userCert, i);
    }
}
