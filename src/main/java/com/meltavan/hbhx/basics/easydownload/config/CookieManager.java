/*
 * Keeps OkHttp cookies in memory, keyed by host alone, so a cookie's path and domain play no part
 * in lookup. Each save replaces the whole list for that host rather than merging, and every access
 * locks the map so calls from several threads stay consistent.
 */
package com.meltavan.hbhx.basics.easydownload.config;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

/**
 * Description：Cookie管理器
 */

public class CookieManager implements CookieJar {
    private final HashMap<String, List<Cookie>> cookieStore = new HashMap<>();

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        // 直接缓存 url 过来的 cookie
        synchronized (cookieStore) {
            cookieStore.put(url.host(), cookies);
        }
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> cookies;
        synchronized (cookieStore) {
            cookies = cookieStore.get(url.host());
        }
        // A host with nothing stored gets a new empty list, so OkHttp is never given null.
        return cookies != null ? cookies : new ArrayList<Cookie>();
    }

    // 清除 Cookie
    public void clear(){
        synchronized (cookieStore) {
            cookieStore.clear();
        }
    }
}
