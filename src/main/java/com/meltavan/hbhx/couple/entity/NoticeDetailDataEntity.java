/*
 * Wrapper that nests a single NoticeDetailEntity under the field notice.
 */
package com.meltavan.hbhx.couple.entity;

public class NoticeDetailDataEntity {
    public NoticeDetailEntity notice;
}
