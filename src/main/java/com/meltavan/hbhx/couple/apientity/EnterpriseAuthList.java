/*
 * Holds a list of ChangeIdentityEntity items under the field enterprise_authlist.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.ChangeIdentityEntity;

import java.util.List;

public class EnterpriseAuthList {
    public List<ChangeIdentityEntity> enterprise_authlist;
}
