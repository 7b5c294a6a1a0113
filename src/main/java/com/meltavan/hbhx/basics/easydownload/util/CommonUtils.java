/*
 * Counts CPUs by listing the entries under /sys/devices/system/cpu whose names are "cpu" followed
 * by exactly one digit, and returns 1 if listing fails.
 */
package com.meltavan.hbhx.basics.easydownload.util;

import java.io.File;
import java.io.FileFilter;
import java.util.regex.Pattern;

public class CommonUtils {
    public static int getCpuCount() {
        int cpucount = 1;
        try {
            class CpuFilter implements FileFilter {
                @Override
                public boolean accept(File pathname) {
                    // The pattern matches a single digit only, so on a 12-core device cpu10 and
                    // cpu11 are not counted and the result is 10.
                    if (Pattern.matches("cpu[0-9]", pathname.getName())) {
                        return true;
                    }
                    return false;
                }
            }
            File dir = new File("/sys/devices/system/cpu/");
            // listFiles returns null when the directory cannot be read; the .length below then
            // throws, the catch logs it, and 1 is returned. An empty listing returns 0.
            File[] files = dir.listFiles(new CpuFilter());
            cpucount = files.length;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cpucount;
    }
}
