/*
 * Paging summary with the record total, page size, page count and current page number, all as
 * plain ints.
 */
package com.meltavan.hbhx.couple.entity;

public class PageEntity {
    /** 总记录数 */
    public int total;
    /** 每页记录数 */
    public int pageSize;
    /** 总页数 */
    public int totalPage;
    /** 当前页码 */
    public int pageNo;
}
