/*
 * Holds a failed-password counter and a last-check timestamp with a format version, and converts
 * them to and from a fixed 16-byte little-endian record: int version, int counter, long timestamp.
 * A new record starts at version 1 with zero counter and timestamp. setPasswordFailureRecord loads
 * bytes, addFailureCounter bumps the count, and getEncoded produces the bytes again.
 */
package com.zenletra.sdk.authenticatorservice.compat.entity.base;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class PasswordFailureRecord {
    private static final int DEFAULT_RECORD_VERSION = 1;
    private int version;
    private int failureCounter;
    private long lastCheckedTimestamp;

    public PasswordFailureRecord() {
        failureCounter = 0;
        lastCheckedTimestamp = 0;
        version = DEFAULT_RECORD_VERSION;
    }


    /**
     * Returns false for null or empty input or fewer than 16 bytes, and fields read before the
     * underflow keep their new values; a 6-byte array updates version but not the counter. Bytes
     * past the sixteenth are ignored.
     */
    public boolean setPasswordFailureRecord(byte[] pwData) {
        boolean ret = false;
        if (null != pwData && pwData.length > 0) {

            try {
                ByteBuffer byteBuffer = ByteBuffer.wrap(pwData);
                byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
                version = byteBuffer.getInt();
                failureCounter = byteBuffer.getInt();
                lastCheckedTimestamp = byteBuffer.getLong();
                ret = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return ret;
    }

    public byte[] getEncoded() {
        // The size is fixed at 4+4+8 = 16 bytes, the same layout setPasswordFailureRecord reads
        // back.
        ByteBuffer byteBuffer = ByteBuffer.allocate(4 + 4 + 8);
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        byteBuffer.putInt(version);
        byteBuffer.putInt(failureCounter);
        byteBuffer.putLong(lastCheckedTimestamp);
        return byteBuffer.array();
    }

    /**
     * There is no upper bound, so incrementing past Integer.MAX_VALUE wraps to a negative count.
     */
    public void addFailureCounter() {
        failureCounter++;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getFailureCounter() {
        return failureCounter;
    }

    public void setFailureCounter(int failureCounter) {
        this.failureCounter = failureCounter;
    }

    public long getLastCheckedTimestamp() {
        return lastCheckedTimestamp;
    }

    public void setLastCheckedTimestamp(long lastCheckedTimestamp) {
        this.lastCheckedTimestamp = lastCheckedTimestamp;
    }
}
