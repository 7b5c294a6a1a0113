/*
 * Seal summary with a name, a seal count and a boxed last-update time that can be null.
 */
package com.meltavan.hbhx.couple.entity;

public class SealEntity {

    /** 名称 */
    public String name;
    /** 印章数量 */
    public int count;
    /** 最后更新时间 */
    public Long updateTime;

}
