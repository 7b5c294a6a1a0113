/*
 * One page of DocumentInfoEntity entries, with the total page count as an int and the page size as
 * a string.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

/**
 * 文档
 */
public class DocumentListEntity {
    public       int                     totalPages ;
    public String                     pageSize   ;
    public       List<DocumentInfoEntity> list       ;
}
