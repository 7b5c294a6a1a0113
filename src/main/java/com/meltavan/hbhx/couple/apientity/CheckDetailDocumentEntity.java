/*
 * Full detail of one document: identifiers, version, the names of the people and enterprise
 * involved, start and end times, a pdfString field, permission flags and a list of signatories.
 * Most fields are strings. certType is an int, and isCanSign, isCanReject, isLaughMan and isRevoke
 * are booleans.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class CheckDetailDocumentEntity {

    public String     reason             ;
    public String     remarks            ;
    public String     userName           ;
    public String     trueName           ;
    public String     userUuid           ;
    public String     enterpriseName     ;
    public String     signatoryMan       ;
    public String     documentId         ;
    public String     documentVersion    ;
    public String     pdfString          ;
    public String     startTime          ;
    public String     signEndTime        ;
    public String     documentName       ;
    public String     launchtrueName     ;
    public String     wholeStatus        ;
    public String     signDocumentSequenceType;
    public int        certType;
    public boolean    isCanSign          ;
    public boolean    isCanReject        ;
    public boolean    isLaughMan        ;
    public boolean    isRevoke           ;
    /**
     * A string, unlike the boolean flags above, so callers compare its text instead of testing it
     * as a flag.
     */
    public String     isAssignPosition           ;
    public List<CheckDetailSignatoryEntity> signatoryList;


}
