/*
 * Decides whether a server's TLS certificate chain is accepted. checkServerTrusted first requires
 * a non-empty chain and the ECDHE_RSA auth type, then runs the platform's default X509 trust
 * managers. Last, it compares the leaf certificate's public key, subject and issuer with a
 * certificate read from the app's assets. A rejection at any of these checks is thrown as
 * CertificateException, which ends the handshake.
 */
package com.meltavan.hbhx.couple.api;

import android.content.Context;

import com.meltavan.hbhx.basics.util.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class MyTrustManager implements X509TrustManager {

    /**
     * Read by checkServerTrusted to open the bundled certificate asset; only the one-argument
     * constructor sets it.
     */
    private Context context;

    public MyTrustManager() {
    }

    public MyTrustManager(Context context) {
        this.context = context;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        // Both the null check and the length check below have to run before chain[0] is read for
        // the pinned comparison.
        if (chain == null) {
            throw new CertificateException("checkServerTrusted: X509Certificate array is null");
        }

        if (chain.length < 1) {
            throw new CertificateException("checkServerTrusted: X509Certificate is empty");
        }

        // Only the exact text ECDHE_RSA passes; for example ECDHE_ECDSA, or a null auth type,
        // throws here.
        if (authType == null || !authType.equals("ECDHE_RSA")) {
            throw new CertificateException("checkServerTrusted: AuthType is not ECDHE_RSA");
        }

        try {
            // Initialising with a null KeyStore loads the platform's default trust anchors; a
            // CertificateException from any of these managers propagates and stops the check.
            TrustManagerFactory tmf = TrustManagerFactory.getInstance("X509");
            tmf.init((KeyStore) null);


            for (TrustManager trustManager : tmf.getTrustManagers()) {
                ((X509TrustManager) trustManager).checkServerTrusted(chain, authType);
            }
        } catch (NoSuchAlgorithmException | KeyStoreException e) {
            e.printStackTrace();
        }

        // Pin the server certificate against the one bundled in the assets
        String serverCertPublicKey = "";
        String serverCertSubject = "";
        String serverCertIssuser = "";
        // Try-with-resources closes the asset stream; only the first certificate in the file is
        // read.
        try (InputStream certStream = context.getAssets().open("ismeserver.cer")) {
            CertificateFactory cf = CertificateFactory.getInstance("X.509");
            X509Certificate x509Certificate = (X509Certificate) cf.generateCertificate(certStream);
            // The encoded key becomes a positive BigInteger in hex, which drops leading zero
            // bytes, so the bytes 00 1F give "1f". The leaf key gets the same conversion, so both
            // strings stay comparable.
            serverCertPublicKey = new BigInteger(1, x509Certificate.getPublicKey().getEncoded()).toString(16);
            serverCertSubject = x509Certificate.getSubjectDN().getName();
            serverCertIssuser = x509Certificate.getIssuerDN().getName();
        } catch (IOException e) {
            e.printStackTrace();
        }

        Logger.d("smc", serverCertPublicKey + "\n" + serverCertSubject + "\n" + serverCertIssuser);

        // Only the leaf certificate is pinned; intermediate certificates in the chain are not
        // compared with the asset.
        X509Certificate x509Certificate = chain[0];
        PublicKey publicKey = x509Certificate.getPublicKey();
        String rsaPublicKeyString = new BigInteger(1, publicKey.getEncoded()).toString(16);
        // Key, then subject, then issuer are checked in that order, and the first mismatch throws.
        if (!serverCertPublicKey.equals(rsaPublicKeyString)) {
            throw new CertificateException("server's PublicKey is not equals to client's PublicKey");
        }
        String subject = x509Certificate.getSubjectDN().getName();
        if (!serverCertSubject.equals(subject)) {
            throw new CertificateException("server's subject is not equals to client's subject");
        }
        String issuer = x509Certificate.getIssuerDN().getName();
        if (!serverCertIssuser.equals(issuer)) {
            throw new CertificateException("server's issuser is not equals to client's issuser");
        }

        Logger.d("smc", rsaPublicKeyString + "\n" + subject + "\n" + issuer);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return new X509Certificate[0];
    }
}
