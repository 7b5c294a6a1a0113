/*
 * Runs three SDK flows under Robolectric against a local back end started once for the class: the
 * telecom login through its biometric page, the secure keyboard, and the certificate-management
 * client. startServers publishes the back end's URLs as system properties and points the JDK trust
 * store at a temporary PKCS12 file holding the management server's CA. stopServers stops the back
 * end and clears all of those properties. Asynchronous answers land in one-element arrays that
 * settle fills by idling the main looper. call builds on settle to parse a JSON answer into
 * Results, and MNOResult's private fields are read by reflection.
 */
package com.meltavan.isme.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.meltavan.cersmanagement.core.MeltavanCerCore;
import com.meltavan.cersmanagement.core.ShadowMeltavanCerCore;
import com.meltavan.cersmanagementapi.controller.ClientController;
import com.meltavan.cersmanagementapi.model.Result;
import com.meltavan.cersmanagementapi.model.Results;
import com.meltavan.cersmanagementapi.util.GsonUtil;
import com.meltavan.cersmanagementapi.util.HttpsUtil;
import com.meltavan.cloudsign.model.Setting;
import com.meltavan.isme.Phone;
import com.meltavan.keyboard.KeyBoardView;
import com.meltavan.keyboard.SecurityKeyboard;
import com.meltavan.keyboard.listener.KeyBoardOptionListener;
import com.valmeza.ifaa.utils.IfaaSharedPreferences;
import com.valmeza.mno.MNOManager;
import com.valmeza.mno.auth.AuthFlow;
import com.valmeza.mno.bean.MNOResult;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.KeyStore;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import cn.com.chinatelecom.account.biometrics.R;
import cn.com.chinatelecom.account.biometrics.ui.BiomAuthActivity;

/**
 * SDK surfaces the app's screens don't start (issue 17): the telecom one-click login, the secure
 * keyboard and the certificate-management client, each through its own public calls against the
 * stand-ins. The class runs with the JDK's TLS (Conscrypt off): under Conscrypt the handshake with
 * the back end's HTTPS server (the JDK's HttpsServer) was reset.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TelecomAndClientSdkTest {
    /**
     * Used both as the trust-store password and as the PIN for the cloud key pairs and certificate
     * requests.
     */
    private static final String PIN = "170117";

    @BeforeClass
    public static void startServers() throws Exception {
        // The back end must be running before its URLs are copied into properties.
        Phone.startBackend();
        System.setProperty("ifaa.server.url", Phone.backend().url());
        System.setProperty("cloudsign.server.url", Phone.backend().certManagement().url());
        // the client trusts the management server the way a phone would: its CA in the trust store
        KeyStore trust = KeyStore.getInstance("PKCS12");
        // Loading with nulls starts an empty in-memory store; the CA then becomes its only entry.
        trust.load(null, null);
        trust.setCertificateEntry("ca", Phone.backend().certManagement().caCertificate());
        File file = File.createTempFile("mcms-trust", ".p12");
        file.deleteOnExit();
        try (FileOutputStream out = new FileOutputStream(file)) {
            trust.store(out, PIN.toCharArray());
        }
        // The JDK reads these javax.net.ssl properties when it first builds its default SSL
        // context, so they are set here, before any test connects.
        System.setProperty("javax.net.ssl.trustStore", file.getPath());
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("javax.net.ssl.trustStorePassword", PIN);
    }

    @AfterClass
    public static void stopServers() {
        Phone.stopBackend();
        // Every property set in startServers is cleared, so later classes in the same JVM start
        // without them.
        for (String name : new String[]{"ifaa.server.url", "cloudsign.server.url", "javax.net.ssl.trustStore",
                "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword"}) {
            System.clearProperty(name);
        }
    }

    @After
    public void unlicense() {
        // Runs after each test so the licence flag turned on by the client test never carries over
        // to another test.
        ShadowMeltavanCerCore.licensed = false;
    }

    /**
     * init fetches the app's id from the IFAA server and keeps it; with a fingerprint phone the
     * login runs the biometric flow, and the operator's answer (here: service unavailable) comes
     * back as code "1" with the SDK's result, from the prefetch and from BiomAuthActivity alike.
     */
    @Test
    public void telecomLoginInitsFromServerAndOpensBiometricPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The shadow reports a sensor with an enrolled finger, which is what makes the login take
        // the biometric path.
        ShadowFingerprintManager fingerprints = Shadow.extract(app.getSystemService(FingerprintManager.class));
        fingerprints.setIsHardwareDetected(true);
        fingerprints.setHasEnrolledFingerprints(true);

        MNOManager.init(app);
        String appId = new IfaaSharedPreferences(app).getAppId();
        assertNotNull(appId);
        // The stored id must equal the one the back end derives for this package name.
        assertEquals(Phone.backend().telecom().appId(app.getPackageName()), appId);
        assertEquals(1, MNOManager.getAuthType().size());

        // A one-element array lets the lambda hand its result out; settle waits until it is
        // filled.
        MNOResult[] result = new MNOResult[1];
        new MNOManager(app).getPhone(r -> result[0] = r);
        settle(result);
        assertEquals("1", code(result[0]));
        assertTrue(msg(result[0]), msg(result[0]).contains("80001"));

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Cleared so that settle waits for the page's own answer and not the earlier one.
        result[0] = null;
        new AuthFlow(host, r -> result[0] = r, null).start();
        // start only records an intent on the host; the page is then built from that intent.
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(BiomAuthActivity.class.getName(), started.getComponent().getClassName());
        BiomAuthActivity page = Robolectric.buildActivity(BiomAuthActivity.class, started).setup().get();
        assertEquals("指纹登录", ((TextView) page.findViewById(R.id.ct_account_biom_title_text)).getText().toString());
        ((CheckBox) page.findViewById(R.id.ct_auth_biom_privacy_checkbox)).setChecked(true);
        // The privacy box is ticked first, then the login text is clicked to send the request.
        page.findViewById(R.id.ct_account_biom_login_text).performClick();
        settle(result);
        assertEquals("1", code(result[0]));
        // Unlike the earlier answer, the page's message must also carry reqId.
        assertTrue(msg(result[0]), msg(result[0]).contains("80001") && msg(result[0]).contains("reqId"));
        // the flow closes the page 1.5 s after the result
        for (long end = System.currentTimeMillis() + 5000; !page.isFinishing() && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        // The loop above polls in 50 ms steps for up to 5 s, long enough for the delayed close to
        // run.
        assertTrue(page.isFinishing());
    }

    /**
     * The secure keyboard's window is FLAG_SECURE; keys go to the native buffer (JniUtil), which
     * gives the text back once.
     */
    @Test
    public void securityKeyboardKeepsInputNativeBehindSecureWindow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SecurityKeyboard keyboard = new SecurityKeyboard(host, 1701, "13800001701", KeyBoardView.NUMBER);
        // Starts at -1 so a listener that was never called can be told apart from a reported
        // length of 0.
        int[] length = {-1};
        keyboard.setOptionListener(new KeyBoardOptionListener() {
            @Override
            public void onInputChanged(int len, int type) {
                length[0] = len;
            }

            @Override
            public void onFinish() {
            }

            @Override
            public void onShow() {
            }

            @Override
            public void onDismiss() {
            }
        });
        keyboard.show();
        // FLAG_SECURE is tested as a single bit within the window's flags.
        assertTrue((keyboard.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        for (char c : "2580".toCharArray()) {
            // Keys are found by the text they show, through key() searching the window's decor
            // view, not by id.
            key(keyboard.getWindow().getDecorView(), String.valueOf(c)).performClick();
        }
        // The listener receives only a length and a type, never the digits themselves.
        assertEquals(4, length[0]);
        keyboard.getWindow().getDecorView().findViewById(com.meltavan.keyboard.R.id.tv_delete).performClick();
        assertEquals(3, length[0]);
        // The first read gives the three digits left after the delete; the second gives an empty
        // string, so reading clears the text.
        assertEquals("258", keyboard.getInputText());
        assertEquals("", keyboard.getInputText());
    }

    /**
     * The certificate-management client against the server at Setting.serverUrl: apply with a
     * request from the certificate SDK, view the status, check and spend the extraction code,
     * import the extracted certificate, update it for a new key and download the update.
     */
    @Test
    public void clientControllerAppliesExtractsUpdatesAndDownloads() throws Exception {
        // Lets the shadowed certificate core act as licensed for this test only.
        ShadowMeltavanCerCore.licensed = true;
        // The INTERNET permission is granted before any client call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.INTERNET);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Setting reads the property when it is loaded; an earlier class in this JVM may have loaded it
        String server = System.getProperty("cloudsign.server.url");
        if (!server.equals(Setting.serverUrl)) {
            Setting.serverUrl = server;
        }
        MeltavanCerCore core = new MeltavanCerCore(host);
        // Keys and certificates for this run are kept under the activity's files directory.
        core.setFilePath(host.getFilesDir().getPath() + "/certs");
        String url = Setting.getServerUrl(host);

        // p10 makes a fresh key pair and request on every call; the JSON body is built by hand
        // with the request in its p10 field.
        Results applied = call(l -> ClientController.applyCert(host, url, "{\"p10\":\"" + p10(core, "CN=张三,OU=1") + "\"}", l));
        // The server's message is passed as the assert message, so a failure shows the server's
        // text.
        assertEquals(applied.getMessage(), 0, applied.getCode());
        // On success data is the application id and detail is the extraction code; the later calls
        // use both.
        String id = applied.getData();
        String code = applied.getDetail();
        // Status is "1" before the extraction and "2" after the import below.
        assertEquals("1", call(l -> ClientController.viewStatus(host, url, id, l)).getData());
        // An unspent code checks back to the same application id.
        assertEquals(id, call(l -> ClientController.checkCode(host, url, code, l)).getData());

        Results extracted = call(l -> ClientController.extractCert(host, url, "{\"extractCode\":\"" + code + "\"}", l));
        assertEquals(0, extracted.getCode());
        assertEquals(0, core.importCloudCert(extracted.getData(), 1).getRetCode());
        assertEquals("2", call(l -> ClientController.viewStatus(host, url, id, l)).getData());
        // Once the code has been spent, checking it again gives result code 3.
        assertEquals(3, call(l -> ClientController.checkCode(host, url, code, l)).getCode());

        // The update keeps the subject but sends a new key pair from p10, so the downloaded
        // certificate must carry a different public key from the extracted one.
        Results updated = call(l -> ClientController.updateCert(host, url,
                "{\"applicationId\":\"" + id + "\",\"p10\":\"" + p10(core, "CN=张三,OU=1") + "\"}", l));
        assertEquals(updated.getMessage(), 0, updated.getCode());
        X509Certificate downloaded = certificate(call(l -> ClientController.downloadCert(host, url, id, l)).getData());
        assertEquals(certificate(updated.getData()), downloaded);
        assertNotEquals(certificate(extracted.getData()).getPublicKey(), downloaded.getPublicKey());
        // The issuer must be the CA that startServers placed in the trust store.
        assertEquals(Phone.backend().certManagement().caCertificate().getSubjectX500Principal(), downloaded.getIssuerX500Principal());
    }

    /**
     * Generates an RSA 2048 key pair under PIN and passes its message as the key for the request;
     * the request's message is returned as the P10 text.
     */
    private static String p10(MeltavanCerCore core, String subject) {
        String key = core.genCloudKeyPair(Setting.ESK_RSA_2048, 2048, PIN, "13800001701", "app").getMsg();
        return core.genCloudCertRequest(subject, key, Setting.ESK_RSA_2048, PIN).getMsg();
    }

    /**
     * The MIME decoder skips line breaks and other characters outside the base64 alphabet in the
     * server's text.
     */
    private static X509Certificate certificate(String base64) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509")
                .generateCertificate(new ByteArrayInputStream(Base64.getMimeDecoder().decode(base64)));
    }

    /**
     * Lets each ClientController call be written as a lambda that receives the listener.
     */
    private interface Call {
        void run(HttpsUtil.HttpsCallbackListener listener);
    }

    /**
     * Captures the listener's raw string and waits for it through settle, then parses it as Result
     * and returns its Results.
     */
    private static Results call(Call request) throws Exception {
        String[] answer = new String[1];
        request.run(r -> answer[0] = r);
        settle(answer);
        return GsonUtil.fromJson(answer[0], Result.class).getResults();
    }

    /** Runs the main looper until the first slot holds an answer (20 s at most). */
    private static void settle(Object[] slot) throws Exception {
        // Each pass advances the main looper by 100 ms and sleeps 20 ms, so both main-thread tasks
        // and answers from other threads get time to arrive.
        long end = System.currentTimeMillis() + 20000;
        while (slot[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        // The loop also ends on timeout; this assert turns a missing answer into a failure reading
        // "no answer".
        assertNotNull("no answer", slot[0]);
    }

    /**
     * Depth-first search for the first shown TextView whose text equals label, returning null when
     * none matches; for example, "2" on the keyboard's decor view finds the visible key labelled
     * 2.
     */
    private static View key(View root, String label) {
        if (root instanceof TextView && root.isShown() && label.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = key(((ViewGroup) root).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The result's code and text (MNOResult keeps them to itself). */
    private static String code(MNOResult result) {
        // getField is generic, so the field's value is cast to String at the return.
        return ReflectionHelpers.getField(result, "code");
    }

    private static String msg(MNOResult result) {
        return ReflectionHelpers.getField(result, "msg");
    }
}
