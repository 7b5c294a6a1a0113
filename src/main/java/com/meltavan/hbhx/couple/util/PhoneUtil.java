/*
 * Checks that a string is a mainland mobile number and lists every phone entry in the device
 * contacts.
 */
package com.meltavan.hbhx.couple.util;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract;

import com.meltavan.hbhx.couple.entity.ContactEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 手机号校验，读取手机通讯录
 */
public class PhoneUtil {

    /** 大陆手机号：1开头的11位数字，第二位3-9 */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    private Context context;

    public PhoneUtil(Context context) {
        this.context = context;
    }

    /**
     * Digits only: 13812345678 passes, 12812345678 fails on the second digit, and "138 1234 5678"
     * or "+8613812345678" fail too.
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }

    /**
     * 通讯录里的全部联系人电话（姓名，号码）
     */
    public List<ContactEntity> getContacts() {
        List<ContactEntity> contacts = new ArrayList<>();
        // No selection means every phone row, so a contact with two numbers yields two entries;
        // reading requires the READ_CONTACTS permission.
        Cursor cursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME, ContactsContract.CommonDataKinds.Phone.NUMBER},
                null, null, null);
        if (cursor == null) {
            return contacts;
        }
        try {
            while (cursor.moveToNext()) {
                // Indexes 0 and 1 follow the projection: name, then number.
                contacts.add(new ContactEntity(cursor.getString(0), cursor.getString(1)));
            }
        } finally {
            cursor.close();
        }
        return contacts;
    }
}
