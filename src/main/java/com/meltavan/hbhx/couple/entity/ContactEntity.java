/*
 * Contact with id, user id, name and phone, plus a selected flag for single and multiple choice.
 * Through ISuspensionInterface it gives the side index bar a group tag: getSuspensionTag takes an
 * upper-case initial from the first character of contact_name, and isShowSuspension shows a header
 * only when that tag is non-empty.
 */
package com.meltavan.hbhx.couple.entity;

import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basicsui.superdecoration.ISuspensionInterface;
import com.meltavan.hbhx.couple.util.PinyinUtil;

import java.io.Serializable;

/**
 * 我的联系人/短信好友实体
 */
public class ContactEntity implements ISuspensionInterface, Serializable {
    public int id;
    public String contact_userid;
    public String contact_name;
    public String contact_phone;
    /*****************  单选和多选专用  ***************/
    public boolean selected;

    public ContactEntity() {
    }

    public ContactEntity(String contact_name, String contact_phone) {
        this.contact_name = contact_name;
        this.contact_phone = contact_phone;
    }


    /**
     * 以下方法是右侧索引栏专用
     */
    @Override
    public boolean isShowSuspension() {
        // This is false when the name is empty, because getFirstLetter then returns null.
        return !StringUtils.isEmpty(getSuspensionTag());
    }

    @Override
    public String getSuspensionTag() {
        return getFirstLetter();
    }

    /**
     * 根据名字提取拼音的第一个字母
     */
    private String getFirstLetter() {
        if (StringUtils.isEmpty(contact_name)) {
            return null;
        }
        char c = contact_name.charAt(0);
        // Characters from 0x4E00 to 0x9FBB go through PinyinUtil to an upper-case pinyin initial.
        // Latin letters are upper-cased directly, so "alice" gives "A".
        if (c >= 0x4E00 && c <= 0x9FBB) { // 判断是否为汉字   0x4E00-0X9FBB范围内汉字
            return PinyinUtil.getFirstPinyinLetter(String.valueOf(c)).toUpperCase();
        } else if ((c >= 'A' && c <= 'Z') || (c >= 'a' && c <= 'z')) {
            return String.valueOf(c).toUpperCase();
        }
        // Digits, symbols and other scripts all share the "#" group; for example, "1abc" gives
        // "#".
        return "#";
    }
}
