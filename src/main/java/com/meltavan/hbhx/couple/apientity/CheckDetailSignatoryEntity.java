/*
 * One signatory of a document: name, user and enterprise identifiers, sign date and status.
 * isEnterprise and handleByOther are strings, so their values are compared as text.
 */
package com.meltavan.hbhx.couple.apientity;

public class CheckDetailSignatoryEntity {


    public String signatoryTrueName             ;
    public String signatoryUserUuid             ;
    public String signDate                      ;
    public String isEnterprise                  ;
    public String signatoryEnterpriseName       ;
    public String signatoryEnterpriseId         ;
    public String signatoryUserName             ;
    public String status                        ;
    public String handleByOther                 ;
}
