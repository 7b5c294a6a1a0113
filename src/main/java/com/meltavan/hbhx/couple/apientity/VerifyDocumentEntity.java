/*
 * A document-level isDistort flag plus one detail entry per signature in the list.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class VerifyDocumentEntity {
    public String isDistort;
    public List<VerifyDocumentDetailEntity> list;
}
