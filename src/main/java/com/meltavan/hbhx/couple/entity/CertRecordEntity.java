package com.meltavan.hbhx.couple.entity;

import java.util.List;

/**
 * Holds a list of CertRecord entries, and each one pairs a numeric use category with a use date
 * string.
 */
public class CertRecordEntity {
    public List<CertRecord> certuse_records;

    public static class CertRecord {
        public int use_category;//使用类型
        public String use_date;//使用日期
    }
}
