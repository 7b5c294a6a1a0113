package com.meltavan.cersmanagement.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;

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
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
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
import java.util.Base64;
import java.util.Date;

/**
 * The certificate SDK: without its licence every key call is refused with the code FormatError
 * explains; once licensed, an SM2 key pair gets a certificate request, the issued certificate is
 * imported against it, and it signs under its PIN, which can be changed.
 */
@RunWith(RobolectricTestRunner.class)
public class MeltavanCerCoreTest {
    private static final BouncyCastleProvider BC = new BouncyCastleProvider();
    private MeltavanCerCore core;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE);
        core = new MeltavanCerCore(activity);
        File dir = new File(activity.getExternalFilesDir(null), "meltavanCerts");
        core.setAppPath(activity.getExternalFilesDir(null).getPath() + "/");
        core.setFilePath(dir.getPath() + "/");
    }

    @After
    public void tearDown() {
        ShadowMeltavanCerCore.licensed = false;
    }

    @Test
    public void withoutLicenceKeyCallsAreRefused() {
        int ret = core.InitSDK("");
        assertNotEquals(0, ret);
        assertTrue(core.FormatError(ret).contains("授权"));
        assertEquals(ret, core.genCloudKeyPair(Setting.ESK_SM2, 256, "123456", "user", "app").getRetCode());
        assertEquals(ret, core.changeCloudKeyPin("00", "123456", "654321"));
    }

    @Test
    public void licensedKeyPairIsCertifiedSignsAndChangesPin() throws Exception {
        ShadowMeltavanCerCore.licensed = true;
        assertEquals(0, core.InitSDK(""));
        ResultFormat key = core.genCloudKeyPair(Setting.ESK_SM2, 256, "123456", "user", "app");
        assertEquals(0, key.getRetCode());
        String keyId = key.getMsg();

        assertNotEquals(0, core.genCloudCertRequest("CN=张三,O=Test", keyId, Setting.ESK_SM2, "000000").getRetCode());
        ResultFormat csr = core.genCloudCertRequest("CN=张三,O=Test", keyId, Setting.ESK_SM2, "123456");
        assertEquals(0, csr.getRetCode());
        CertificationRequest request = CertificationRequest.getInstance(Base64.getDecoder().decode(csr.getMsg()));
        SubjectPublicKeyInfo spki = request.getCertificationRequestInfo().getSubjectPublicKeyInfo();
        PublicKey publicKey = KeyFactory.getInstance("EC", BC).generatePublic(new X509EncodedKeySpec(spki.getEncoded()));
        assertTrue(verify(publicKey, request.getCertificationRequestInfo().getEncoded(ASN1Encoding.DER),
                request.getSignature().getBytes()));

        ResultFormat cert = core.importCloudCert(Base64.getEncoder().encodeToString(issue(request)), 1);
        assertEquals(0, cert.getRetCode());
        assertEquals(keyId, core.getKeyPairByCert(cert.getMsg()).getMsg());
        assertTrue(core.cloudCertEnum().getMsg().contains(cert.getMsg()));

        // the way IfaaUtils fills it: the password in the message slot, the data in the pin slot
        ResultFormat signature = core.cloudKeyPairSign(keyId, "123456", 0, "合同内容");
        assertEquals(0, signature.getRetCode());
        assertTrue(verify(publicKey, "合同内容".getBytes("UTF-8"), Base64.getDecoder().decode(signature.getMsg())));

        assertNotEquals(0, core.changeCloudKeyPin(keyId, "000000", "654321"));
        assertEquals(0, core.changeCloudKeyPin(keyId, "123456", "654321"));
        assertNotEquals(0, core.cloudKeyPairSign(keyId, "123456", 0, "x").getRetCode());
        assertEquals(0, core.cloudKeyPairSign(keyId, "654321", 0, "x").getRetCode());
    }

    private static boolean verify(PublicKey key, byte[] data, byte[] signature) throws Exception {
        Signature verifier = Signature.getInstance("SM3withSM2", BC);
        verifier.initVerify(key);
        verifier.update(data);
        return verifier.verify(signature);
    }

    /** A test CA issues the certificate the request asks for. */
    private static byte[] issue(CertificationRequest request) throws Exception {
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
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 365L * 24 * 3600 * 1000)));
        tbs.setSignature(algorithm);
        TBSCertificate certificate = tbs.generateTBSCertificate();
        Signature signer = Signature.getInstance("SM3withSM2", BC);
        signer.initSign(ca.getPrivate());
        signer.update(certificate.getEncoded(ASN1Encoding.DER));
        ASN1EncodableVector vector = new ASN1EncodableVector();
        vector.add(certificate);
        vector.add(algorithm);
        vector.add(new DERBitString(signer.sign()));
        return new DERSequence(vector).getEncoded(ASN1Encoding.DER);
    }
}
