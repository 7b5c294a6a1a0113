/*
 * One document entry with 11 string fields, an int certType and one boolean, isCanSeal, made
 * Parcelable. The Parcel constructor and writeToParcel share a field order that differs from the
 * declaration order, and both must change together because a Parcel is read back by position.
 */
package com.meltavan.hbhx.couple.apientity;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentInfoSealerEntity implements Parcelable {


    public String     signatoryList            ;
    public String     status                   ;
    public String     launchTrueName           ;
    public String     startTime                ;
    public String     documentName             ;
    public String     documentId               ;
    public int        certType;
    public String     agentUnifyPatchId                  ;//批量盖章id
    public String     signatoryUserUuid        ;
    public String     handleByOtherUserUuid    ;
    public String     signatoryEnterpriseId    ;
    public String     launchStatus             ;
    public boolean    isCanSeal              ;

    /**
     * Creates an empty entry: strings start null, certType starts at 0 and isCanSeal starts false.
     */
    public DocumentInfoSealerEntity() {
    }

    /**
     * Reads the 11 strings starting with documentId and ending with handleByOtherUserUuid, then
     * certType as an int, then one byte for isCanSeal. This is the same sequence writeToParcel
     * writes.
     */
    protected DocumentInfoSealerEntity(Parcel in) {
        documentId = in.readString();
        documentName = in.readString();
        launchTrueName = in.readString();
        signatoryList = in.readString();
        agentUnifyPatchId = in.readString();
        startTime = in.readString();
        launchStatus = in.readString();
        status = in.readString();
        signatoryUserUuid = in.readString();
        signatoryEnterpriseId = in.readString();
        handleByOtherUserUuid = in.readString();
        certType = in.readInt();
        // Any nonzero byte reads back as true; writeToParcel writes 1 for true and 0 for false.
        isCanSeal = in.readByte() != 0;
    }

    /**
     * The platform uses this to rebuild single entries and arrays from a Parcel.
     */
    public static final Creator<DocumentInfoSealerEntity> CREATOR = new Creator<DocumentInfoSealerEntity>() {
        @Override
        public DocumentInfoSealerEntity createFromParcel(Parcel in) {
            return new DocumentInfoSealerEntity(in);
        }

        @Override
        public DocumentInfoSealerEntity[] newArray(int size) {
            return new DocumentInfoSealerEntity[size];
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
        dest.writeString(documentId);
        dest.writeString(documentName);
        dest.writeString(launchTrueName);
        dest.writeString(signatoryList);
        dest.writeString(agentUnifyPatchId);
        dest.writeString(startTime);
        dest.writeString(launchStatus);
        dest.writeString(status);
        dest.writeString(signatoryUserUuid);
        dest.writeString(signatoryEnterpriseId);
        dest.writeString(handleByOtherUserUuid);
        // certType must come after all 11 strings, where the constructor expects the int.
        dest.writeInt(certType);
        dest.writeByte((byte) (isCanSeal ? 1 : 0));
    }
}
