/*
 * Places a date stamp on a PDF page by page number and left/top offsets, all kept as strings, and
 * can be passed between Android components as a Parcelable.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

import android.os.Parcel;
import android.os.Parcelable;

public class DatePositionParam implements Parcelable {

    public String datePageNo;//日期PDF页码
    public String datePagePositionLeft;//日期位置，百分比左（同上）
    public String datePagePositionTop;//日期位置，百分比高（同上）

    public DatePositionParam() {
    }

    /**
     * Reads the three strings in the same order that writeToParcel writes them; reordering either
     * side would swap the page and the coordinates.
     */
    protected DatePositionParam(Parcel in) {
        datePageNo = in.readString();
        datePagePositionLeft = in.readString();
        datePagePositionTop = in.readString();

    }

    public static final Parcelable.Creator<DatePositionParam> CREATOR = new Parcelable.Creator<DatePositionParam>() {
        @Override
        public DatePositionParam createFromParcel(Parcel in) {
            return new DatePositionParam(in);
        }

        @Override
        public DatePositionParam[] newArray(int size) {
            return new DatePositionParam[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are inside.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(datePageNo);
        parcel.writeString(datePagePositionLeft);
        parcel.writeString(datePagePositionTop);
    }
}
