/*
 * Tests CersManager the way the app starts it: initCerManager, then initCer. Each call reports
 * through a callback that stores into one shared reply slot, and await() runs the main looper
 * until a value arrives. The unlicensed test expects a refusal code. The licensed test generates
 * an SM2 key, makes a CSR, and issues a certificate from a local test CA. It then imports that
 * certificate, checks the certificate links back to the key id, and verifies a signature with the
 * public key taken from the CSR. Last it changes the PIN and checks that the old one no longer
 * signs. ShadowMeltavanCerCore.licensed is static, so tearDown resets it.
 */
package com.meltavan.cloudsign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.util.Base64;

import com.meltavan.cersmanagement.core.ResultFormat;
import com.meltavan.cersmanagement.core.ShadowMeltavanCerCore;
import com.meltavan.cersmanagementapi.util.GsonUtil;
import com.meltavan.cloudsign.model.Password;
import com.meltavan.cloudsign.model.Setting;

import org.bouncycastle.asn1.ASN1EncodableVector;
import org.bouncycastle.asn1.ASN1Encoding;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.gm.GMObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.CertificationRequest;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Date;
import java.util.concurrent.atomic.AtomicReference;

/**
 * CersManager as LoadActivity sets it up: without the SDK licence its key calls come back refused
 * with the code FormatError explains; once licensed, an SM2 key pair gets a certificate request,
 * the issued certificate is imported against it, it signs under its PIN, and the PIN can be changed.
 */
@RunWith(RobolectricTestRunner.class)
public class CersManagerTest {
    /**
     * The provider is passed directly to each getInstance, so SM2/SM3 come from Bouncy Castle
     * without registering it globally.
     */
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    /**
     * Every callback writes here through reply::set; await() drains it, so each call's reply is
     * read before the next call.
     */
    private final AtomicReference<Object> reply = new AtomicReference<>();
    private Activity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Grants the permissions the manager needs before any call.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void tearDown() {
        // Resets the static licence flag so the licensed test cannot leak into the other.
        ShadowMeltavanCerCore.licensed = false;
    }

    @Test
    public void withoutLicenceKeyPairIsRefused() throws Exception {
        CersManager manager = start();
        // Precondition: no licence file exists, so the refusal comes from the missing licence.
        assertFalse(new File(Setting.cerAppPath, Setting.accLic).exists());
        manager.genCloudKeyPair(Setting.ESK_SM2, 256, "123456", "user", "app", reply::set);
        ResultFormat key = await();
        assertNotEquals(0, key.getRetCode());
        // The non-zero code must map, through FormatError, to the licence message.
        assertTrue(manager.FormatError(key.getRetCode()).contains("授权"));
    }

    @Test
    public void licensedKeyPairIsCertifiedSignsAndChangesPin() throws Exception {
        // Set before start() so every core call in this test runs licensed.
        ShadowMeltavanCerCore.licensed = true;
        CersManager manager = start();
        manager.genCloudKeyPair(Setting.ESK_SM2, 256, "123456", "user", "app", reply::set);
        // On success, the generated key id comes back in getMsg().
        String keyId = this.<ResultFormat>await().getMsg();

        manager.genCloudCertRequest("CN=张三,O=Test", keyId, Setting.ESK_SM2, "123456", reply::set);
        ResultFormat csr = await();
        assertEquals(0, csr.getRetCode());
        // The CSR arrives as Base64 DER; its SubjectPublicKeyInfo gives the key used to verify
        // signatures below.
        CertificationRequest request = CertificationRequest.getInstance(Base64.decode(csr.getMsg(), Base64.DEFAULT));
        PublicKey publicKey = KeyFactory.getInstance("EC", BC).generatePublic(new X509EncodedKeySpec(
                request.getCertificationRequestInfo().getSubjectPublicKeyInfo().getEncoded()));

        // The issued certificate is sent as unwrapped Base64; the reply's getMsg() is a handle to
        // the imported certificate.
        manager.importCloudCert(Base64.encodeToString(issue(request), Base64.NO_WRAP), 1, reply::set);
        String handle = this.<ResultFormat>await().getMsg();
        manager.getKeyPairByCert(handle, reply::set);
        // Looking up the key by that handle must return the generated key id, proving the import
        // linked the certificate to the key.
        assertEquals(keyId, this.<ResultFormat>await().getMsg());

        ResultFormat signature = sign(keyId, "123456", "合同内容");
        assertEquals(0, signature.getRetCode());
        Signature verifier = Signature.getInstance("SM3withSM2", BC);
        verifier.initVerify(publicKey);
        verifier.update("合同内容".getBytes("UTF-8"));
        // The check passes only if the core signed the UTF-8 bytes of the text with SM3withSM2 and
        // the CSR's key.
        assertTrue(verifier.verify(Base64.decode(signature.getMsg(), Base64.DEFAULT)));

        manager.changeCloudKeyPin(keyId, "123456", "654321", reply::set);
        // This callback delivers the String "0", not a ResultFormat.
        assertEquals("0", await());
        // After the change, the old PIN must fail and the new PIN must sign.
        assertNotEquals(0, sign(keyId, "123456", "x").getRetCode());
        assertEquals(0, sign(keyId, "654321", "x").getRetCode());
    }

    /** What LoadActivity does once its permissions are granted. */
    private CersManager start() {
        CersManager manager = CersManager.getInstance();
        // initCerManager must come before initCer, and both before any key call; sign() also
        // depends on Setting.meltavanCerCore being set here.
        manager.initCerManager(activity);
        manager.initCer();
        return manager;
    }

    /** Runs the main looper until CersManager's handler has passed the worker's result on. */
    @SuppressWarnings("unchecked")
    private <T> T await() throws InterruptedException {
        // Up to 1000 rounds of 10 ms (about 10 s). Each idle() runs queued main-looper messages,
        // which lets the handler deliver the worker's result.
        for (int i = 0; i < 1000 && reply.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getAndSet(null) clears the slot for the next call; on timeout it returns null and the
        // caller's assertion fails.
        return (T) reply.getAndSet(null);
    }

    /** Signs the way IfaaUtils.signData does, through the core CersManager hands to Setting. */
    private static ResultFormat sign(String keyId, String pin, String data) {
        // The PIN is Base64-encoded (flag 0 is DEFAULT) into a Password serialized with GsonUtil;
        // the other fields stay fixed for every call.
        String password = GsonUtil.toJson(new Password(2, Base64.encodeToString("".getBytes(), 0),
                Base64.encodeToString(pin.getBytes(), 0), Base64.encodeToString("test".getBytes(), 0)));
        return Setting.meltavanCerCore.cloudKeyPairSign(keyId, password, 0, data);
    }

    /** A test CA issues the certificate the request asks for. */
    private static byte[] issue(CertificationRequest request) throws Exception {
        // A fresh CA key pair on the SM2 curve for each issued certificate.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("EC", BC);
        generator.initialize(new ECGenParameterSpec("sm2p256v1"));
        KeyPair ca = generator.generateKeyPair();
        AlgorithmIdentifier algorithm = new AlgorithmIdentifier(GMObjectIdentifiers.sm2sign_with_sm3);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        tbs.setSerialNumber(new ASN1Integer(1));
        tbs.setIssuer(new X500Name("CN=Test CA"));
        tbs.setSubject(request.getCertificationRequestInfo().getSubject());
        tbs.setSubjectPublicKeyInfo(request.getCertificationRequestInfo().getSubjectPublicKeyInfo());
        tbs.setStartDate(new Time(new Date()));
        // The long literal is required: 365·24·3600·1000 = 31,536,000,000, which overflows int
        // (max 2,147,483,647).
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
        // The algorithm inside the TBS must equal the outer signatureAlgorithm added below.
        tbs.setSignature(algorithm);
        TBSCertificate certificate = tbs.generateTBSCertificate();
        Signature signer = Signature.getInstance("SM3withSM2", BC);
        signer.initSign(ca.getPrivate());
        // The CA signs the DER encoding of the TBS certificate.
        signer.update(certificate.getEncoded(ASN1Encoding.DER));
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(certificate);
        vector.add(algorithm);
        vector.add(new DERBitString(signer.sign()));
        // Builds Certificate ::= SEQUENCE { tbsCertificate, signatureAlgorithm, signatureValue BIT
        // STRING } in DER.
        return new DERSequence(vector).getEncoded(ASN1Encoding.DER);
    }
}
