/*
 * Places a chosen seal picture on a PDF page by page number and left/top offsets, all as strings,
 * and can cross Android component boundaries as a Parcelable. AgentSubmitDocumentParam lists it
 * under sealPositionList.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

import android.os.Parcel;
import android.os.Parcelable;

public class SealPositionParam implements Parcelable {
    public String sealPicId;
    public String sealPageNo;//印章PDF页码　(客户端传页码)
    public String sealPagePositionLeft;//印章位置，百分比左（同上）
    public String sealPagePositionTop;//印章位置，百分比高（同上）


    public SealPositionParam() {
    }

    /**
     * Reads the four strings in the order writeToParcel writes them, with the seal picture id
     * first; both sides must change together or the values will land in the wrong fields.
     */
    protected SealPositionParam(Parcel in) {
        sealPicId = in.readString();
        sealPageNo = in.readString();
        sealPagePositionLeft = in.readString();
        sealPagePositionTop = in.readString();

    }

    public static final Parcelable.Creator<SealPositionParam> CREATOR = new Parcelable.Creator<SealPositionParam>() {
        @Override
        public SealPositionParam createFromParcel(Parcel in) {
            return new SealPositionParam(in);
        }

        @Override
        public SealPositionParam[] newArray(int size) {
            return new SealPositionParam[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero, because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sealPicId);
        parcel.writeString(sealPageNo);
        parcel.writeString(sealPagePositionLeft);
        parcel.writeString(sealPagePositionTop);
    }
}
