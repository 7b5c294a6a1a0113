/*
 * Keeps key pairs as files named by alias. Each file holds the algorithm name (writeUTF), then a
 * length-prefixed PKCS#8 private key, then a length-prefixed X.509 public key, which is empty when
 * there is none. save and load are the only code that reads or writes that format. sign, encrypt
 * and the getters all go through load, which rebuilds the keys with a KeyFactory for the stored
 * algorithm. Failures surface as AuthenticatorException, coded 1002–1004 where the code sets one.
 */
package com.zenletra.sdk.authenticatorservice.compat.manager;

import com.zenletra.sdk.authenticatorservice.compat.exception.AuthenticatorException;
import com.zenletra.sdk.util.FileUtils;
import com.zenletra.sdk.util.RSAUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * 密钥库: 按别名保存密钥对 (PKCS#8 私钥, X.509 公钥), 每个条目一个文件, 位于应用私有目录的
 * etas_keystore 下. 文件名是别名本身.
 */
public class EtasKeystore {
    private static final String STORE_DIR = "etas_keystore";
    /**
     * One SecureRandom shared by random(), key generation and DeviceManager's IVs.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A negative size throws NegativeArraySizeException; zero returns an empty array.
     */
    public static byte[] random(int size) {
        byte[] data = new byte[size];
        RANDOM.nextBytes(data);
        return data;
    }

    /**
     * NIST P-256 key; an existing entry under the same alias is replaced, because save overwrites
     * the file.
     */
    public static void genEcKeyPair(String alias) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
            generator.initialize(new ECGenParameterSpec("secp256r1"), RANDOM);
            save(alias, generator.generateKeyPair());
        } catch (Exception e) {
            // Also catches an AuthenticatorException thrown by save and wraps it again, so the
            // caller sees code 0 rather than 1004.
            throw new AuthenticatorException(e);
        }
    }

    public static void genRsaKeyPair(String alias) {
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(RSAUtils.KEY_ALGORITHM);
            generator.initialize(RSAUtils.DEFAULT_KEY_SIZE, RANDOM);
            save(alias, generator.generateKeyPair());
        } catch (Exception e) {
            throw new AuthenticatorException(e);
        }
    }

    /**
     * 导入 PKCS#8 私钥. An RSA key gets its public key (exponent 65537); an EC key is kept without
     * one.
     */
    public static void importKeyPair(String alias, byte[] privKey) throws AuthenticatorException {
        PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(privKey);
        PrivateKey privateKey;
        PublicKey publicKey = null;
        try {
            // RSA is tried first. An EC key, or any failure while deriving its RSA public key,
            // falls through to the EC attempt.
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(spec);
            publicKey = RSAUtils.getPublicKey((RSAPrivateKey) privateKey);
        } catch (Exception rsaError) {
            try {
                privateKey = KeyFactory.getInstance("EC").generatePrivate(spec);
            } catch (Exception e) {
                // Code 1002 is thrown only when both the RSA and the EC parse fail.
                throw new AuthenticatorException(1002, "not a PKCS#8 RSA or EC private key");
            }
        }
        // For an EC import publicKey is still null, so getPublicKey returns null and encrypt
        // throws 1003 for that alias.
        save(alias, new KeyPair(publicKey, privateKey));
    }

    public static boolean isKeyEntry(String alias) {
        // Checks only that the file exists; a corrupt file still counts, and load then throws.
        return FileUtils.exists(path(alias));
    }

    public static void deleteKeyEntry(String alias) {
        // The delete result is ignored, so deleting a missing alias does nothing.
        FileUtils.delete(path(alias));
    }

    /**
     * 没有该条目时返回 null.
     */
    public static PrivateKey getPrivateKey(String alias) {
        // Null comes only from a missing file; a corrupt entry throws instead.
        KeyPair keyPair = load(alias);
        return keyPair == null ? null : keyPair.getPrivate();
    }

    /**
     * 没有该条目或条目没有公钥时返回 null.
     */
    public static PublicKey getPublicKey(String alias) {
        KeyPair keyPair = load(alias);
        return keyPair == null ? null : keyPair.getPublic();
    }

    /**
     * The algorithm must suit the stored key type, such as SHA256withECDSA for an EC entry; a
     * mismatch fails in initSign and is wrapped.
     */
    public static byte[] sign(String alias, String algorithm, byte[] data) {
        PrivateKey privateKey = getPrivateKey(alias);
        if (privateKey == null) {
            throw new AuthenticatorException(1003, "key " + alias + " not found");
        }
        try {
            Signature signature = Signature.getInstance(algorithm);
            signature.initSign(privateKey);
            signature.update(data);
            return signature.sign();
        } catch (Exception e) {
            throw new AuthenticatorException(e);
        }
    }

    /**
     * Works only for entries saved with a public key, which means generated pairs or RSA imports.
     */
    public static byte[] encrypt(String alias, String algorithm, byte[] data) {
        PublicKey publicKey = getPublicKey(alias);
        if (publicKey == null) {
            throw new AuthenticatorException(1003, "public key " + alias + " not found");
        }
        try {
            Cipher cipher = Cipher.getInstance(algorithm);
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(data);
        } catch (Exception e) {
            throw new AuthenticatorException(e);
        }
    }

    private static String path(String alias) {
        // The alias is used directly as the file name under etas_keystore.
        File dir = new File(EtasContextManager.getInstance().getContext().getFilesDir(), STORE_DIR);
        return new File(dir, alias).getPath();
    }

    /**
     * Layout example for EC: writeUTF("EC") takes 4 bytes (a 2-byte length plus 'E','C'), then a
     * 4-byte length plus the private key bytes, then a 4-byte length plus the public key bytes.
     */
    private static void save(String alias, KeyPair keyPair) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            PrivateKey privateKey = keyPair.getPrivate();
            out.writeUTF(privateKey.getAlgorithm());
            writeBlock(out, privateKey.getEncoded());
            // An empty block marks "no public key"; load turns length 0 back into null.
            writeBlock(out, keyPair.getPublic() == null ? new byte[0] : keyPair.getPublic().getEncoded());
            if (!FileUtils.writeFile(path(alias), bytes.toByteArray())) {
                throw new AuthenticatorException(1004, "cannot store key " + alias);
            }
        } catch (IOException e) {
            throw new AuthenticatorException(e);
        }
    }

    /**
     * Returns null only when readFile returns null; a parse error throws AuthenticatorException.
     */
    private static KeyPair load(String alias) {
        byte[] stored = FileUtils.readFile(path(alias));
        if (stored == null) {
            return null;
        }
        try {
            DataInputStream in = new DataInputStream(new ByteArrayInputStream(stored));
            // The stored algorithm name chooses the KeyFactory, so one reader handles both RSA and
            // EC files.
            KeyFactory factory = KeyFactory.getInstance(in.readUTF());
            PrivateKey privateKey = factory.generatePrivate(new PKCS8EncodedKeySpec(readBlock(in)));
            byte[] pub = readBlock(in);
            PublicKey publicKey = pub.length == 0 ? null : factory.generatePublic(new X509EncodedKeySpec(pub));
            return new KeyPair(publicKey, privateKey);
        } catch (Exception e) {
            throw new AuthenticatorException(e);
        }
    }

    private static void writeBlock(DataOutputStream out, byte[] block) throws IOException {
        out.writeInt(block.length);
        out.write(block);
    }

    /**
     * A negative length throws NegativeArraySizeException and a truncated file throws
     * EOFException; load wraps both.
     */
    private static byte[] readBlock(DataInputStream in) throws IOException {
        byte[] block = new byte[in.readInt()];
        in.readFully(block);
        return block;
    }
}
