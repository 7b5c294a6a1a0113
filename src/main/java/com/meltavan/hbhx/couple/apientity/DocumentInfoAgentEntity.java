/*
 * One document entry with 13 string fields, an int role and six boolean permission flags, made
 * Parcelable. The Parcel constructor and writeToParcel share a field order that differs from the
 * declaration order. Both methods must change together, because a Parcel is read back by position
 * and does not match fields by name.
 */
package com.meltavan.hbhx.couple.apientity;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentInfoAgentEntity implements Parcelable {

    public String     documentName             ;
    public String     laughMan                 ;
    public String     isAssignPosition         ;
    public String     handleByOtherUserUuid    ;
    /**
     * Held as one string, not as a list, so it is parcelled with writeString like the other text
     * fields.
     */
    public String     signatoryList            ;
    public String     status                   ;
    public String     startTime                ;
    public String     documentId               ;
    public String     userUuid                 ;
    public String     id                       ;
    public String     agentUnifyPatchId                  ;//批量盖章id
    public String     signatoryUserUuid        ;
    public String     signatoryEnterpriseId    ;
    public int        role;
    public boolean    isCanDetail              ;
    public boolean    isRevokeSeal             ;
    public boolean    isCanSubmit              ;
    public boolean    isCanReject              ;
    public boolean    isCanRepeatSubmit        ;
    public boolean    isCanDownLoad;

    /**
     * Creates an empty entry: strings start null, role starts at 0 and every flag starts false.
     */
    public DocumentInfoAgentEntity() {
    }

    /**
     * Reads the 13 strings starting with id and ending with handleByOtherUserUuid, then the int
     * role, then six bytes. This is the same sequence writeToParcel writes.
     */
    protected DocumentInfoAgentEntity(Parcel in) {
        id = in.readString();
        documentName = in.readString();
        userUuid = in.readString();
        documentId = in.readString();
        laughMan = in.readString();
        signatoryList = in.readString();
        status = in.readString();
        startTime = in.readString();
        agentUnifyPatchId = in.readString();
        signatoryUserUuid = in.readString();
        signatoryEnterpriseId = in.readString();
        isAssignPosition = in.readString();
        handleByOtherUserUuid = in.readString();
        // role sits between the strings and the flags, so reading it as anything but an int would
        // shift every field after it.
        role = in.readInt();
        // Each flag travels as one byte. Any nonzero byte reads back as true, so the 1 written for
        // true gives true and 0 gives false.
        isCanDetail = in.readByte() != 0;
        isRevokeSeal = in.readByte() != 0;
        isCanSubmit = in.readByte() != 0;
        isCanReject = in.readByte() != 0;
        isCanRepeatSubmit = in.readByte() != 0;
        isCanDownLoad = in.readByte() != 0;
    }

    /**
     * The platform uses this to rebuild single entries and arrays from a Parcel.
     */
    public static final Creator<DocumentInfoAgentEntity> CREATOR = new Creator<DocumentInfoAgentEntity>() {
        @Override
        public DocumentInfoAgentEntity createFromParcel(Parcel in) {
            return new DocumentInfoAgentEntity(in);
        }

        @Override
        public DocumentInfoAgentEntity[] newArray(int size) {
            return new DocumentInfoAgentEntity[size];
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
        dest.writeString(documentId);
        dest.writeString(laughMan);
        dest.writeString(signatoryList);
        dest.writeString(status);
        dest.writeString(startTime);
        dest.writeString(agentUnifyPatchId);
        dest.writeString(signatoryUserUuid);
        dest.writeString(signatoryEnterpriseId);
        dest.writeString(isAssignPosition);
        dest.writeString(handleByOtherUserUuid);
        dest.writeInt(role);
        // Writes 1 for true and 0 for false, the bytes the constructor compares against 0.
        dest.writeByte((byte) (isCanDetail ? 1 : 0));
        dest.writeByte((byte) (isRevokeSeal ? 1 : 0));
        dest.writeByte((byte) (isCanSubmit ? 1 : 0));
        dest.writeByte((byte) (isCanReject ? 1 : 0));
        dest.writeByte((byte) (isCanRepeatSubmit ? 1 : 0));
        dest.writeByte((byte) (isCanDownLoad ? 1 : 0));
    }
}
