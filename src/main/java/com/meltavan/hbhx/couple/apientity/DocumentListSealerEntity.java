/*
 * One page of DocumentInfoSealerEntity entries, with the total page count as an int and the page
 * size as a string.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class DocumentListSealerEntity {
    public       int                     totalPages ;
    public String                     pageSize   ;
    public List<DocumentInfoSealerEntity> list;
}
