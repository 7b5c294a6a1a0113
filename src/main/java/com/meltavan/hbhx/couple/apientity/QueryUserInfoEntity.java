/*
 * Wraps a single User object under the field name user.
 */
package com.meltavan.hbhx.couple.apientity;

public class QueryUserInfoEntity {
    public User user;
}
