package com.meltavan.hbhx.couple.entity;

import java.util.List;

/**
 * 校验盖章位置   并获取是否通过的结果
 */
public class CheckSealPositionInfoEntity {
    /**
     * A field named List is legal, because Java keeps type and field names apart.
     */
    public List<SealEntity> List;
    public int sealStatus;//盖章状态：0、未开始  1：已盖章   2：拒绝盖章    3：已撤回
    public String remarks;//拒绝说明/撤回说明
}
