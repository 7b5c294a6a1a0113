package com.meltavan.hbhx.couple.entity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The contact and bank lists group their rows under the first letter of the name: the pinyin
 * initial of a Chinese character, a latin letter upper-cased, "#" for anything else.
 */
@RunWith(RobolectricTestRunner.class)
public class ContactEntityTest {

    /** Letters and pinyin initials are ContactsMessagesSettingsTest's; these names have neither. */
    @Test
    public void contactsWithoutALetterAreGroupedUnderHash() {
        assertEquals("#", new ContactEntity("8号", "13800000003").getSuspensionTag());
        assertFalse(new ContactEntity("", "13800000005").isShowSuspension());
    }

    @Test
    public void banksAreGroupedByTheirShortName() {
        SelectBankEntity.BankEntity bank = new SelectBankEntity.BankEntity();
        bank.bank_shortname = "工商银行";
        assertEquals("G", bank.getSuspensionTag());
        bank.bank_shortname = null;
        assertFalse(bank.isShowSuspension());
    }
}
