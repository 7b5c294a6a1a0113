/*
 * Parses byte data holding a sequence of BER-style TLVs into normal TLV objects. getNextTLV reads
 * one element from a shared stream: it skips 0x00/0xFF padding around it, then reads a one- or
 * two-byte tag, a length field and the value. getTlvList repeats that until the stream is empty.
 * Results are rebuilt through the TLV constructor, so even an indefinite-length input comes back
 * with a definite length field.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.tlv.normal;

import com.zenletra.sdk.authenticatorservice.compat.exception.TLVException;
import com.zenletra.sdk.util.HexUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class TLVUtil {

    /**
     * Empty data gives an empty list. The loop ends because each getNextTLV call also consumes
     * trailing padding; a remainder under two bytes throws TLVException.
     */
    public static List<TLV> getTlvList(byte[] data) {
        ByteArrayInputStream is = new ByteArrayInputStream(data);
        List<TLV> list = new ArrayList();
        while (is.available() > 0) {
            list.add(getNextTLV(is));
        }
        return list;
    }

    /**
     * 解析数据中的第一个TLV
     *
     * @param data data
     * @return 解析出的TLV
     */
    public static TLV getNextTLV(byte[] data) {
        ByteArrayInputStream is = new ByteArrayInputStream(data);
        TLV tlv = getNextTLV(is);
        try {
            is.close();
        } catch (IOException e) {
            throw new TLVException("InputStream close Error");
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return tlv;
    }

    public static TLV getNextTLV(ByteArrayInputStream is) {
        if (is.available() < 2) {
            throw new TLVException("Error parsing data. Available bytes < 2 . Length=" + is.available());
        }

        // skip 0x00 / 0xFF padding bytes
        is.mark(0);
        // Marks before every read, so reset lands just before the first non-padding byte. If only
        // padding remains, the last mark sits at the end and all of it is consumed.
        int read = is.read();
        byte temp = (byte) read;
        while (read != -1 && (temp == -1 || temp == 0)) {
            is.mark(0);
            read = is.read();
            temp = (byte) read;
        }
        is.reset();

        // check for minimal TLV length
        if (is.available() < 2) {
            throw new TLVException("Error parsing data. Available bytes < 2 . Length=" + is.available());
        }

        byte[] tagidBytes = readTagIdBytes(is);

        // The tag bytes are read back as one big-endian number through their hex text, e.g. 9F 02
        // gives 0x9F02 = 40706.
        Integer tagId = Integer.valueOf(new String(HexUtils.toHexString(tagidBytes)), 16);

        int length;

        // mark: 记录了当前流中的位置，以 bytesLimit 为位置失效（read limit）之前所读取的字节将被缓存。
        is.mark(0);
        // 右移到下一个数据，而且因为上面实现了tagID字段的获取，所以读到的地方读到的就是L
        int orgAvailable = is.available();
        // The length is read once only to count how many bytes it used, taken as the drop in
        // available. The stream is then reset and those bytes are read again into lengthBytes;
        // e.g. 82 01 2C gives length 300 and three length bytes.
        length = readLength(is);
        int currentAvailable = is.available();
        // 将流重置回调用mark()标记的位置
        is.reset();

        byte[] lengthBytes = new byte[orgAvailable - currentAvailable];
        if (lengthBytes.length <= 0 || lengthBytes.length > 5) {
            throw new TLVException("Number of length bytes must be from 1 to 5. Found " + lengthBytes.length);
        }
        // 把L从流中读取出来
        is.read(lengthBytes, 0, lengthBytes.length);

        // The length-byte count is what separates the cases. A definite length of 128 written as
        // 81 80 has two length bytes and is read normally, while the single byte 80 means
        // indefinite.
        byte[] valueBytes;
        // a single 0x80 length byte marks an indefinite length
        if (length == 128 && lengthBytes.length == 1) {
            // mark the start of the value
            is.mark(0);

            // scan until the 0x0000 delimiter
            byte b1 = 1;
            int count = 0;
            // b1 starts non-zero, so one leading zero cannot end the scan. The value ends at the
            // first two consecutive zero bytes: 01 02 00 00 gives count 4 and a two-byte value.
            // The delimiter stays in the stream and is consumed by the trailing padding skip.
            while (true) {
                count++;
                int i = is.read();
                if (i < 0) {
                    throw new TLVException(
                            "Error parsing data. TLV length byte indicated indefinite length, "
                                    + "but EOS was reached before 0x0000 was found" + is.available());
                }
                if (b1 == 0 && i == 0) {
                    // we have reached TLV delimiter.
                    // count - 2 drops the two delimiter bytes.
                    valueBytes = new byte[count - 2];
                    is.reset();
                    is.read(valueBytes, 0, valueBytes.length);
                    break;
                }

                b1 = (byte) i;
            }
        } else {
            if (is.available() < length) {
                throw new TLVException("Length byte(s) indicated "
                        + length + " value bytes, but only " + is.available() + " "
                        + ((is.available() > 1) ? "are" : "is") + " available");
            }

            valueBytes = new byte[length];
            is.read(valueBytes, 0, length);
        }

        // skip trailing 0x00 / 0xFF padding bytes
        is.mark(0);
        int peekRead = is.read();
        byte peeker = (byte) peekRead;
        while (peekRead != -1 && (peeker == -1 || peeker == 0)) {
            is.mark(0);
            peekRead = is.read();
            peeker = (byte) peekRead;
        }
        is.reset();

        return new TLV(tagId, valueBytes);
    }

    /* 查找tlv的tag */
    private static byte[] readTagIdBytes(ByteArrayInputStream is) {
        // The tag is one byte, or two when the first byte's low five bits are all set (e.g. 0x9F).
        // Longer tags are not followed further.
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        // read a byte
        byte b = (byte) is.read();
        os.write(b);

        // check if tag continues to a second byte (low 5 bits all set)
        if ((b & 0x1F) == 0x1F) {
            // second byte part of tagId
            b = (byte) is.read();
            os.write(b);
        }

        // done....
        return os.toByteArray();
    }

    /**
     * 获取TLV流的长度
     *
     * @param is
     * @return 长度，不定长时为128
     */
    private static int readLength(ByteArrayInputStream is) {
        int length;

        // check first byte
        int b = is.read();
        if (b < 0) {
            // EOF. Error parsing data.
            throw new TLVException("Negative length: " + b);
        }

        if (b <= 127) {
            // first byte indicates length
            length = b;
        } else if (b == 128) {
            // indefinite length, returned as 128
            length = 128;
        } else {
            // first byte indicates number of remaining bytes holding length
            // info.
            // mask out the 8th bit
            int expectedLengthBytes = b & 127;
            // Long form accumulates big-endian: 82 01 2C reads two bytes, (0x01 << 8) | 0x2C =
            // 300.
            length = 0;
            for (int i = 0; i < expectedLengthBytes; i++) {
                int curr = is.read();
                if (curr < 0) {
                    throw new TLVException("EOS when reading length bytes");
                }
                length = length << 8;
                length = length | curr;
            }
        }

        return length;
    }

    /**
     * Bit positions count from 1 at the least significant bit, e.g. b = 0x04 with bitpos 3 shifts
     * by 2 and returns true. Positions outside 1..8 throw.
     */
    private static boolean isBitSet(byte b, int bitpos) {
        if (bitpos <= 0 || bitpos > 8) {
            throw new IllegalArgumentException("parameter 'bitPos' " + "must be between 1 and 8. bitPos=" + bitpos);
        }

        byte result = (byte) (b >>> ((byte) bitpos - 1) & 1);
        if (result == 1) {
            return true;
        } else {
            return false;
        }
    }
}
