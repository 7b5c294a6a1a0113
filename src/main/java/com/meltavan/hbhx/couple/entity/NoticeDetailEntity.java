/*
 * Notice detail with an id, content, title, creation time and creator, all strings. It implements
 * Parcelable so a notice can be passed between Android components. writeToParcel writes the five
 * fields in order, and the Parcel constructor reads them back in that same order.
 */
package com.meltavan.hbhx.couple.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公告详情
 */
public class NoticeDetailEntity implements Parcelable {
    public String notice_id;
    public String notice_content;
    public String notice_title;
    public String create_time;
    public String create_by;

    /**
     * This is the only constructor and it is protected, so code outside the package and its
     * subclasses gets instances from CREATOR rather than calling new.
     */
    protected NoticeDetailEntity(Parcel in) {
        notice_id = in.readString();
        notice_content = in.readString();
        notice_title = in.readString();
        create_time = in.readString();
        create_by = in.readString();
    }

    public static final Creator<NoticeDetailEntity> CREATOR = new Creator<NoticeDetailEntity>() {
        @Override
        public NoticeDetailEntity createFromParcel(Parcel in) {
            return new NoticeDetailEntity(in);
        }

        @Override
        public NoticeDetailEntity[] newArray(int size) {
            return new NoticeDetailEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because the parcel carries only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must mirror the constructor's read order. Swapping title and content here would silently
        // swap them on the receiving side.
        dest.writeString(notice_id);
        dest.writeString(notice_content);
        dest.writeString(notice_title);
        dest.writeString(create_time);
        dest.writeString(create_by);
    }
}
