/*
 * Seven string fields, made Parcelable so Android can pass them between components. writeToParcel
 * and the Parcel constructor must handle the fields in the same order, because a Parcel is read
 * back by position.
 */
package com.meltavan.hbhx.couple.apientity;

import android.os.Parcel;
import android.os.Parcelable;

public class CheckQRCodeEntity implements Parcelable {
    public String yuanwen;
    public String show_auths;
    public String transfer_user_name;
    public String receiver_user_name;
    public String seal_name;
    public String auth_name;
    public String auth_user_name;


    /**
     * Reads in exactly the order writeToParcel writes, with yuanwen first and auth_user_name last.
     * A new field has to be added at the same place in both methods, or every later field is
     * shifted.
     */
    protected CheckQRCodeEntity(Parcel in) {
        yuanwen = in.readString();
        show_auths = in.readString();
        transfer_user_name = in.readString();
        receiver_user_name = in.readString();
        seal_name = in.readString();
        auth_name = in.readString();
        auth_user_name = in.readString();
    }

    /**
     * The platform uses this to rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<CheckQRCodeEntity> CREATOR = new Creator<CheckQRCodeEntity>() {
        @Override
        public CheckQRCodeEntity createFromParcel(Parcel in) {
            return new CheckQRCodeEntity(in);
        }

        @Override
        public CheckQRCodeEntity[] newArray(int size) {
            return new CheckQRCodeEntity[size];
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
        dest.writeString(yuanwen);
        dest.writeString(show_auths);
        dest.writeString(transfer_user_name);
        dest.writeString(receiver_user_name);
        dest.writeString(seal_name);
        dest.writeString(auth_name);
        dest.writeString(auth_user_name);
    }
}
