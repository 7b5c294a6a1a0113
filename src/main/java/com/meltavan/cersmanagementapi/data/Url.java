/*
 * Resolves the integer endpoint keys used by ClientController to server-relative paths, building
 * the lookup table lazily on first use.
 */
package com.meltavan.cersmanagementapi.data;

import java.util.HashMap;
import java.util.Map;

/**
 * 路径配置
 *
 */
public class Url {

    public static final int APPLY_CERT_KEY = 1;     // 申请证书
    public static final int VIEW_STATUS_KEY = 2;    // 查看证书状态
    public static final int UPDATE_CERT_KEY = 3;    // 证书更新
    public static final int EXTRACT_CERT_KEY = 4;   // 提取证书
    public static final int DOWNLOAD_CERT_KEY = 5;  // 下载证书
    public static final int CHECK_CODE_KEY = 6;     // 校验提取码

    /**
     * Keys are "url" plus the numeric constant, e.g. "url3"; the map stays null until getUrl first
     * runs.
     */
    private static Map<String, String> URLS;

    private static void initUrls() {
        URLS = new HashMap<>();
        URLS.put("url" + APPLY_CERT_KEY, "/mcms-proxy/mobile/v1/applycert.json");
        URLS.put("url" + VIEW_STATUS_KEY, "/mcms-proxy/mobile/v1/viewstatus/application/");
        URLS.put("url" + UPDATE_CERT_KEY, "/mcms-proxy/mobile/v1/updatecert.json");
        URLS.put("url" + EXTRACT_CERT_KEY, "/mcms-proxy/mobile/v1/extractcert.json");
        URLS.put("url" + DOWNLOAD_CERT_KEY, "/mcms-proxy/mobile/v1/downcert/certificate/");
        URLS.put("url" + CHECK_CODE_KEY, "/mcms-proxy/mobile/v1/extractcode/{codeValue}/check.json");
    }

    /**
     * 获取url
     *
     * @param key key
     * @return url
     */
    public static synchronized String getUrl(int key) {
        // Because the method is synchronized, only one thread builds the map and no thread reads
        // it half-filled.
        if (URLS == null) {
            initUrls();
        }
        String urlkey = "url" + key;
        // A key without an entry, such as 0 or 7, returns null.
        return URLS.get(urlkey);
    }

}
