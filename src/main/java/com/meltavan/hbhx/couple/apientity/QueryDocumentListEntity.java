/*
 * One page of document records, with the page counts and sizes beside the list.
 */
package com.meltavan.hbhx.couple.apientity;

import java.util.List;

public class QueryDocumentListEntity {
    public int totalPages;
    public int startPage;
    public int pageSize;
    public int totalSize;
    public List<DocumentInfoEntity> list;
}
