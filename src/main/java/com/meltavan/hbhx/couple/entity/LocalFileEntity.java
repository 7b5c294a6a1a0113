/*
 * Local file-picker entry that describes either a PDF file or a folder by name, size, path and
 * type. It implements Parcelable, so writeToParcel and the Parcel constructor serialise the four
 * fields to pass them between Android components.
 */
package com.meltavan.hbhx.couple.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 本地文件实体
 */
public class LocalFileEntity implements Parcelable {
    /**
     * These are the values for type. The no-arg constructor leaves type at 0, which equals
     * TYPE_PDF_FILE, so a folder must be built with LocalFileEntity(TYPE_FOLDER).
     */
    public static final int TYPE_PDF_FILE = 0;
    public static final int TYPE_FOLDER = 1;
    public String name;//文件名称
    public double size;//文件大小
    public String path;//文件路径
    public int type;//文件类型(0：是pdf文件   1：是文件夹)

    public LocalFileEntity(int type) {
        this.type = type;
    }

    public LocalFileEntity() {
    }

    /**
     * Each read must match the type of its write as well as the order. Reading size with readInt
     * instead of readDouble would misalign path and type.
     */
    protected LocalFileEntity(Parcel in) {
        name = in.readString();
        size = in.readDouble();
        path = in.readString();
        type = in.readInt();
    }

    public static final Creator<LocalFileEntity> CREATOR = new Creator<LocalFileEntity>() {
        @Override
        public LocalFileEntity createFromParcel(Parcel in) {
            return new LocalFileEntity(in);
        }

        @Override
        public LocalFileEntity[] newArray(int size) {
            return new LocalFileEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns zero because only strings and primitives are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order of name, size, path and type must match the Parcel constructor.
        dest.writeString(name);
        dest.writeDouble(size);
        dest.writeString(path);
        dest.writeInt(type);
    }
}
