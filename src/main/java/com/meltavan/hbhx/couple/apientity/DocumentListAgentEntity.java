/*
 * One page of DocumentInfoAgentEntity entries, with the total page count as an int and the page
 * size as a string.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class DocumentListAgentEntity {
    public       int                     totalPages ;
    public String                     pageSize   ;
    public       List<DocumentInfoAgentEntity> list       ;
}
