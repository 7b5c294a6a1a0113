/*
 * Models one participant record for an activity, from sign-in and sign-out times to contact and
 * company details. It can move between Android components either as a Parcelable or through Java
 * serialization. The Parcel constructor and writeToParcel must keep the same field order, and
 * CREATOR is how the platform rebuilds instances from a parcel.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ActiveContactEntity implements Parcelable, Serializable {

    public int id;
    public String signInTime;
    public String signOutTime;
    public String activityId;
    public String userName;

    public String status;
    public String startTime;
    public String updateTime;
    public String signedpdf;
    public String trueName;
    public String phoneNumber;
    public String userUuid;
    public String company;
    public String position;
    public String remark;

    public ActiveContactEntity() {
    }

    /**
     * Fills only name and phone; id stays 0 and all other fields stay null.
     */
    public ActiveContactEntity(String trueName, String phoneNumber) {
        this.trueName = trueName;
        this.phoneNumber = phoneNumber;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them: id as an int, then fourteen
     * strings. Adding a field means changing both methods together, or later values shift.
     */
    protected ActiveContactEntity(Parcel in) {
        id = in.readInt();
        signInTime = in.readString();
        signOutTime = in.readString();
        activityId = in.readString();
        userName = in.readString();
        status = in.readString();
        startTime = in.readString();
        updateTime = in.readString();
        signedpdf = in.readString();
        trueName = in.readString();
        phoneNumber = in.readString();
        userUuid = in.readString();
        company = in.readString();
        position = in.readString();
        remark = in.readString();
    }

    public static final Parcelable.Creator<ActiveContactEntity> CREATOR = new Parcelable.Creator<ActiveContactEntity>() {
        @Override
        public ActiveContactEntity createFromParcel(Parcel in) {
            return new ActiveContactEntity(in);
        }

        @Override
        public ActiveContactEntity[] newArray(int size) {
            return new ActiveContactEntity[size];
        }
    };


    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeString accepts null, so unset fields come back as null.
        parcel.writeInt(id);
        parcel.writeString(signInTime);
        parcel.writeString(signOutTime);
        parcel.writeString(activityId);
        parcel.writeString(userName);
        parcel.writeString(status);
        parcel.writeString(startTime);
        parcel.writeString(updateTime);
        parcel.writeString(signedpdf);
        parcel.writeString(trueName);
        parcel.writeString(phoneNumber);
        parcel.writeString(userUuid);
        parcel.writeString(company);
        parcel.writeString(position);
        parcel.writeString(remark);
    }
}
