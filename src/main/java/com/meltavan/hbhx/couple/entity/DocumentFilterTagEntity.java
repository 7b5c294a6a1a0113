/*
 * Mutable holder for one document filter option; callers read and change the public fields,
 * including toggling isSelected, directly.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * 文档筛选标签：显示名、筛选值、是否选中
 */
public class DocumentFilterTagEntity {
    public String name;
    public String value;
    public boolean isSelected;

    public DocumentFilterTagEntity(String name, String value, boolean isSelected) {
        this.name = name;
        this.value = value;
        this.isSelected = isSelected;
    }
}
