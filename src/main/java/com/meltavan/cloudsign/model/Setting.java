/*
 * Holds tags, algorithm and template codes, file names and storage paths as static fields shared
 * by the whole app.
 */
package com.meltavan.cloudsign.model;

import android.app.Activity;
import android.util.Log;

import com.meltavan.cersmanagement.core.MeltavanCerCore;

/**
 * App-wide constants and mutable static state. cerAppPath, cerFilePath and meltavanCerCore stay
 * empty or null until CersManager.initCerManager fills them.
 */
public class Setting {

    public static final String FRAGMENT_TAG = "fragment";
    public static final String FRAGMENT_SETTING = "setting";
    public static final String FRAGMENT_CERTS = "certs";

    /**
     * Tags 1 through 19 are distinct from each other.
     */
    public static final int APPLY_TAG = 1;
    public static final int ECV_TAG = 2;
    public static final int CTC_TAG = 3;
    public static final int BACK_TAG = 4;
    public static final int CERT_APPLY_TAG = 5;
    public static final int CERT_APPLY_SUCCESS_TAG = 6;
    public static final int CERT_EXTRACT_TAG = 7;
    public static final int CERT_IMPORT_TAG = 8;
    public static final int CERT_VIEW_TAG = 9;
    public static final int CERT_UPDATE_APPLY_TAG = 10;
    public static final int CERT_UPDATE_IMPORT_TAG = 11;
    public static final int CERT_UPDATE_IMPORT_FAIL_TAG = 12;
    public static final int CERT_SIGN_CHECK_TAG = 13;
    public static final int CERT_ENC_TAG = 14;
    public static final int CERT_SYM_ENC_TAG = 15;
    public static final int CERT_DELETE_TAG = 16;
    public static final int CHANGE_PASSWORD = 17;
    public static final int LOG_BACK_TAG = 18;
    public static final int GET_ERROR_LOG = 19;
    public static final int ESK_RSA_1024 = 20;
    public static final int ESK_RSA_2048 = 21;
    public static final int ESK_SM2 = 22;
    public static final int ESK_SHA_256 = 40;
    public static final int ESK_SHA_1 = 41;
    public static final int ESK_SM3 = 42;
    /**
     * ACC_FC, ACC_AU and SDK_TEST_TAG reuse 20, 21 and 22, the same values as ESK_RSA_1024,
     * ESK_RSA_2048 and ESK_SM2, so a value alone does not show which group it came from.
     */
    public static final int ACC_FC = 20;
    public static final int ACC_AU = 21;

    public static final int SDK_TEST_TAG = 22;

    public static String identityType = "1";
    /**
     * Read once when the class loads: the cloudsign.server.url system property when set, otherwise
     * the default given here.
     */
    public static String serverUrl = System.getProperty("cloudsign.server.url", "https://203.0.113.10:9080/");// 管理后台地址

    public static String cerAppPath = "";// 根目录config配置文件存放目录
    public static String cerFilePath = "";// 证书存放路径

    /**
     * accLic is copied from assets into cerAppPath by CersManager; cerIni is read from cerFilePath
     * by FileUtil.getCerIniConfig.
     */
    public static String mainIni = "main.ini";
    public static String cerIni = "cer.ini";
    public static String accLic = "ACC_Library.lic";

    /**
     * Both request codes are 1.
     */
    public static int WRITE_EXTERNAL_STORAGE_REQUEST_CODE = 1;
    public static int REQUEST_CAMERA_ACCESS_PERMISSION = 1;

    /**
     * After CersManager.initCerManager this is the same instance that CersManager holds.
     */
    public static MeltavanCerCore meltavanCerCore = null;

    /**模板号*/
    public static String TEMPLATE_RSA1024= "240";
    public static String TEMPLATE_RSA1024_502= "502";
    public static String TEMPLATE_RSA2048= "120";
    public static String TEMPLATE_RSA2048_501= "501";
    public static String TEMPLATE_SM2= "420";
    public static String TEMPLATE_SM2_500= "500";

    //对称算法
    public static int ESK_AES_CBC = 0x21;
    public static int ESK_AES_ECB = 0x20;

    //加密标志
    public static int SYM_ENC = 1;
    public static int SYM_DEC = 0;

    //删除标志
    public static int DELETE_KEY = 1;
    public static int NOT_DELETE_KEY = 0;

    /**
     * Logs serverUrl under the tag cloudsign and returns it unchanged.
     */
    public static String getServerUrl(Activity activity) {

        String url = serverUrl;
        Log.d("cloudsign", "url："+url);
        return url;
    }
}
