/*
 * Parcelable handle to a file that stores only its absolute path. The File object is rebuilt on
 * each getFile call. Equality and hashing follow the path string, so two instances with the same
 * absolute path are equal. The parcel carries just that string, read back in the order it is
 * written.
 */
package com.evvilio.filepickerlibrary.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;

/**
 * 选中的文件，通过 "extra_result_selection" 返回给调用方
 */
public class EssFile implements Parcelable {

    private final String path;

    public EssFile(File file) {
        // Stored absolute so equality does not depend on the working directory. The path is not
        // canonicalised, so /a/../b and /b count as different files.
        this.path = file.getAbsolutePath();
    }

    protected EssFile(Parcel in) {
        path = in.readString();
    }

    public static final Creator<EssFile> CREATOR = new Creator<EssFile>() {
        @Override
        public EssFile createFromParcel(Parcel in) {
            return new EssFile(in);
        }

        @Override
        public EssFile[] newArray(int size) {
            return new EssFile[size];
        }
    };

    public String getName() {
        return getFile().getName();
    }

    public String getAbsolutePath() {
        return path;
    }

    public File getFile() {
        return new File(path);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof EssFile && path.equals(((EssFile) o).path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }
}
