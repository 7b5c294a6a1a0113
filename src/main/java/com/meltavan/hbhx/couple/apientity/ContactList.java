package com.meltavan.hbhx.couple.apientity;

import com.meltavan.hbhx.couple.entity.ContactEntity;

import java.util.List;

public class ContactList {
    public List<ContactEntity> contacts;
}
