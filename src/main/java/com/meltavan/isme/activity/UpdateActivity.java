/*
 * Shows an update prompt whose version, change log and forced flag come from route extras, then
 * downloads the package and hands it to the system installer. Tapping update starts a background
 * thread that POSTs device parameters to the download URL and streams the response into a file
 * under external storage. Each stage is reported through notifyState, which posts a Message to the
 * handler so that handleMessage changes the views. The download thread and handleMessage share
 * apkFile, contentLength and downloadedBytes. Cancelling records the version as skipped and closes
 * the screen, and install is acted on only once the file exists.
 */
package com.meltavan.isme.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.meltavan.hbhx.basics.util.HandlerUtil;
import com.meltavan.hbhx.basics.util.StringUtils;
import com.meltavan.hbhx.basics.util.ToastUtil;
import com.meltavan.hbhx.basics.util.file.FileUtil;
import com.meltavan.hbhx.couple.api.HttpsHelper;
import com.meltavan.hbhx.couple.util.UpdateManager;
import com.meltavan.isme.R;
import com.meltavan.isme.base.BaseActivity;
import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * describe：升级界面
 */
@Route(path = "/itsme/UpdateActivity")
public class UpdateActivity extends BaseActivity implements HandlerUtil.Callback {

    /**
     * Fixed name, so each download overwrites the previous package in the same directory.
     */
    private static final String APK_FILE_NAME = "itsme.apk";

    /**
     * Message codes sent from the download thread to handleMessage; MSG_ERROR carries the toast
     * text in obj, MSG_PROGRESS the byte count, and the other codes carry no payload that is read.
     */
    private static final int MSG_ERROR = -1;
    private static final int MSG_START = 0;
    private static final int MSG_PROGRESS = 1;
    private static final int MSG_FINISHED = 2;
    private static final int MSG_CONNECTING = 3;

    private Context context = this;

    /**
     * Filled from the route extras by the inject call in initView; downloadApk opens its POST
     * request to this address.
     */
    @Autowired
    String downloadUrl;

    @Autowired
    String updateLog;

    /**
     * Shown with a 'v' prefix, sent as reqversion in the download request, and passed to
     * skipVersion on cancel.
     */
    @Autowired
    String downloadVersion;

    /**
     * When true, loadData hides the cancel button and its divider; since the back key is ignored,
     * the screen can then only be left by updating.
     */
    @Autowired
    boolean mustUpdate;

    @BindView(R.id.tv_update_version)
    TextView tvUpdateVersion;

    @BindView(R.id.tv_update_content)
    TextView tvUpdateContent;

    @BindView(R.id.ll_operate)
    LinearLayout llOperate;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_operate_split)
    TextView tvOperateSplit;

    @BindView(R.id.tv_update)
    TextView tvUpdate;

    @BindView(R.id.tv_progress)
    TextView tvProgress;

    @BindView(R.id.tv_install)
    TextView tvInstall;

    /**
     * Assigned by the download thread before the request is made, so it can name a partial or
     * absent file after a failure; onClick checks exists() before installing.
     */
    private File apkFile;

    /**
     * Delivers the messages posted by notifyState to this activity's handleMessage.
     */
    private HandlerUtil handler = new HandlerUtil(this);

    /**
     * Length reported by the server, used as the divisor for the percentage; handleMessage only
     * divides by it after the download thread has checked it is at least 1.
     */
    private long contentLength;

    /**
     * Running total written by the download thread and read by handleMessage; reset to zero before
     * each transfer.
     */
    private long downloadedBytes;

    @Override
    protected int getLayoutId() {
        //升级界面
        return R.layout.activity_update;
    }

    @Override
    protected void initView() {
        // Copies the route extras into the @Autowired fields read by loadData, onClick and
        // downloadApk.
        ARouter.getInstance().inject(context);
    }

    @Override
    protected void initListener() {
        // 按空白处不响应
        setFinishOnTouchOutside(false);
    }

    @Override
    protected void loadData() {
        // A char plus a String concatenates, so version 2.3.0 shows as v2.3.0.
        tvUpdateVersion.setText('v' + downloadVersion);
        tvUpdateContent.setText(updateLog);
        // Lets a long change log scroll inside the text view instead of being cut off.
        tvUpdateContent.setMovementMethod(ScrollingMovementMethod.getInstance());

        //强制升级 隐藏取消按钮
        if (mustUpdate) {
            tvCancel.setVisibility(View.GONE);
            tvOperateSplit.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.tv_update, R.id.tv_cancel, R.id.tv_install})
    public void onClick(View v) {

        switch (v.getId()) {
            // 升级
            case R.id.tv_update:
                // Both buttons are disabled before the thread starts, so another tap cannot launch
                // a parallel download; the MSG_ERROR branch of handleMessage enables them again.
                tvUpdate.setClickable(false);
                tvCancel.setClickable(false);
                downloadApk();
                break;

            // 取消
            case R.id.tv_cancel:
                skipUpdate();
                break;

            // 安装
            case R.id.tv_install:
                // Install is attempted only after the download thread has created the file;
                // otherwise the tap does nothing.
                if (apkFile != null && apkFile.exists()) {
                    installApk(this, apkFile.getPath());
                }
                break;

            default:
                break;

        }
    }

    // 是否处理返回键
    @Override
    public void onBackPressed() {
    }

    /**
     * Tells UpdateManager to drop the pending update and remember this version as skipped, then
     * closes. It is reachable only through the cancel button, which is hidden for forced updates.
     */
    private void skipUpdate() {

        UpdateManager.getInstance().cancelUpdate();

        UpdateManager.getInstance().skipVersion(downloadVersion);

        // 结束该Activity
        finish();
    }

    private void installApk(Activity activity, String filePath) {
        Intent i = new Intent(Intent.ACTION_INSTALL_PACKAGE);
        File file = new File(filePath);
        // 判读版本是否在7.0以上
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces the flags set above, so NEW_TASK is repeated together with the
            // read grant.
            i.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            Uri apkUri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".file.path.share", file);
            i.setDataAndType(apkUri, "application/vnd.android.package-archive");
        } else {
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        activity.startActivity(i);
    }

    private void downloadApk() {

        // Network and file work run off the main thread; views change only through notifyState
        // messages.
        new Thread() {
            @Override
            public void run() {
                FileOutputStream fos = null;
                InputStream is = null;
                HttpURLConnection urlConnection = null;
                try {
                    String localPath = FileUtil.getExternalStoragePath();
                    // With no usable external storage path the thread stops before connecting and
                    // shows only the toast.
                    if (StringUtils.isEmpty(localPath)){
                        ToastUtil.show2(context,"设备SD卡不支持读写");
                        return;
                    }
                    notifyState(MSG_CONNECTING, "");
                    apkFile = new File(localPath + File.separator + APK_FILE_NAME);

                    // These static setters change the defaults for every HttpsURLConnection
                    // created afterwards in the process, and they matter only when downloadUrl
                    // uses https.
                    HttpsURLConnection.setDefaultHostnameVerifier(HttpsHelper.createHostnameVerifier());
                    HttpsURLConnection.setDefaultSSLSocketFactory(HttpsHelper.createSslSocketFactory(context));

                    URL url = new URL(downloadUrl);

                    urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setConnectTimeout(60000);
                    urlConnection.setReadTimeout(60000);
                    // The parameters go out as the request body, so output is enabled before
                    // connect; the package comes back as the response body.
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    urlConnection.setDoInput(true);
                    urlConnection.setUseCaches(false);
                    urlConnection.connect();

                    String paramStr = String.format("phonemodel=%s&platform=%s&appid=%s&reqversion=%s&incremupdate=%s", Build.MODEL,
                            "android", "android:" + getPackageName(), downloadVersion, "2");

                    OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
                    BufferedWriter bufferedWriter = new BufferedWriter(writer);
                    bufferedWriter.write(paramStr);
                    // Closing the writer completes the request body before the response stream is
                    // read.
                    bufferedWriter.close();

                    is = urlConnection.getInputStream();
                    fos = new FileOutputStream(apkFile);
                    byte[] buff = new byte[4096];
                    int len;

                    urlConnection.connect();
                    // getContentLength returns -1 when the server sends no length, and the next
                    // check treats that as an invalid link.
                    contentLength = urlConnection.getContentLength();

                    if (contentLength < 1 || is == null) {
                        notifyState(MSG_ERROR, "下载链接无效");
                    } else {
                        notifyState(MSG_START, "");
                        downloadedBytes = 0;
                        // Any status of 400 or more is reported as a failure and no body is
                        // written.
                        if (urlConnection.getResponseCode() >= 400) {
                            notifyState(MSG_ERROR, "下载失败");
                        } else {
                            while ((len = is.read(buff)) != -1) {
                                fos.write(buff, 0, len);
                                downloadedBytes += len;
                                // One progress message is posted per read of up to 4096 bytes.
                                notifyState(MSG_PROGRESS, downloadedBytes);
                            }
                            notifyState(MSG_FINISHED, null);
                        }

                    }
                } catch (Exception e) {
                    // Any exception, from a malformed URL to a dropped connection, ends in the
                    // same retry toast; a partly written file stays on disk.
                    notifyState(MSG_ERROR, "下载出现异常，请检查网络后重试");
                } finally {

                    // the streams may still be null here, so each one is checked before use
                    try {
                        if (fos != null) fos.flush();
                        if (urlConnection != null) urlConnection.disconnect();
                        if (fos != null) fos.close();
                        if (is != null) is.close();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

        }.start();
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {

            // No break: MSG_START shows the progress text, hides the buttons and falls through to
            // MSG_PROGRESS to print the first percentage.
            case MSG_START:
                tvProgress.setVisibility(View.VISIBLE);
                llOperate.setVisibility(View.GONE);
            case MSG_PROGRESS:
                // Integer percentage, capped at 100 if more bytes arrive than the declared length.
                // For example, 1,500,000 of 3,000,000 bytes gives 150,000,000 / 3,000,000 = 50,
                // shown as 50%. It reads the shared field, so the value may be newer than the
                // message that triggered it.
                long progress = (downloadedBytes * 100) / contentLength;
                tvProgress.setText("正在下载安装包..." + (progress <= 100 ? progress : 100) + "%");
                break;

            case MSG_FINISHED:
                tvProgress.setVisibility(View.GONE);
                tvInstall.setVisibility(View.VISIBLE);
                break;

            case MSG_ERROR:
                // Every MSG_ERROR sender passes a String, so obj is not null here.
                String error = msg.obj.toString();
                // Restores the buttons disabled in onClick so the user can retry or cancel.
                tvCancel.setClickable(true);
                tvUpdate.setClickable(true);
                tvProgress.setVisibility(View.GONE);
                llOperate.setVisibility(View.VISIBLE);
                ToastUtil.show2(context, error);
                break;

            case MSG_CONNECTING:
                tvProgress.setVisibility(View.VISIBLE);
                tvProgress.setText("正在建立下载连接...");
                llOperate.setVisibility(View.GONE);
                break;

            default:
                break;

        }
    }

    /**
     * Safe to call from any thread because it only posts to the handler; obj reaches handleMessage
     * unchanged.
     */
    private void notifyState(int what, Object obj) {
        Message message = new Message();
        message.what = what;
        message.obj = obj;
        handler.sendMessage(message);
    }


    private static final TrustManager[] TRUST_ALL_MANAGERS = new TrustManager[]{
            new X509TrustManager() {

                // 重写方法
                @Override
                public X509Certificate[] getAcceptedIssuers() {
                    return null;
                }

                @Override
                public void checkServerTrusted(X509Certificate[] chain, String authType) {

                }

                @Override
                public void checkClientTrusted(X509Certificate[] chain, String authType) {

                }
            }
    };

    private static final HostnameVerifier TRUST_ALL_HOSTS = new HostnameVerifier() {
        public boolean verify(String hostname, SSLSession session) {
            return true;
        }


    };
}
