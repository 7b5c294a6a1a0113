/*
 * Serializable pair of idCard and fullName.
 */
package com.meltavan.hbhx.couple.entity.requestentity;

import java.io.Serializable;

public class PersonSureNameParam implements Serializable {
    public String idCard;
    public String fullName;
}
