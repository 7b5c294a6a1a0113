/*
 * Wraps a single EnterpriseEntity under the field enterpriseAuth.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.EnterpriseEntity;

/**
 * 企业认证
 */
public class EnterpriseDataEntity {
    public EnterpriseEntity enterpriseAuth;
}
