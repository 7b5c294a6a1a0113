/*
 * Signatory details for a document: user and enterprise identifiers, names and remarks, plus the
 * seal and date positions held in the request-side position types.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.requestentity.DatePositionParam;
import com.meltavan.hbhx.couple.entity.requestentity.SealPositionParam;

import java.util.List;

public class VerifyErCodeDetailEntity {
    public String userUuid;
    public String enterpriseId;
    public String trueName;
    public String agentUnifyPatchId;
    public String userName;
    public String remarks;
    public String documentId;
    public String isEnterprise;
    public String signatoryEnterpriseId;
    public SignatoryList signatoryList;

    /**
     * A non-static inner class, so creating one with new needs an enclosing instance.
     */
    public class SignatoryList {
        public List<SealPositionParam> sealPositionList;
        public List<DatePositionParam> datePositionList;
    }
}
