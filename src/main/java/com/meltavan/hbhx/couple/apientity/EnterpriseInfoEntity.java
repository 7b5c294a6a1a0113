/*
 * Carries only one enterprise identifier string, enterprise_id.
 */
package com.meltavan.hbhx.couple.apientity;

public class EnterpriseInfoEntity {
    public String enterprise_id;
}
