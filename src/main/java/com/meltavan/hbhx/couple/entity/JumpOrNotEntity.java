/*
 * Holds a single jump flag, which is false unless set.
 */
package com.meltavan.hbhx.couple.entity;

/**
 * 与我协商的审批   跳过节点的判断
 */
public class JumpOrNotEntity {
    public boolean jump;
}
