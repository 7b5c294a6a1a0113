/*
 * Decides whether the running system is new enough from the native system version string and API
 * level, keeping the parsed numbers in fields for the getters.
 */
package edu.bravinix.securitylib.utils;

import edu.bravinix.securitylib.jnis.JniUtil;

/**
 * 检测系统版本是否低于SDK版本4.0.3,检测SDK版本是否低于15,
 * 如果支持任意一个条件,则确定系统不支持。
 * */
public class SystemVersionChecker {
    private int majorVersion;
    private int minorVersion = 0;
    private int patchVersion = 0;
    private int apiLevel = 0;

    public boolean isSupportedVersion() {
        boolean flag = false;
        String currentSystemVersion = JniUtil.getCurrentSystemVersion();
        String[] words = currentSystemVersion.split("\\.");
        // 语义化版本格式：MAJOR.MINOR.PATCH
        if (words.length != 0) {
            String api = JniUtil.getCurrentAPIVersion();
            // parseInt throws NumberFormatException for a non-numeric API level or version part,
            // e.g. the "3-rc" in "4.0.3-rc".
            apiLevel = Integer.parseInt(api);
            // Version parts are parsed only for a positive API level, and parts missing from the
            // string keep earlier values, so call isSupportedVersion before the getters and expect
            // stale minor or patch numbers when an instance is reused.
            if (apiLevel > 0) {
                majorVersion = Integer.parseInt(words[0]);

                if (words.length >= 2) {
                    minorVersion = Integer.parseInt(words[1]);
                }
                if (words.length >= 3) {
                    patchVersion = Integer.parseInt(words[2]);
                }
            }

            // Example: "4.0.2" at API 15 fails this branch, "4.0.3" at API 15 passes, and anything
            // below API 15 fails.
            if (majorVersion == 4
                    && minorVersion == 0
                    && patchVersion < 3) {
                flag = false;
            } else if (apiLevel < 15) {
                flag = false;
            } else {
                flag = true;
            }
        }
        return flag;
    }

    public int[] getVersionNumbers() {
        int[] versions = new int[3];
        versions[0] = this.majorVersion;
        versions[1] = this.minorVersion;
        versions[2] = this.patchVersion;
        return versions;
    }

    public int getApiLevel() {
        return this.apiLevel;
    }
}
