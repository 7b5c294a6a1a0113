/*
 * Update-check reply: message and status strings, plus the update details under datas.
 */
package com.meltavan.hbhx.couple.apientity;

public class CheckAppUpdateResponseEntity {
    public String message;
    public String status;
    public CheckAppUpdateEntity datas;
}
