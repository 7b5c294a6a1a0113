/*
 * Checks the crypto helpers against fixed expected bytes: HmacUtils against a known HMAC-SHA256
 * output, PRFUtils' block chaining and truncation, and RSAUtils verification with a public key
 * built from its parts and one loaded from DER. These are plain JUnit tests with no Robolectric.
 */
package com.zenletra.sdk.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.security.PublicKey;

import org.junit.Test;

/**
 * Key exchange and signature checks rest on these primitives: HMAC-SHA256 (RFC 4231 case 1), the
 * PRF built on it, and RSA SHA256withRSA verification of a signature made by OpenSSL.
 */
public class CryptoVectorsTest {
    private static final byte[] KEY = HexUtils.hexStringToByteArray("0B0B0B0B0B0B0B0B0B0B0B0B0B0B0B0B0B0B0B0B");
    private static final byte[] HI_THERE = "Hi There".getBytes();

    private static final String MODULUS = "A5F03C1C354EAFB7518D3EA91CA2F47546FDD483F6971F7032D9FBDA6F32A7A331AFD5B31F8C5DB38AABF2326EE2BB6D110DBA8154A5B0B072C39BE4D08E35C134F0B130934161CEE4D76494448D4B7B0D66BE9F620BD691D0A33BA051A0DAA1E567FC6702147FBC0CD694696A6462A70F97F7699BFBF319314BD8CB862A3FA7";
    /**
     * MODULUS is embedded between a fixed DER prefix and suffix, and the RSA test expects the key
     * loaded from this text to accept the same signature as the key built from MODULUS directly.
     */
    private static final String PUBKEY_DER = "30819F300D06092A864886F70D010101050003818D0030818902818100" + MODULUS + "0203010001";
    /** openssl dgst -sha256 -sign over "abc" */
    private static final String SIGNATURE = "81973a988f56ce44b93438d12243aa17c6678405705e714ce5bfaa8c04f838308845c94fcb96382b65cc45a7328678ee73c40fcf03b231e8be2d7f4a19b2157ffca3295456d23c4203dc9cae411ab66c9912b996de1e7448a3c91aac6c43c2ae0e00c3bf1b6c1e03da12b41cb64a1dcfcc0263dc50e873e309d20a74d6f9c282";

    @Test
    public void hmacSha256MatchesRfc4231() {
        // This expected output is also the first 32 bytes of the PRF test's expected output.
        assertArrayEquals(HexUtils.hexStringToByteArray("B0344C61D8DB38535CA8AFCEAF0BF12B881DC200C9833DA726E9376C2E32CFF7"),
                HmacUtils.hash(KEY, HI_THERE, HmacUtils.HmacAlgorithm.HmacSHA256.getAlgorithm()));
    }

    @Test
    public void prfChainsBlocksAndCutsTheLastOne() {
        // block 1 = HMAC(seed), block 2 = HMAC(block 1 || seed), cut to 8 bytes
        assertArrayEquals(HexUtils.hexStringToByteArray(
                "B0344C61D8DB38535CA8AFCEAF0BF12B881DC200C9833DA726E9376C2E32CFF7D09AE24B3A83FFD4"),
                PRFUtils.doPRF(HmacUtils.HmacAlgorithm.HmacSHA256, KEY, HI_THERE, 40));
    }

    @Test
    public void rsaVerifiesAKnownSignatureFromModulusOrDer() {
        String algorithm = RSAUtils.RSASignAlgorithm.SHA256_PKCS1_1_5.getAlgorithm();
        byte[] signature = HexUtils.hexStringToByteArray(SIGNATURE);
        // The exponent bytes {1, 0, 1} read big-endian give 0x010001, which is 65537.
        PublicKey fromParts = RSAUtils.getPublicKey(HexUtils.hexStringToByteArray(MODULUS), new byte[]{1, 0, 1});
        PublicKey fromDer = RSAUtils.loadPubkey(HexUtils.hexStringToByteArray(PUBKEY_DER));

        assertTrue(RSAUtils.verify(fromParts, "abc".getBytes(), signature, algorithm));
        assertTrue(RSAUtils.verify(fromDer, "abc".getBytes(), signature, algorithm));
        // Changing one character of the message must make verify return false rather than throw.
        assertFalse(RSAUtils.verify(fromDer, "abd".getBytes(), signature, algorithm));
    }
}
