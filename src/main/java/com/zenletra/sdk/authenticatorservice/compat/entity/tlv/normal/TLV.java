/*
 * Builds tag-length-value byte encodings once, in the constructors. The tag number becomes
 * big-endian bytes and the value length becomes a definite BER-style length field; the three parts
 * are joined into the cached array that getTLV returns. A constructed TLV takes the full encodings
 * of already-built children, in list order, as its value. There are no setters, so the cached
 * encoding always matches tag, len and value as given at construction.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.tlv.normal;

import com.zenletra.sdk.util.HexUtils;

import java.util.List;

public class TLV {

    private byte[] tag; // T

    private byte[] len;// L: indefinite

    private byte[] value;// V: indefinite

    /**
     * Complete encoding, built by createTLV: tag bytes, then length bytes, then value bytes.
     */
    private byte[] TLV;// indefinite

    public TLV(int tag, byte[] value) {
        this.tag = parseTag(tag);
        // A null or empty value gets the single length byte 0x00, but the field keeps what was
        // passed, so getValue may return null.
        if (null != value && value.length > 0) {
            this.len = parseLength(value.length);
        } else {
            this.len = parseLength(0);
        }
        this.value = value;
        this.TLV = createTLV(this.tag, this.len, this.value);
    }

    /**
     * Sums the children's full encodings first, so the length field and the value buffer can be
     * sized before copying. Null children, and children whose encoding is empty, are skipped in
     * both passes, which makes start end exactly at len.
     */
    public TLV(int tag, List<TLV> list) {
        this.tag = parseTag(tag);
        int len = 0;
        if (null != list && list.size() > 0) {
            for (TLV tlv : list) {
                if (null != tlv) {
                    byte[] tlvbyte = tlv.getTLV();
                    if (null != tlvbyte && tlvbyte.length > 0) {
                        len += tlv.getTLV().length;
                    }
                }
            }
        }
        this.len = parseLength(len);

        byte[] value = new byte[len];
        if (null != list && list.size() > 0) {
            int start = 0;
            for (int i = 0; i < list.size(); i++) {
                TLV tlv = list.get(i);
                if (null != tlv) {
                    byte[] tlvbyte = tlv.getTLV();
                    if (null != tlvbyte && tlvbyte.length > 0) {
                        int length = tlv.getTLV().length;
                        System.arraycopy(tlv.getTLV(), 0, value, start, length);
                        start += length;
                    }
                }
            }
        }
        this.value = value;

        this.TLV = createTLV(this.tag, this.len, this.value);
    }

    /**
     * Treats a null or empty part as zero length and copies the others back to back, so a TLV with
     * no value encodes as tag plus length only.
     */
    private byte[] createTLV(byte[] tag, byte[] len, byte[] value) {
        int dataTlvLength = 0;
        int tagLength = 0;
        if (null != tag && tag.length > 0) {
            tagLength = tag.length;
        }
        int lenghtByteLength = 0;
        if (null != len && len.length > 0) {
            lenghtByteLength = len.length;
        }
        int valueLength = 0;
        if (null != value && value.length > 0) {
            valueLength = value.length;
        }
        // 构造 TLV
        dataTlvLength = tagLength + lenghtByteLength + valueLength;
        byte[] data = new byte[dataTlvLength];
        int start = 0;
        if (tagLength > 0) {
            System.arraycopy(tag, 0, data, start, tagLength);
        }
        start = start + tagLength;
        if (lenghtByteLength > 0) {
            System.arraycopy(len, 0, data, start, lenghtByteLength);
        }
        start = start + lenghtByteLength;
        if (valueLength > 0) {
            System.arraycopy(value, 0, data, start, valueLength);
        }

        return data;
    }

    private byte[] parseTag(int tag) {
        // Left-pads an odd hex digit count with one zero so the hex splits into whole bytes: 0x5A
        // gives "5a" (one byte), 0x101 gives "0101" (two bytes).
        String hextag = Integer.toHexString(tag);
        if (hextag.length() % 2 != 0) {
            return HexUtils.hexStringToByteArray("0" + Integer.toHexString(tag));
        } else {
            return HexUtils.hexStringToByteArray(Integer.toHexString(tag));
        }
    }

    private byte[] parseLength(int len) {
        byte[] destBytes;
        // Lengths under 128 fit in one byte. Longer ones use a first byte of 0x80 plus the count
        // of big-endian length bytes that follow, e.g. 200 gives 81 C8 and 300 gives 82 01 2C.
        if (len < 128) {
            byte[] bytes = new byte[1];
            bytes[0] = (byte) len;
            destBytes = bytes;

        } else if (len < 256) {
            byte[] bytes = new byte[2];
            bytes[0] = (byte) (0b10000001);
            bytes[1] = (byte) (len);
            destBytes = bytes;

        } else if (len < 65536) {
            byte[] bytes = new byte[3];
            bytes[0] = (byte) (0b10000010);
            bytes[1] = (byte) (len >> 8);
            bytes[2] = (byte) (len);
            destBytes = bytes;

        } else if (len < 16777216) {
            byte[] bytes = new byte[4];
            bytes[0] = (byte) (0b10000011);
            bytes[1] = (byte) (len >> 16);
            bytes[2] = (byte) (len >> 8);
            bytes[3] = (byte) (len);
            destBytes = bytes;

        } else {
            byte[] bytes = new byte[5];
            bytes[0] = (byte) (0b10000100);
            bytes[1] = (byte) (len >> 24);
            bytes[2] = (byte) (len >> 16);
            bytes[3] = (byte) (len >> 8);
            bytes[4] = (byte) (len);
            destBytes = bytes;

        }
        return destBytes;
    }

    public byte[] getTag() {
        return tag;
    }

    public byte[] getL() {
        return len;
    }

    public byte[] getValue() {
        return value;
    }

    public byte[] getTLV() {
        return TLV;
    }
}
