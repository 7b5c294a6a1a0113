/*
 * Public, non-final fields: callers read and change name and value directly.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * 标签：显示名和提交的值
 */
public class TagEntity {
    public String name;
    public String value;

    public TagEntity(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
