/*
 * Sequential reader and writer over a fixed byte array. Reads and writes move one shared position
 * that is never reset, so a ByteArray is used either to fill or to parse a buffer.
 */
package com.zenletra.sdk.util;

/**
 * 在一个字节数组上顺序读写, 16 位无符号数为小端序. 越界时抛出 ArrayIndexOutOfBoundsException.
 */
public class ByteArray {
    private final byte[] data;
    private int pos;

    public ByteArray(byte[] data) {
        this.data = data;
    }

    public static ByteArray wrap(byte[] data) {
        return new ByteArray(data);
    }

    public void writeUINT16(int value) {
        // Low byte first: 0x1234 is written as 0x34, 0x12; bits above 16 are dropped.
        write((byte) value);
        write((byte) (value >> 8));
    }

    public int readUINT16() {
        int low = readByte() & 0xFF;
        // Reading 0x34, 0x12 gives 0x1234 (4660); with only one byte left, pos has advanced past
        // it before the second read throws.
        return low | ((readByte() & 0xFF) << 8);
    }

    /**
     * Copies from the start of src; overflow throws from System.arraycopy before pos moves.
     */
    public void write(byte[] src, int length) {
        System.arraycopy(src, 0, data, pos, length);
        pos += length;
    }

    public byte readByte() {
        if (pos >= data.length) {
            throw new ArrayIndexOutOfBoundsException(pos);
        }
        return data[pos++];
    }

    public boolean end() {
        return pos >= data.length;
    }

    private void write(byte b) {
        if (pos >= data.length) {
            throw new ArrayIndexOutOfBoundsException(pos);
        }
        data[pos++] = b;
    }
}
