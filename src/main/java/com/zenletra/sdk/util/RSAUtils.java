/*
 * Wraps JCA RSA operations: it turns encoded or numeric key material into key objects, encrypts
 * with a public key and checks signatures. The enums supply the transformation and signature names
 * as strings. Each method gets its own KeyFactory, Cipher or Signature, so calls share no state.
 * Checked JCA exceptions are rethrown unchecked through sneakyThrow, while null or empty encoded
 * input makes the two load methods return null.
 */
package com.zenletra.sdk.util;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.RSAKeyGenParameterSpec;
import java.security.spec.RSAPublicKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

@SuppressWarnings("unused")
public class RSAUtils {

    public static final int DEFAULT_KEY_SIZE = 2048;
    /**密钥算法*/
    public static final String KEY_ALGORITHM = "RSA";

    /**
     * These are the transformation strings for encrypt; with RSA the ECB part is nominal, and each
     * doFinal handles a single block.
     */
    public enum RSAEncryptAlgorithm {
        PKCS1_1_5("RSA/ECB/PKCS1Padding"),
        OAEP("RSA/ECB/OAEPPadding");
        private String algorithm;

        private RSAEncryptAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public final String getAlgorithm() {
            return algorithm;
        }
    }
    /**
     * These are the signature algorithm names for verify; SHA256withRSA/PSS works only with a
     * provider that registers that name.
     */
    public enum RSASignAlgorithm {
        SHA256_PKCS1_1_5("SHA256withRSA"),
        SHA256_PSS("SHA256withRSA/PSS");
        private String algorithm;
        private RSASignAlgorithm(String algorithm) {
            this.algorithm = algorithm;
        }

        public final String getAlgorithm() {
            return algorithm;
        }
    }

    public static PublicKey loadPubkey(byte[] pubkey) {
        PublicKey publicKey = null;
        try {
            // Null or empty input skips parsing and returns null instead of throwing; otherwise
            // the bytes must be an X.509 SubjectPublicKeyInfo encoding.
            if (pubkey != null && pubkey.length > 0) {
                X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(pubkey);
                KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
                publicKey = keyFactory.generatePublic(x509EncodedKeySpec);
            }
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw sneakyThrow(e);
        }
        return publicKey;
    }

    public static PublicKey getPublicKey(RSAPrivateKey rsaPrivateKey) {
        PublicKey publicKey = null;
        try {
            BigInteger bigInteger_n = rsaPrivateKey.getModulus();
            // The public exponent is fixed at F4 (65537) rather than read from the key, so the
            // result matches the private key only when the pair was generated with that exponent.
            BigInteger bigInteger_e = RSAKeyGenParameterSpec.F4;
            RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(bigInteger_n, bigInteger_e);
            KeyFactory keyFactory = KeyFactory.getInstance(rsaPrivateKey.getAlgorithm());
            publicKey = keyFactory.generatePublic(rsaPublicKeySpec);
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }
        return publicKey;
    }

    /**
     * 获取RSAPublicKey对象
     */
    public static PublicKey getPublicKey(byte[] modulus, byte[] exponent) {
        PublicKey publicKey = null;
        try {
            // Signum 1 reads each array as an unsigned big-endian magnitude, so a leading byte of
            // 0x80 or above does not make the modulus or exponent negative.
            BigInteger bigInteger_n = new BigInteger(1, modulus);
            BigInteger bigInteger_e = new BigInteger(1, exponent);
            RSAPublicKeySpec rsaPublicKeySpec = new RSAPublicKeySpec(bigInteger_n, bigInteger_e);
            KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
            publicKey = keyFactory.generatePublic(rsaPublicKeySpec);
        } catch (InvalidKeySpecException | NoSuchAlgorithmException e) {
            throw sneakyThrow(e);
        }
        return publicKey;
    }

    public static PrivateKey loadPrikey(byte[] prikey) {
        PrivateKey privateKey = null;
        try {
            // The same null/empty rule as in loadPubkey applies here; non-empty bytes must be a
            // PKCS#8 encoding.
            if (prikey != null && prikey.length > 0) {
                PKCS8EncodedKeySpec x509EncodedKeySpec = new PKCS8EncodedKeySpec(prikey);
                KeyFactory keyFactory = KeyFactory.getInstance(KEY_ALGORITHM);
                privateKey = keyFactory.generatePrivate(x509EncodedKeySpec);
            }
        } catch (NoSuchAlgorithmException | InvalidKeySpecException e) {
            throw sneakyThrow(e);
        }
        return privateKey;
    }

    public static byte[] encrypt(PublicKey publicKey, byte[] src, String transformation) {
        byte[] cipherText = null;
        try {


            // get an RSA cipher object
            Cipher cipher = Cipher.getInstance(transformation);

            // encrypt the plain text using the public key
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // src must fit in one block: with a 2048-bit key and PKCS1 padding that is at most 256
            // - 11 = 245 bytes. Longer input raises IllegalBlockSizeException, which is rethrown
            // unchecked.
            cipherText = cipher.doFinal(src);
        } catch (InvalidKeyException | NoSuchAlgorithmException | NoSuchPaddingException
                | IllegalBlockSizeException | BadPaddingException e) {
            throw sneakyThrow(e);
        }
        return cipherText;
    }

    public static boolean verify(PublicKey publicKey, byte[] src, byte[] sig, String algorithm) {
        try {
            /* verify the signature */
            Signature signature = Signature.getInstance(algorithm);
            signature.initVerify(publicKey);
            signature.update(src);
            // Returns false when sig does not match src; an unknown algorithm name, an unusable
            // key or a SignatureException is rethrown unchecked.
            return signature.verify(sig);
        } catch (NoSuchAlgorithmException | InvalidKeyException | SignatureException e) {
            throw sneakyThrow(e);
        }
    }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original checked exception is thrown unchanged. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e), so the
        // compiler sees that branch end.
        throw (T) thrown;
    }
}
