/*
 * Turns a comma-separated subject string back into a name-to-value map, reversing the comma
 * escaping that CertUtils.buildSubjectDn applies.
 */
package com.meltavan.hbhx.couple.util.cert;

import java.util.HashMap;

/**
 * 证书主题解析
 */
public class SubjectInfoUtils {

    /**
     * 把 "CN=张三,T=110...,OU=1" 形式的主题拆成 名称→值；值里的逗号要写成 "\,"
     */
    public static HashMap<String, String> parseSubject(String subject) {
        HashMap<String, String> map = new HashMap<>();
        if (subject == null) {
            return map;
        }
        // The lookbehind splits only on commas not preceded by a backslash, so "CN=A\,B,OU=1"
        // gives CN→"A,B" and OU→"1".
        for (String part : subject.split("(?<!\\\\),")) {
            int index = part.indexOf('=');
            if (index > 0) {
                map.put(part.substring(0, index).trim(), part.substring(index + 1).trim().replace("\\,", ","));
            }
        }
        return map;
    }
}
