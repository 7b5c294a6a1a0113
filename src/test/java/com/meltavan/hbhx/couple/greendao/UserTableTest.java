package com.meltavan.hbhx.couple.greendao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.greendao.core.DBManager;
import com.meltavan.hbhx.couple.greendao.core.DBOperation;
import com.meltavan.hbhx.couple.util.UserManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The signed-in user as the login screens store it: saved through UserManager into the encrypted
 * greenDAO database DBManager opens, and read back from the User table by uuid.
 */
@RunWith(RobolectricTestRunner.class)
public class UserTableTest {

    private static User user(String uuid, String phone, String token) {
        User user = new User();
        user.userUuid = uuid;
        user.phoneNumber = phone;
        user.token = token;
        user.identityType = "1";
        user.realNameAuthStatus = "2";
        return user;
    }

    @Test
    public void signedInUserIsSavedAndReadBack() {
        DBManager.getInstance().init(RuntimeEnvironment.getApplication());
        UserManager.getInstance().saveUser(user("u-1", "13800138000", "t-1"));
        // a second sign-in by another person replaces the first
        UserManager.getInstance().saveUser(user("u-2", "13900139000", "t-2"));
        DBManager.getInstance().getDaoSession().clearAllIdentityScopes();

        User stored = DBOperation.getInstance().getUserHelper().findByUuid("u-2");
        assertEquals("13900139000", stored.phoneNumber);
        assertEquals("t-2", stored.token);
        assertEquals("2", stored.realNameAuthStatus);
        assertNull(DBOperation.getInstance().getUserHelper().findByUuid("u-1"));
        assertEquals("u-2", UserManager.getInstance().getCurrentUuid());
    }
}
