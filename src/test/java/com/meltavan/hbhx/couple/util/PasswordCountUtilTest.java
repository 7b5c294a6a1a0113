/*
 * Drives PasswordCountUtil's wrong-PIN count through the database: a saved user, then wrong PINs
 * counted, then the lock checked. The count is stored as an InvoiceCount row keyed by the user's
 * uuid.
 */
package com.meltavan.hbhx.couple.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.greendao.core.DBManager;
import com.meltavan.hbhx.couple.greendao.core.DBOperation;
import com.meltavan.hbhx.couple.greendao.core.impl.DataHelperForInvoiceCount;
import com.meltavan.hbhx.couple.greendao.table.InvoiceCount;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The certificate PIN lock: five wrong PINs within 30 minutes lock PIN entry; once 30 minutes have
 * passed since the last wrong PIN, entry is allowed again.
 */
@RunWith(RobolectricTestRunner.class)
public class PasswordCountUtilTest {

    @Test
    public void fiveWrongPinsLockForThirtyMinutes() {
        // The count needs an open database and a current user; the row is found by that user's
        // uuid at 541.
        DBManager.getInstance().init(RuntimeEnvironment.getApplication());
        User user = new User();
        user.userUuid = "u-pin";
        user.identityType = "1";
        UserManager.getInstance().saveUser(user);
        // Starts from zero, since the database can hold an earlier count.
        PasswordCountUtil.resetPasswordErrorCount();

        // Wrong PINs 1 to 4 keep entry allowed.
        for (int i = 1; i < 5; i++) {
            PasswordCountUtil.refreshAndGetCount();
            assertTrue(PasswordCountUtil.isPasswordAllowed());
        }
        // The fifth locks it.
        PasswordCountUtil.refreshAndGetCount();
        assertFalse(PasswordCountUtil.isPasswordAllowed());

        DataHelperForInvoiceCount counts = DBOperation.getInstance().getInvoiceCountHelper();
        InvoiceCount count = counts.findByKey("u-pin");
        // Moves the last wrong PIN 30 minutes into the past instead of waiting; refresh2 writes
        // the row back before the check.
        count.lastTime -= 30 * 60 * 1000;
        counts.refresh2(count);
        assertTrue(PasswordCountUtil.isPasswordAllowed());
    }
}
