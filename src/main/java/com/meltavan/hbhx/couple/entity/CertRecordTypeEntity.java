/*
 * Pairs an integer use category with a display name, both set through the constructor.
 */
package com.meltavan.hbhx.couple.entity;

public class CertRecordTypeEntity {
    public int useCategory;
    public String typeName;

    public CertRecordTypeEntity(int useCategory, String typeName) {
        this.useCategory = useCategory;
        this.typeName = typeName;
    }
}
