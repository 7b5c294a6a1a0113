/*
 * Round-trips both TLV formats of the SDK. The nested IFAA TLV tree is encoded, decoded and
 * re-encoded to the same bytes, and a copy cut short by one byte must throw TLVException. The
 * BER-style TLV is checked with a two-byte tag and a 300-byte value that needs a long-form length.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.tlv;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zenletra.sdk.authenticatorservice.compat.constants.TagType;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.ifaa.TLV;
import com.zenletra.sdk.authenticatorservice.compat.entity.tlv.normal.TLVUtil;
import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The authenticator's messages are nested IFAA TLVs; certificate data uses the flat BER-style TLV.
 */
@RunWith(RobolectricTestRunner.class)
public class TLVTest {

    @Test
    public void ifaaTlvTreeSurvivesEncodeAndDecode() {
        TLV token = new TLV(TagType.TAG_TOKEN.getValue());
        token.setValue("token-1");
        TLV version = new TLV(TagType.TAG_AUTH_VERSION.getValue());
        // setValueUINT16 stores a 2-byte value, which is the "+2" counted for the version in the
        // size comment below.
        version.setValueUINT16(0x0102);
        TLV data = new TLV(TagType.TAG_AUTH_DATA.getValue());
        data.setChildren(new ArrayList<>(Arrays.asList(version, token)));
        TLV root = new TLV(TagType.TAG_AUTH_RESPONSE.getValue());
        List<TLV> children = new ArrayList<>();
        children.add(data);
        root.setChildren(children);

        // 25 = 4 + 4 + (4 + 2) + (4 + 7): every node carries a 4-byte header, and "token-1" is 7
        // bytes.
        byte[] encoded = root.encode();
        // header 4 + data header 4 + version 4+2 + token 4+7
        assertEquals(25, encoded.length);

        TLV decoded = new TLV();
        decoded.decode(encoded);
        // The token sits two levels below the root (root, then data, then token), so getValueByTag
        // is expected to search descendants, not just direct children.
        assertArrayEquals("token-1".getBytes(), decoded.getValueByTag(TagType.TAG_TOKEN.getValue()));
        assertArrayEquals(version.getValue(), decoded.getValueByTag(TagType.TAG_AUTH_VERSION.getValue()));
        // Byte-for-byte equality after re-encoding also pins child order and header layout, not
        // just the values.
        assertArrayEquals(encoded, decoded.encode());
    }

    @Test
    public void truncatedIfaaTlvIsRejected() {
        TLV token = new TLV(TagType.TAG_TOKEN.getValue());
        token.setValue("token-1");
        byte[] encoded = token.encode();
        try {
            // With the last byte cut off, the header still declares 7 value bytes while only 6
            // remain.
            new TLV().decode(Arrays.copyOf(encoded, encoded.length - 1));
            fail();
        } catch (TLVException expected) {
        }
    }

    @Test
    public void berTlvWithLongLengthSurvivesEncodeAndParse() {
        // 300 is 0x012C, too large for a short-form BER length (below 0x80), so the length becomes
        // 0x82 followed by the two bytes 0x01 0x2C, as checked below.
        byte[] value = new byte[300];
        Arrays.fill(value, (byte) 0x5A);
        com.zenletra.sdk.authenticatorservice.compat.entity.tlv.normal.TLV inner =
                new com.zenletra.sdk.authenticatorservice.compat.entity.tlv.normal.TLV(0x9F1A, value);
        com.zenletra.sdk.authenticatorservice.compat.entity.tlv.normal.TLV outer =
                new com.zenletra.sdk.authenticatorservice.compat.entity.tlv.normal.TLV(0x30, Arrays.asList(inner));

        // getTLV serializes the outer node; its value holds the inner node's full encoding, which
        // getTlvList splits apart again.
        com.zenletra.sdk.authenticatorservice.compat.entity.tlv.normal.TLV parsed = TLVUtil.getNextTLV(outer.getTLV());
        assertArrayEquals(new byte[]{0x30}, parsed.getTag());
        com.zenletra.sdk.authenticatorservice.compat.entity.tlv.normal.TLV child = TLVUtil.getTlvList(parsed.getValue()).get(0);
        // Under BER a first tag byte whose low five bits are all set, as in 0x9F, means the tag
        // continues into the next byte, giving the two-byte tag 9F 1A.
        assertArrayEquals(new byte[]{(byte) 0x9F, 0x1A}, child.getTag());
        assertArrayEquals(new byte[]{(byte) 0x82, 0x01, 0x2C}, child.getL());
        assertArrayEquals(value, child.getValue());
    }
}
