/*
 * Wraps a list of enterprise seals under the field name enterprise_seals, taken as written.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.MyEnterpriseSealEntity;

import java.util.List;

public class QueryEnterpriseSealsEntity {
    public List<MyEnterpriseSealEntity> enterprise_seals;
}
