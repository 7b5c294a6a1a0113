/*
 * Wraps one MeltavanCerCore instance in a lazily created singleton and runs its cloud key and
 * certificate calls on worker threads. initCerManager must run first: it builds the core from an
 * Activity and stores the core and two storage paths in Setting. initCer then creates the
 * certificate folder, gives the core both folders, refreshes the license file from assets and
 * initializes the SDK. Each asynchronous method starts a thread, calls the core and posts the
 * result through handler to the listener passed in, so listeners run on the thread that owns
 * handler's Looper.
 */
package com.meltavan.cloudsign;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.meltavan.cersmanagement.core.MeltavanCerCore;
import com.meltavan.cersmanagement.core.ResultFormat;
import com.meltavan.cloudsign.model.Setting;
import com.meltavan.cloudsign.util.FileUtil;
import com.meltavan.hbhx.basics.util.encrypt.MD5Util;

import java.io.File;

public class CersManager {
    @SuppressLint("StaticFieldLeak")
    private volatile static CersManager mInstance;
    /**
     * Passed unchanged to InitSDK at the end of initCerFilePath.
     */
    private static String strSrvrAddr = "gfdhfgjj";
    /**
     * Null until initCerManager runs; setFilePath is the only method here that checks it before
     * use.
     */
    private MeltavanCerCore meltavanCerCore;
    /**
     * Used to open assets when the license file is hashed or copied.
     */
    private Context context;

    /**
     * Private, so instances come only from getInstance.
     */
    private CersManager() {
    }

    /**
     * Call this before initCer or any SDK call, because meltavanCerCore stays null until then. The
     * context is cast to Activity, so any other kind of Context throws ClassCastException.
     */
    public void initCerManager(Context context){
        this.context = context;
        meltavanCerCore = new MeltavanCerCore((Activity) context);
        // Published in Setting so static code can reach this same core.
        Setting.meltavanCerCore = meltavanCerCore;
        // getExternalFilesDir returns null when shared storage is unavailable, and getPath then
        // throws NullPointerException.
        Setting.cerAppPath = context.getApplicationContext().getExternalFilesDir(null).getPath();
        // A meltavanCerts subfolder of cerAppPath; it is only created later, by configFileExists
        // during initCer.
        Setting.cerFilePath = context.getApplicationContext().getExternalFilesDir(null).getPath() + "/meltavanCerts";
    }

    /**
     * The outer check skips the lock once the instance exists; the inner check stops two threads
     * that both saw null from building two instances. Building the instance also creates handler,
     * and the no-argument Handler constructor throws on a thread without a Looper.
     */
    public static CersManager getInstance() {
        if (mInstance == null) {
            synchronized (CersManager.class) {
                if (mInstance == null) {
                    mInstance = new CersManager();
                }
            }
        }
        return mInstance;
    }

    public MeltavanCerCore getMeltavanCerCore(){
        return meltavanCerCore;
    }

    /**
     * Reads the paths and core set by initCerManager; creates the folder, passes the app path with
     * a trailing slash, then finishes in initCerFilePath.
     */
    public void initCer(){
        configFileExists();
        meltavanCerCore.setAppPath(Setting.cerAppPath +"/");
        initCerFilePath();
    }

    /**
     * Delegates to the core to turn a numeric return code into text.
     */
    public String FormatError(int lRet){
        return meltavanCerCore.FormatError(lRet);
    }

    //证书目录不存在时创建
    private void configFileExists(){
        File file = new File(Setting.cerFilePath);
        if(!file.exists()){
            // mkdirs also creates missing parent folders; its boolean result is not checked.
            file.mkdirs();
        }
    }

    //初始化操作
    private void initCerFilePath(){
        meltavanCerCore.setFilePath(Setting.cerFilePath+"/");
        //检查授权文件是否存在，与assets中的不一致时重新复制
        File lincFile = new File(Setting.cerAppPath + File.separator + Setting.accLic);
        if(!lincFile.exists()){
            FileUtil.copyConfigFile(context, Setting.accLic, Setting.cerAppPath);
        }else{
            // When the file exists, its MD5 is compared with the MD5 of the asset of the same
            // name; any difference deletes it and copies the asset again, so the disk copy matches
            // the asset.
            String md5 = MD5Util.getFileMD5(lincFile);
            String lincFileMd5 = MD5Util.getAssetFileMD5(context, Setting.accLic);
            if(!md5.equals(lincFileMd5)){
                com.meltavan.hbhx.basics.util.file.FileUtil.deleteFile(lincFile);
                FileUtil.copyConfigFile(context, Setting.accLic, Setting.cerAppPath);
            }
        }
        //初始化SDK
        meltavanCerCore.InitSDK(strSrvrAddr);
    }

    public interface HttpsCallbackListener {
        void onFinish(ResultFormat response);
    }
    /**
     * Overwritten by each ResultFormat method with that caller's listener; only handleMessage
     * reads it, for what == SUCCESS.
     */
    private HttpsCallbackListener httpsCallbackListener;
    /**
     * Message code 1 marks ResultFormat results; SUCCESS_STRING (2) marks string results.
     */
    private final int SUCCESS = 1;
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // Code 1 casts obj to ResultFormat for httpsCallbackListener, code 2 casts it to
            // String for httpsCallbackStringListener; other codes and null listeners are ignored.
            switch (msg.what) {
                case SUCCESS:
                    if(httpsCallbackListener!=null){
                        httpsCallbackListener.onFinish((ResultFormat) msg.obj);
                    }
                    break;
                case SUCCESS_STRING:
                    if(httpsCallbackStringListener!=null){
                        httpsCallbackStringListener.onFinish((String) msg.obj);
                    }
                    break;
            }
        }
    };

    /**
     * Delivers through handleMessage, so it reaches whichever listener the field holds at delivery
     * time.
     */
    private void sendMessage(ResultFormat resultFormat){
        Message message = new Message();
        message.obj = resultFormat;
        message.what = SUCCESS;
        handler.sendMessage(message);
    }

    /**
     * The Runnable captures this call's listener and result, so delivery is unaffected when a
     * later call replaces the listener field; a null listener drops the result.
     */
    private void postResult(final HttpsCallbackListener listener, final ResultFormat resultFormat){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(listener!=null){
                    listener.onFinish(resultFormat);
                }
            }
        });
    }

    /**
     * String results here are a long return code turned into decimal text.
     */
    public interface HttpsCallbackStringListener {
        void onFinish(String response);
    }
    private HttpsCallbackStringListener httpsCallbackStringListener;
    private final int SUCCESS_STRING = 2;
    /**
     * Same as sendMessage, but tagged SUCCESS_STRING for the string listener.
     */
    private void sendStringMessage(String resultFormat){
        Message message = new Message();
        message.obj = resultFormat;
        message.what = SUCCESS_STRING;
        handler.sendMessage(message);
    }

    /**
     * Captures the listener per call, like postResult.
     */
    private void postStringResult(final HttpsCallbackStringListener listener, final String result){
        handler.post(new Runnable() {
            @Override
            public void run() {
                if(listener!=null){
                    listener.onFinish(result);
                }
            }
        });
    }

    public void genCloudKeyPair(final int algNid, final int bits, final String jkeyPin, final String jUserInfo, final String appId, final HttpsCallbackListener listener){
        // Each call posts its result to the listener passed with that call, so overlapping calls
        // do not mix up their results.
        httpsCallbackListener = listener;
        // A new thread per call; there is no pooling or cancellation.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // All five arguments go to the core unchanged.
                ResultFormat resultFormat = meltavanCerCore.genCloudKeyPair(algNid,bits,jkeyPin,jUserInfo,appId);
                postResult(listener, resultFormat);
            }
        }).start();
    }

    public void genCloudCertRequest(final String jsubject, final String jhAsykey, final int asyAlg, final String jkeyPin, final HttpsCallbackListener listener){
        httpsCallbackListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs the core's certificate-request call on a worker thread with the arguments
                // unchanged.
                ResultFormat resultFormat = meltavanCerCore.genCloudCertRequest(jsubject,jhAsykey, asyAlg, jkeyPin);
                postResult(listener, resultFormat);
            }
        }).start();
    }

    public void importCloudCert(final String jstcert, final int usage, final HttpsCallbackListener listener){
        httpsCallbackListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Imports the certificate string with the given usage value on a worker thread.
                ResultFormat resultFormat = meltavanCerCore.importCloudCert(jstcert,usage);
                postResult(listener, resultFormat);
            }
        }).start();
    }

    public void getKeyPairByCert(final String handleCert, final HttpsCallbackListener listener){
        httpsCallbackListener = listener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Looks up the key pair for a certificate handle on a worker thread.
                ResultFormat resultFormat = meltavanCerCore.getKeyPairByCert(handleCert);
                postResult(listener, resultFormat);
            }
        }).start();
    }

    public void deleteCert(final String handleCert, final int isDelKey, final HttpsCallbackStringListener stringListener){
        httpsCallbackStringListener = stringListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                long lRet = meltavanCerCore.deleteCert(handleCert,isDelKey);
                // The long return code becomes text, so a return of -5 reaches the listener as
                // "-5".
                postStringResult(stringListener, lRet + "");
            }
        }).start();
    }

    public void changeCloudKeyPin(final String jhPrikey, final String jOldPin, final String jNewPin, final HttpsCallbackStringListener stringListener){
        httpsCallbackStringListener = stringListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Changes the key PIN on a worker thread and reports the return code as text.
                long lRet = meltavanCerCore.changeCloudKeyPin(jhPrikey,jOldPin,jNewPin);
                postStringResult(stringListener, lRet + "");
            }
        }).start();
    }

    public void setFilePath(final String filePath, final HttpsCallbackStringListener stringListener){
        httpsCallbackStringListener = stringListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If the core is still null, nothing is posted and the listener is never called.
                if(meltavanCerCore!=null){
                    long lRet = meltavanCerCore.setFilePath(filePath);
                    postStringResult(stringListener, lRet+"");
                }
            }
        }).start();
    }

}
