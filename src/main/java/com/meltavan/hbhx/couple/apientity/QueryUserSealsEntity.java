/*
 * Wraps the list of personal seals under the field name user_seals.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.MyPersonSealEntity;

import java.util.List;

public class QueryUserSealsEntity {
    public List<MyPersonSealEntity> user_seals;
}
