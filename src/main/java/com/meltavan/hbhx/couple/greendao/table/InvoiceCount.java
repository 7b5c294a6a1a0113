/*
 * Holds one counter record: a nullable Long id, a user key, an int count and a long lastTime. In
 * this document PasswordCountUtil looks records up by user key and treats count as the
 * wrong-password tally. It compares lastTime, as epoch milliseconds, with the current time to
 * decide a 30-minute reset.
 */
package com.meltavan.hbhx.couple.greendao.table;

/**
 * 票据数量
 *
 */
public class InvoiceCount {

    /**
     * 主键ID
     */
    public Long recordId;
    /**
     * 用户标识
     */
    public String userKey;
    /**
     * 数量
     */
    public int count;
    /**
     * 最后时间
     */
    public long lastTime;

    public InvoiceCount(Long recordId, String userKey, int count, long lastTime) {
        this.recordId = recordId;
        this.userKey = userKey;
        this.count = count;
        this.lastTime = lastTime;
    }

    public InvoiceCount() {
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public String getUserKey() {
        return userKey;
    }

    public void setUserKey(String userKey) {
        this.userKey = userKey;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getLastTime() {
        return lastTime;
    }

    public void setLastTime(long lastTime) {
        this.lastTime = lastTime;
    }
}
