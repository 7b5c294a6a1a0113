/*
 * Gson reads the enterprise_names JSON array into the enterpriseList field as plain strings.
 */
package com.meltavan.hbhx.couple.apientity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QueryEnterpriseListEntity {
    @SerializedName("enterprise_names")
    public List<String> enterpriseList;
}
