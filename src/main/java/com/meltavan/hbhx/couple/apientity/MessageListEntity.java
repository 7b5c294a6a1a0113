/*
 * One page of MessageEntity items with the current page, page size, page count and total as
 * integers.
 */
package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.MessageEntity;

import java.util.List;

public class MessageListEntity {


    public int current;
    public int size;
    public int pages;
    public int total;
    public List<MessageEntity> messages;
}
