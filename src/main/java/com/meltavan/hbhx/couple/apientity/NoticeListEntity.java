/*
 * Holds one page of notices together with the paging details that come with them.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.NoticeEntity;
import com.meltavan.hbhx.couple.entity.PageEntity;

import java.util.List;

public class NoticeListEntity {
    public PageEntity page;
    public List<NoticeEntity> notices;
}
