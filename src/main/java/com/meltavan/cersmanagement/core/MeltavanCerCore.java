/*
 * Exposes native certificate, key, envelope and file operations as synchronized Java methods on
 * one Activity-bound object. The static block loads both native libraries when the class
 * initialises, before any native method can run. The cloud methods first require INTERNET
 * permission and return -100 (or a message string) when it is missing. They then pass mode 1 to
 * native code if READ_PHONE_STATE is granted and mode 0 otherwise. Native JSON strings are mapped
 * onto ResultFormat through GsonUtil.fromJson, while other calls return raw int, long or String
 * codes.
 */
package com.meltavan.cersmanagement.core;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meltavan.cersmanagementapi.util.GsonUtil;

public class MeltavanCerCore {
    static {
        // SZCommon is loaded before SEFBaseAPI. If either library cannot be found,
        // UnsatisfiedLinkError is thrown during class initialisation and no instance can be
        // created.
        System.loadLibrary("SZCommon");
        System.out.println("Loading SZCommon dll");
        System.loadLibrary("SEFBaseAPI");
        System.out.println("Loaded SEFBaseAPI dll");
    }
    /**
     * Used only for permission checks and the permission request, and it keeps the Activity
     * referenced for as long as this object lives.
     */
    private Activity context;
    public MeltavanCerCore(Activity context) {
        this.context = context;
        // The request is asynchronous and uses request code 1. The constructor returns before the
        // user answers, so calls made soon after can still see the permission denied and use mode
        // 0. The answer arrives through the Activity's onRequestPermissionsResult.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(context, new String[]{Manifest.permission.READ_PHONE_STATE}, 1);
        }
    }
    /*
    初始化SDK
    */
    public synchronized int InitSDK(String StrSDKInitInfo) {
        Log.i("API test", "InitSDK");
        // Returns the native status code unchanged. FormatError can turn such a code into text.
        return SMCInitSDK(StrSDKInitInfo);
    }
    /*
    获取SDK信息
    */
    public synchronized String getSDKInfo() {
        Log.i("API test", "GetSDKInfo");
        return SMCGetSDKInfo();
    }
    /*
    清理SDK
    */
    public synchronized int SDKClear() {
        Log.i("API test", "SDKClear");
        // The native status code is returned as is, and no Java-side state is reset here.
        return SMCSDKClear();
    }
    /*
    将API接口返回的代码解释为文字说明
    */
    public synchronized String FormatError(int code_) {
        Log.i("API test", "SDKClear");
        return SMCFormatError(code_);
    }
    /*
    获取设备ID（SE解锁）
    */
    public synchronized String getDeviceID() {
        Log.i("API test", "getDeviceID");

        // Without INTERNET this returns a fixed message string instead of an ID, so callers cannot
        // tell the two apart by type.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED){
            return "没有获取设备ID的权限";
        }
        // Mode 0 means READ_PHONE_STATE is denied and 1 means it is granted. The cloud methods
        // below repeat the same choice.
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            return SMCGetDeviceID(0);
        }else{
            return SMCGetDeviceID(1);
        }
    }

    /*
    生成云密钥对
    */
    public synchronized ResultFormat genCloudKeyPair(int keyType, int keyLen, String keyName, String subject, String pin) {
        String result = "";
        Log.i("API test", "GenCloudKeyPair");
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED){
            // This ResultFormat is built locally with code -100 and never reaches native code.
            return new ResultFormat(-100, "没有Intenet权限");
        }
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            result = SMCGenCloudKeyPair(0, keyType, keyLen, keyName, subject, pin);
        }else{
            result = SMCGenCloudKeyPair(1, keyType, keyLen, keyName, subject, pin);
        }
        // The native call returns JSON text, and GsonUtil.fromJson maps its fields onto
        // ResultFormat.
        return GsonUtil.fromJson(result, ResultFormat.class);
    }
    /*
    云密钥对签名
    */
    public synchronized ResultFormat cloudKeyPairSign(String keyType, String message, int alg, String pin) {
        String result = "";
        Log.i("API test", "CloudKeyPairSign");
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED){
            return new ResultFormat(-100, "没有Intenet权限");
        }
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            result = SMCCloudKeyPairSign(0, keyType, alg, pin, message);
        }else{
            result = SMCCloudKeyPairSign(1, keyType, alg, pin, message);
        }
        // Same permission gate, mode choice and JSON mapping as genCloudKeyPair. Note that the
        // native argument order puts pin before message.
        return GsonUtil.fromJson(result, ResultFormat.class);
    }

    /*
    生成云证书请求
    */
    public synchronized ResultFormat genCloudCertRequest(String subject, String keyName, int certType, String pin) {
        String result = "";
        Log.i("API test", "GenCloudCertRequest");
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED){
            return new ResultFormat(-100, "没有Intenet权限");
        }
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            result = SMCGenCloudCertRequest(0, subject, keyName, certType, pin);
        }else{
            result = SMCGenCloudCertRequest(1, subject, keyName, certType, pin);
        }
        // The certType argument fills the native keyType parameter.
        return GsonUtil.fromJson(result, ResultFormat.class);
    }

    /*
    写入云证书
    */
    public synchronized ResultFormat importCloudCert(String id, int certType) {
        String result = "";
        Log.i("API test", "ImportCloudCert");
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED){
            return new ResultFormat(-100, "没有Intenet权限");
        }
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            result = SMCImportCloudCert(0, id, certType);
        }else{
            result = SMCImportCloudCert(1, id, certType);
        }
        // Same gate and mode rule as the other cloud calls, with the id passed as the native
        // certInfo argument.
        return GsonUtil.fromJson(result, ResultFormat.class);
    }

    /*
        获取云密钥密钥名称
    */
    public synchronized ResultFormat getCloudKeyID(String certHandle) {
        String result = "";
        Log.i("API test", "CloudCertEnum");
        // Unlike the other cloud methods, there is no permission check or mode argument, and the
        // native result is mapped directly.
        result = SMCGetCloudKeyID(certHandle);
        return GsonUtil.fromJson(result, ResultFormat.class);
    }

    /*
    云证书列表
    */
    public synchronized ResultFormat cloudCertEnum() {
        String result = "";
        result = SMCCloudCertEnum();
        JsonParser jsonParser = new JsonParser();
        // The cast assumes the native text is a JSON object. A missing retCode or Msg makes get
        // return null, so the chained call throws NullPointerException. A Msg that is not an
        // object makes getAsJsonObject throw IllegalStateException. Msg is then serialised back to
        // compact JSON text to become the message.
        JsonObject retResult = (JsonObject)jsonParser.parse(result);
        int retCode = retResult.get("retCode").getAsInt();
        JsonObject retMessage = retResult.get("Msg").getAsJsonObject();
        return new ResultFormat(retCode, retMessage.toString());
    }
    /*
    修改云密钥PIN码
    */
    public synchronized long changeCloudKeyPin(String id, String oldPin, String newPin) {
        Log.i("API test", "changeCloudKeyPin");
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED){
            // Returns -100 as a long without calling native code. Otherwise it returns the native
            // error code.
            return -100;
        }
        long err = 0;
        if(ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED){
            err = SMCChangeCloudKeyPin(0, id, oldPin, newPin);
        }else{
            err = SMCChangeCloudKeyPin(1, id, oldPin, newPin);
        }
        return err;
    }

    /*
    生成本地对称密钥
    */
    public synchronized ResultFormat genSymKey(int keyType, int keyLen) {
        Log.d("devtest", "genSymKey()----keyType=" + keyType + ", keyLen=" + keyLen);
        // Local key operations from here down skip all permission checks and pass arguments
        // straight to native code.
        return GsonUtil.fromJson(SMCGenSymKey(keyType, keyLen), ResultFormat.class);
    }
    /*
    生成内存对称密钥
    */
    public synchronized ResultFormat genExSymKey(int keyType, int keyLen) {
        Log.d("devtest", "genSymKey()----keyType=" + keyType + ", keyLen=" + keyLen);
        // Handled like genSymKey, but through the native call for in-memory keys, and the JSON
        // result is mapped the same way.
        return GsonUtil.fromJson(SMCGenExSymKey(keyType, keyLen), ResultFormat.class);
    }

    /*
    数据摘要运算
    */
    public synchronized ResultFormat digestDataByAlg(int alg, String data) {
        Log.d("API test", "digestDataByAlg");
        return GsonUtil.fromJson(SMCDigestDatabyAlg(alg, data), ResultFormat.class);
    }

    /*
    验证用户证书链
    */
    public synchronized int verifyUserCertLink(char certTrustNo, String certHandle, boolean isCheckLinked, boolean isCheckDateTime) {
        Log.i("API test", "VerifyUserCertLink");
        // The char and both boolean flags are passed through untouched, and the native int status
        // is returned raw.
        return SMCVerifyUserCertLink(certTrustNo, certHandle, isCheckLinked, isCheckDateTime);
    }

    /*
    用外部证书加密
    */
    public synchronized ResultFormat exCertEncrypt(String certId, String data) {
        Log.i("API test", "ExCertEncrypt");
        return GsonUtil.fromJson(SMCExCertEncrypt(certId, data), ResultFormat.class);
    }

    /*
    用外部证书验签
    */
    public synchronized long exCertVerify(String certId, String data, String signature) {
        Log.i("API test", "ExCertVerify");
        // The native long result is returned without mapping, so the caller interprets the code.
        return SMCExCertVerify(certId, data, signature);
    }

    /*
    删除用户证书
    */
    public synchronized long deleteCert(String certId, int isDeleteKey) {
        Log.i("API test", "deleteCert handleCert " + certId);
        Log.i("API test", "deleteCert isDelKey " + isDeleteKey);
        // isDeleteKey is an int flag forwarded as is. Both arguments are logged before the call.
        return SMCDeleteCert(certId, isDeleteKey);
    }

    /*
    导出证书内容
    */
    public synchronized ResultFormat exportCert(String certId) {
        Log.i("API test", "exportCert handleCert " + certId);
        return GsonUtil.fromJson(SMCExportCert(certId), ResultFormat.class);
    }

    /*
    导出公钥
    */
    public synchronized ResultFormat exportPubKey(String keyId) {
        return GsonUtil.fromJson(SMCExportPubkey(keyId), ResultFormat.class);
    }

    /*
    根据用户证书获取密钥
    */
    public synchronized ResultFormat getKeyPairByCert(String certId) {
        Log.i("API test", "getKeyPairByCert handleCert " + certId);
        // retId holds the whole native JSON text, which is logged before it is mapped onto
        // ResultFormat.
        String retId = SMCGetKeyPairbyCert(certId);
        Log.i("API test", "--------handleKey " + retId);
        return GsonUtil.fromJson(retId, ResultFormat.class);
    }

    /*
    用密钥验签
    */
    public synchronized long verifyKeyPair(String keyId, int alg, String data, String signature) {
        // alg is forwarded as the native flag argument, and the long result is the raw native
        // code.
        return SMCKeyPairVerify(keyId, alg, data, signature);
    }

    /*
    用密钥加密
    */
    public synchronized ResultFormat keyPairEncrypt(String keyId, String data) {
        // The native JSON result is mapped onto ResultFormat like the other key operations.
        return GsonUtil.fromJson(SMCKeyPairEncrypt(keyId, data), ResultFormat.class);
    }

    /*
    对称分组加密
    */
    public synchronized ResultFormat symEncDec(String keyId, int encFlag, int algId, String iv, String data) {
        Log.d("devtest", "exSymEncDec()-----enc="+encFlag+", symAlg="+algId);
        // Shares its signature with exSymEncDec and differs only in the native entry point it
        // calls.
        return GsonUtil.fromJson(SMCSymKeyEncDec(keyId, encFlag, algId, iv, data), ResultFormat.class);
    }
    /*
    外部密钥对称分组加密
    */
    public synchronized ResultFormat exSymEncDec(String keyId, int encFlag, int algId, String iv, String data) {
        Log.d("devtest", "exSymEncDec()-----enc="+encFlag+", symAlg="+algId);
        // The external-key variant takes the same arguments, and its JSON result is mapped the
        // same way.
        return GsonUtil.fromJson(SMCExSymKeyEncDec(keyId, encFlag, algId, iv, data), ResultFormat.class);
    }

    /*
    设置文件相对路径
    */
    public synchronized long setFilePath(String path) {
        Log.i("API test", "setFilePath filePath " + path);
        // Returns the native code and keeps no Java-side copy of the path.
        return SMCSetFilePath(path);
    }

    /*
    设置文件绝对路径
    */
    public synchronized long setAppPath(String path) {
        Log.i("API test", "setAppPath appPath " + path);
        // As with setFilePath, only the native layer stores the path.
        return SMCSetAppPath(path);
    }

    /*
    数字信封打包
    */
    public synchronized ResultFormat packEnveloped(String recipientCertId, String data, String signCertId) {
        // Both certificate ids and the data go straight to native code, and the JSON result is
        // mapped onto ResultFormat.
        return GsonUtil.fromJson(SMCPackEnveloped(recipientCertId, data, signCertId), ResultFormat.class);
    }

    /*
    解开数字信封
    */
    public synchronized ResultFormat unPackEnveloped(String envelopedId, String certId) {
        // The native JSON result is mapped the same way as packEnveloped.
        return GsonUtil.fromJson(SMCUnPackEnveloped(envelopedId, certId), ResultFormat.class);
    }

    /*
    创建文件
    */
    public synchronized long createFile(int fileType, int fileFlag, String fileName) {
        // The file methods from here on return raw native results: long codes, or strings that are
        // not mapped onto ResultFormat.
        return SMCCreateFile(fileType, fileFlag, fileName);
    }

    /*
    枚举文件
    */
    public synchronized String enumFile() {
        // The native listing string is returned as is, with no JSON parsing on the Java side.
        return SMCEnumFile();
    }

    /*
    写文件
    */
    public synchronized long writeFile(String fileId, String content) {
        // Returns the native long code for the write.
        return SMCWriteFile(fileId, content);
    }

    /*
    读文件
    */
    public synchronized String readFile(String fileId) {
        // The file content string comes back unparsed from native code.
        return SMCReadFile(fileId);
    }

    /*
    删除普通文件
    */
    public synchronized long deleteFile(String fileId) {
        // Removes an ordinary file through its own native entry point.
        return SMCDeleteFile(fileId);
    }

    /*
    删除私密文件
    */
    public synchronized long deleteSecFile(String fileId) {
        // Secret files have a separate native delete call and must not be removed through
        // deleteFile.
        return SMCDeleteSecFile(fileId);
    }

    /*
    初始化SDK
    */
    private native int SMCInitSDK(String StrSDKInitInfo);

    /*
    获取SDK信息
    */
    private native String SMCGetSDKInfo();

    /*
    清理SDK
    */
    private native int SMCSDKClear();

    /*
    将API接口返回的代码解释为文字说明
    */
    private native String SMCFormatError(int iCode_);

    /*
    获取设备ID（SE解锁）
    */
    private native String SMCGetDeviceID(int type);

    /*
    生成云密钥对
    */
    private native String SMCGenCloudKeyPair(int mode, int keyType, int bits, String keyName, String subject, String pin);

    /*
    云密钥对签名
    */
    private native String SMCCloudKeyPairSign(int mode, String keyId, int alg, String pin, String message);

    /*
    生成云证书请求
    */
    private native String SMCGenCloudCertRequest(int mode, String subject, String keyName, int keyType, String pin);

    /*
    保存云证书
    */
    private native String SMCImportCloudCert(int mode, String certInfo, int certType);

    /*
    获取云密钥名称
    */
    private native String SMCGetCloudKeyID(String certHandle);

    /*
    云证书枚举
    */
    private native String SMCCloudCertEnum();

    /*
    修改云密钥PIN码
    */
    private native long SMCChangeCloudKeyPin(int mode, String keyId, String oldPin, String newPin);

    /*
    生成本地对称密钥
    */
    private native String SMCGenSymKey(int keyType, int keyLen);
    /**
     * Native counterpart of genExSymKey, which maps the JSON text returned here onto ResultFormat.
     */
    private native String SMCGenExSymKey(int keyType, int keyLen);

    /*
    摘要杂凑运算
    */
    private native String SMCDigestDatabyAlg (int alg, String data);

    /*
    验证用户证书链
    */
    private native int SMCVerifyUserCertLink (char certTrustNo, String certId, boolean isCheckLinked, boolean isCheckDateTime);

    /*
    用外部证书加密
    */
    private native String SMCExCertEncrypt (String certId, String data);

    /*
    用外部证书验签
    */
    private native long SMCExCertVerify(String certId, String publicKey, String InData);

    /*
    删除用户证书
    */
    private native long SMCDeleteCert(String certId, int isDeleteKey);

    /*
    导出证书内容
    */
    private native String SMCExportCert(String certId);

    /*
    导出公钥
    */
    private native String SMCExportPubkey(String keyId);

    /*
    根据用户证书获取密钥
    */
    private native String SMCGetKeyPairbyCert(String certId);

    /*
    用密钥验签
    */
    private native long SMCKeyPairVerify(String keyId, int flag, String inData_, String signedData);

    /*
    用密钥加密
    */
    private native String SMCKeyPairEncrypt(String keyId, String inData);

    /*
    对称分组加密
    */
    private native String SMCSymKeyEncDec(String keyId, int enc, int symAlg, String iv, String data);

    /*
    外部密钥对称分组加密
    */
    private native String SMCExSymKeyEncDec(String keyId, int enc, int symAlg, String iv, String data);

    /*
    设置文件相对路径
    */
    private native long SMCSetFilePath(String path);

    /*
    设置文件绝对路径
    */
    private native long SMCSetAppPath(String path);

    /*
    数字信封打包
    */
    private native String SMCPackEnveloped(String recipientCertID, String plainData, String signerCertID);

    /*
    解开数字信封
    */
    private native String SMCUnPackEnveloped(String envelopData, String keyId);

    /*
    创建文件
    */
    private native long SMCCreateFile(int fType, int fFlag, String fName);

    /*
    枚举文件列表
    */
    private native String SMCEnumFile();

    /*
    写文件
    */
    private native long SMCWriteFile(String fileId, String content);

    /*
    读文件
    */
    private native String SMCReadFile(String fileId);

    /*
    删除文件（普通文件）
    */
    private native long SMCDeleteFile(String fileId);

    /*
    删除文件（私密文件）
    */
    private native long SMCDeleteSecFile(String fileId);
}
