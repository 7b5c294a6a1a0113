/*
 * Wraps a list of QuerySignerInfoEntity signer records under the field signers.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class BatchQuerySignerInfoEntity {

    public List<QuerySignerInfoEntity> signers;

}
