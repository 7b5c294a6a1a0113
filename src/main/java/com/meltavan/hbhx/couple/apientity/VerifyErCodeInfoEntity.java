/*
 * A document name together with the seal and date positions placed on its pages.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class VerifyErCodeInfoEntity {
    public List<VerifyErCodeSealEntity> sealPositionList;
    public List<VerifyErCodeDateEntity> datePositionList;
    public String documentName;
}
