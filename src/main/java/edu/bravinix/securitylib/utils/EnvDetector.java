/*
 * Collects signs that the app runs in an emulator, under a hooking framework or on a rooted or
 * virtual device. Each telephony check returns 1 on a match, 0 on no match and -1 when reading the
 * value throws, for example for a missing permission; getEmulatorFlags runs them in order and
 * packs the matches into a bit mask. detectHookFramework returns a code instead: 0 for none, or 1
 * or 2 depending on which group of package, class or library names it finds. Root and
 * virtual-machine state come from native JniUtil calls whose results are returned unchanged.
 */
package edu.bravinix.securitylib.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import edu.bravinix.securitylib.jnis.JniUtil;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

// 检查标准模拟器
public class EnvDetector {
    /**
     * Fixed values compared case-insensitively with the device's identifiers; a device matches if
     * its value equals any one entry.
     */
    private static String[] KNOWN_DEVICE_IDS = {"000000000000000"};
    private static String[] KNOWN_IMSIS = {"310260000000000"};
    private static String[] KNOWN_PHONE_NUMBERS = {"15555215554",
            "15555215556", "15555215558",
            "15555215560", "15555215562",
            "15555215564", "15555215566",
            "15555215568", "15555215570",
            "15555215572", "15555215574",
            "15555215576", "15555215578",
            "15555215580", "15555215582",
            "15555215584"};

    /**
     * Bit 0 is set when the native virtual-machine check returns above 0, and bits 1 to 4 by the
     * device id, IMSI, operator name and phone number checks; for example, matching only the IMSI
     * and phone number gives 4 | 16 = 20.
     */
    public static int getEmulatorFlags(Context context){
        int flags = 0;
        // 1.检查虚拟机环境
        flags |= JniUtil.isVirtualMachine() > 0? 1 : 0;

        // 2.检查模拟设备标识符
        switch (checkDeviceIdMatch(context)) {
            // -1 falls through to case 0, so a check that could not read its value leaves its bit
            // clear instead of failing the whole call.
            case -1:
                // 无权限访问，继续执行
            case 0:
                break;
            case 1:
                flags |= 1 << 1;
                break;
            default:
        }

        // 3.检查模拟器标识符
        switch (checkImsiMatch(context)) {
            case -1:
                // 无权限访问，继续执行
            case 0:
                break;
            case 1:
                flags |= 1 << 2;
                break;
            default:
        }
        // 4.获取网络源名称
        switch (checkOperatorName(context)) {
            case -1:
                // 无权限访问，继续执行
            case 0:
                break;
            case 1:
                flags |= 1 << 3;
                break;
            default:
        }
        // 5.获取电话号码
        switch (checkPhoneNumberMatch(context)) {
            case -1:
                // 无权限访问，继续执行
            case 0:
                break;
            case 1:
                flags |= 1 << 4;
                break;
            default:
        }
        return flags;
    }

    public static int checkDeviceIdMatch(Context context) {
        int result = 0;
        try {
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            String deviceId = tm.getDeviceId();
            // Falls back to ANDROID_ID when the telephony device id is null; if that is null too,
            // nothing matches, since equalsIgnoreCase(null) is false.
            if (tm.getDeviceId() == null) {
                deviceId = Settings.Secure.getString(context.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            }
            for (String known_deviceId : KNOWN_DEVICE_IDS) {
                if (known_deviceId.equalsIgnoreCase(deviceId)) {
                    result = 1;
                    break;
                }
            }
            if (result == 1) {
                Log.v("Result:", "Find ids: 000000000000000!");
            } else {
                Log.v("Result:", "Not Find ids: 000000000000000!");
            }
        } catch (Exception e) {
            // Any exception, such as a SecurityException without permission or a null telephony
            // service, is reported as -1.
            result = -1;
            Log.v("Result:", "Find ids: No permission!");
        }
        return result;
    }

    public static int checkImsiMatch(Context context) {
        int result = 0;
        try {
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            // IMSI number
            String imsi = tm.getSubscriberId();
            for (String known_imsi : KNOWN_IMSIS) {
                // A null IMSI compares unequal to every entry and yields 0, not -1.
                if (known_imsi.equalsIgnoreCase(imsi)) {
                    result = 1;
                    break;
                }
            }
            if (result == 1) {
                Log.v("Result:", "Find imsi ids: 310260000000000!");
            } else {
                Log.v("Result:", "Not Find imsi ids: 310260000000000!");
            }
        } catch (Exception e) {
            result = -1;
            Log.v("Result:", "Not Find imsi ids: No permission");
        }
        return result;
    }

    public static int checkOperatorName(Context context) {
        int result = 0;
        try {
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            // A null operator name throws on toLowerCase and is reported as -1; lowering the case
            // first lets any casing of "android" match.
            String operator = tm.getNetworkOperatorName().toLowerCase();
            if (operator.equals("android")) {
                result = 1;
                Log.v("Result:", "Find Emulator by OperatorName!");
            } else {
                result = 0;
                Log.v("Result:", "Not Find Emulator by OperatorName!");
            }
        } catch (Exception e) {
            result = -1;
            Log.v("Result:", "Not Find Emulator: No permission!");
        }
        return result;
    }

    public static int checkPhoneNumberMatch(Context context) {
        int result = 0;
        try {
            TelephonyManager tm = (TelephonyManager)
                    context.getSystemService(Context.TELEPHONY_SERVICE);
            // Get mobile number
            String phoneNumber = tm.getLine1Number();
            for (String number : KNOWN_PHONE_NUMBERS) {
                // A null line-1 number yields 0, since equalsIgnoreCase returns false for null.
                if (number.equalsIgnoreCase(phoneNumber)) {
                    result = 1;
                    break;
                }
            }
            if (result == 1) {
                Log.v("Result:", "Find PhoneNumber!");
            } else {
                Log.v("Result:", "Not Find PhoneNumber!");
            }
        } catch (Exception e) {
            result = -1;
            Log.v("Result:", "Find PhoneNumber: No permission!");
        }
        return result;
    }

    /**
     * Three stages run in order, and the first two return on their first hit: installed packages,
     * then the current call stack, then the files mapped into this process.
     */
    public static int detectHookFramework(Context context) {
        int flags = 0;
        // Installed hook framework detection
        PackageManager pm = context.getPackageManager();

        // 获取所有包的ApplicationInfo对象
        List<ApplicationInfo> appInfoList =
                pm.getInstalledApplications(PackageManager.GET_META_DATA);
        // This stage only shows that a framework package is installed, not that it is active in
        // this process.
        for (ApplicationInfo appInfo : appInfoList) {
            if (appInfo.packageName.equals("de.robv.android.xposed.installer")) {
                return 1;
            } else if (appInfo.packageName.equals("com.saurik.substrate")) {
                return 2;
            }
        }
        // Hook detection
        try {
            // Throwing and catching at once captures the current call stack, so the catch block
            // always runs and the remaining detection lives inside it.
            throw new Exception("2333333");
        } catch (Exception e) {
            int zygoteInitCount = 0;

            for (StackTraceElement stackTraceElement : e.getStackTrace()) {
                //Substrate hook
                if (stackTraceElement.getClassName().equals("com.android.internal.os.ZygoteInit")) {
                    // Returns 2 when ZygoteInit appears for the second time in the trace; a single
                    // occurrence is not a hit.
                    if (++zygoteInitCount == 2) {
                        return 2;
                    }
                }
                if (stackTraceElement.getClassName().equals("com.saurik.substrate.MS$2")
                        && stackTraceElement.getMethodName().equals("invoked")) {
                    return 2;
                }

                //Xposed hook
                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        && stackTraceElement.getMethodName().equals("main")) {
                    return 1;
                }
                if (stackTraceElement.getClassName().equals("de.robv.android.xposed.XposedBridge")
                        && stackTraceElement.getMethodName().equals("handleHookedMethod")) {
                    return 1;
                }
            }

            //Java hook
            try {
                Set<String> libSet = new HashSet<String>();
                // Each line of /proc/<pid>/maps describes one mapping of this process, with the
                // mapped file path as its last space-separated field.
                String mapsFilePath = "/proc/" + android.os.Process.myPid() + "/maps";
                BufferedReader reader = new BufferedReader(new FileReader(mapsFilePath));
                String line = null;
                while ((line = reader.readLine()) != null) {
                    // Only lines ending in .so or .jar are kept, taking the text after the last
                    // space as the path; the set drops paths that are mapped several times.
                    if (line.endsWith(".so") || line.endsWith(".jar")) {
                        int n = line.lastIndexOf(" ");
                        libSet.add(line.substring(n + 1));
                    }
                }

                // HashSet order is unspecified, so if names for both codes are mapped, either 1 or
                // 2 may be returned.
                for (String libName : libSet) {
                    if (libName.contains("com.saurik.substrate")) {
                        flags = 2;
                        break;
                    }
                    if (libName.contains("XposedBridge.jar")) {
                        flags = 1;
                        break;
                    }
                }
                // An exception anywhere in this block, including from close, is ignored and flags
                // keeps whatever the loop had set, so an unreadable maps file gives 0.
                reader.close();
            } catch (Exception e1) {
                // Ignore
            }
        }
        return flags;
    }

    /**
     * Both status methods return the native result unchanged; only getEmulatorFlags interprets
     * isVirtualMachine, treating values above 0 as positive.
     */
    public static int checkRootStatus() {
        return JniUtil.isRootDevice();
    }

    public static int checkVirtualMachineStatus() {
        return JniUtil.isVirtualMachine();
    }
}
