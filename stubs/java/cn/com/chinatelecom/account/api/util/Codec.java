/*
 * Stand-in for the telecom account SDK's Codec (also named api.codec.Codec by its callers; joined
 * here). It decodes nothing: decode returns the text's UTF-8 bytes as they are, so encoded values
 * stay opaque.
 */
package cn.com.chinatelecom.account.api.util;

import java.nio.charset.StandardCharsets;

public class Codec {

    public static byte[] decode(String text) {
        return text.getBytes(StandardCharsets.UTF_8);
    }
}
