/*
 * Holds one notice's id, title, content and creation time as strings, and lets Android pass it
 * between components as a Parcelable by writing and reading the four fields through a parcel in a
 * fixed order.
 */
package com.meltavan.hbhx.couple.entity;

import android.os.Parcel;
import android.os.Parcelable;

public class NoticeEntity implements Parcelable {
    public String notice_id;
    public String notice_title;

    public String notice_content;
    public String create_time;

    /**
     * Reads the four strings in exactly the order writeToParcel writes them. Changing one order
     * without the other shifts each value into the wrong field.
     */
    protected NoticeEntity(Parcel in) {
        notice_id = in.readString();
        notice_title = in.readString();
        notice_content = in.readString();
        create_time = in.readString();
    }

    public static final Creator<NoticeEntity> CREATOR = new Creator<NoticeEntity>() {
        @Override
        public NoticeEntity createFromParcel(Parcel in) {
            return new NoticeEntity(in);
        }

        @Override
        public NoticeEntity[] newArray(int size) {
            return new NoticeEntity[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(notice_id);
        dest.writeString(notice_title);
        dest.writeString(notice_content);
        dest.writeString(create_time);
    }
}
