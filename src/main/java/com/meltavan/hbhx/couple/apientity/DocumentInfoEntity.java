/*
 * One document entry with 12 string fields and four boolean flags, made Parcelable. The Parcel
 * constructor and writeToParcel must list the fields in the same order, which differs from the
 * declaration order, because a Parcel is read back by position.
 */
package com.meltavan.hbhx.couple.apientity;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentInfoEntity implements Parcelable{

    public String     laughEnterpriseId;
    /**
     * A string, not a boolean like the flags below, so it is parcelled as text.
     */
    public String     isEnterprise;
    public String     id;
    public String     tag;
    public String     laughMan;
    public String     signatoryList;
    public String     status;
    public String     startTime;
    public String     documentId;

    public String     documentName;
    public String     userUuid;
    public String     documentStatus;
    public boolean    isLaughMan;
    public boolean    isRevoke;
    public boolean    isCanSign;
    public boolean    isCanReject;

    /**
     * Creates an empty entry: strings start null and every flag starts false.
     */
    public DocumentInfoEntity() {
    }

    /**
     * Reads the 12 strings starting with id and ending with startTime, then four flag bytes. This
     * mirrors writeToParcel exactly, so reordering one method without the other shifts every later
     * field.
     */
    protected DocumentInfoEntity(Parcel in) {
        id = in.readString();
        documentName = in.readString();
        userUuid = in.readString();
        laughEnterpriseId = in.readString();
        isEnterprise = in.readString();
        documentId = in.readString();
        laughMan = in.readString();
        tag = in.readString();
        signatoryList = in.readString();
        status = in.readString();
        documentStatus = in.readString();
        startTime = in.readString();
        // Any nonzero byte reads back as true; writeToParcel writes 1 for true and 0 for false.
        isLaughMan = in.readByte() != 0;
        isRevoke = in.readByte() != 0;
        isCanSign = in.readByte() != 0;
        isCanReject = in.readByte() != 0;
    }

    /**
     * The platform uses this to rebuild single entries and arrays from a Parcel.
     */
    public static final Creator<DocumentInfoEntity> CREATOR = new Creator<DocumentInfoEntity>() {
        @Override
        public DocumentInfoEntity createFromParcel(Parcel in) {
            return new DocumentInfoEntity(in);
        }

        @Override
        public DocumentInfoEntity[] newArray(int size) {
            return new DocumentInfoEntity[size];
        }
    };

    /**
     * 0 means none of the parcelled contents are special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(documentName);
        dest.writeString(userUuid);
        dest.writeString(laughEnterpriseId);
        dest.writeString(isEnterprise);
        dest.writeString(documentId);
        dest.writeString(laughMan);
        dest.writeString(tag);
        dest.writeString(signatoryList);
        dest.writeString(status);
        dest.writeString(documentStatus);
        dest.writeString(startTime);
        // The flags are written as single bytes in the same order the constructor reads them:
        // isLaughMan, isRevoke, isCanSign, isCanReject.
        dest.writeByte((byte) (isLaughMan ? 1 : 0));
        dest.writeByte((byte) (isRevoke ? 1 : 0));
        dest.writeByte((byte) (isCanSign ? 1 : 0));
        dest.writeByte((byte) (isCanReject ? 1 : 0));
    }
}
