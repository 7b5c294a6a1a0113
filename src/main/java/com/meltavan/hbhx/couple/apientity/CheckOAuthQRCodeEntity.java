/*
 * Gson maps the JSON keys app_name, is_face_comparison and is_getposition onto camelCase fields,
 * while yuanwen keeps its own name.
 */
package com.meltavan.hbhx.couple.apientity;

import com.google.gson.annotations.SerializedName;

public class CheckOAuthQRCodeEntity {

    public String yuanwen;
    @SerializedName("app_name")
    public String appName;
    @SerializedName("is_face_comparison")
    public String isFaceComparison;
    @SerializedName("is_getposition")
    public String isGetPosition;

}
