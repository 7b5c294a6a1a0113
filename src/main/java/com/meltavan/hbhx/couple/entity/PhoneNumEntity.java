/*
 * One contact's name and phone number with a selection flag. The constructor leaves selected at
 * false, the default for a boolean field.
 */
package com.meltavan.hbhx.couple.entity;

public class PhoneNumEntity {
    /** 联系人名称 */
    public String name;
    /** 联系人手机号 */
    public String phoneNum;
    /** 是否选中 */
    public boolean selected;

    public PhoneNumEntity(String name, String phoneNum) {
        this.name = name;
        this.phoneNum = phoneNum;
    }
}
