/*
 * Update details as strings: distributed version, download URL, update style, readme text and a
 * local save path.
 */
package com.meltavan.hbhx.couple.apientity;

public class CheckAppUpdateEntity {
    public String distributionversion;
    public String downloadurl;
    public String updatestyle;
    public String readme;
    public String savePath;
}
