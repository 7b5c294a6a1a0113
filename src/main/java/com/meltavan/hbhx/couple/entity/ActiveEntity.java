package com.meltavan.hbhx.couple.entity;

/**
 * 活动详情Entity
 */
public class ActiveEntity {

}
