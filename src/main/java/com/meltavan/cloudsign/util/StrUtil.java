/*
 * Pulls single attributes out of a certificate subject string made of comma-separated key=value
 * pairs: parseUser returns the CN value and parseIdentityCode the T value. Both split on commas
 * and then on equals signs, and write every pair into one shared map, so a repeated key keeps its
 * last value.
 */
package com.meltavan.cloudsign.util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StrUtil {

    public static String parseUser(String dn) {
        // 根据数字证书原文获取各属性
        String userName = null;
        if (dn != null) {
            List<Map<String, String>> li = new ArrayList<Map<String, String>>();
            Map<String, String> m = new HashMap<String, String>();
            // Separators written as ", " are reduced to "," before the split on ",".
            dn = dn.replace(", ", ",");
            // For example "CN=abc, T=123" becomes "CN=abc,T=123" and splits into "CN=abc" and
            // "T=123", so parseUser gives "abc" and parseIdentityCode gives "123".
            String[] keyValuePairs = dn.split("\\,");
            for (int j = 0; j < keyValuePairs.length; j++) {
                String[] singleDn = keyValuePairs[j].split("\\=");
                // A pair such as "X" or "X=" splits to one piece, since split drops trailing empty
                // strings, and maps to an empty value; a value holding another "=" keeps only the
                // text before it.
                if (singleDn.length < 2) {
                    m.put(singleDn[0], "");
                } else {
                    m.put(singleDn[0], singleDn[1]);
                }
                // The same map is added once per pair, so the loop below reads that one map
                // repeatedly and ends with its CN value, or "" when there is none; a null dn
                // returns null.
                li.add(m);
            }
            userName = "";
            for (Map<String, String> map : li) {
                if (map.get("CN") != null) {
                    userName = "" + map.get("CN");
                } else {
                    userName = "";
                }
            }
        }
        return userName;
    }

    /**
     * Unlike parseUser, this needs a non-null dn, and every pair must have a value after "=", or
     * the index into singleDn throws.
     */
    public static String parseIdentityCode(String dn) {
        // 根据数字证书原文获取各属性
        List<Map<String, String>> li = new ArrayList<Map<String, String>>();
        Map<String, String> m = new HashMap<String, String>();
        dn = dn.replace(", ", ",");
        String[] keyValuePairs = dn.split("\\,");
        for (int j = 0; j < keyValuePairs.length; j++) {
            String[] singleDn = keyValuePairs[j].split("\\=");
            m.put(singleDn[0], singleDn[1]);
            li.add(m);
        }
        String identityCode = "";
        for (Map<String, String> map : li) {
            if (map.get("T") != null) {
                identityCode = "" + map.get("T");
            } else {
                identityCode = "";
            }
        }
        return identityCode;
    }

}
