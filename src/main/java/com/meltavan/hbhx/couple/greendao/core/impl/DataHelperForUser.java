/*
 * Binds the shared helper to the session's user DAO and adds a lookup of a user by uuid. The
 * lookup returns the first matching row, or null when no row matches.
 */
package com.meltavan.hbhx.couple.greendao.core.impl;

import com.meltavan.hbhx.couple.apientity.User;
import com.meltavan.hbhx.couple.greendao.gen.DaoSession;
import com.meltavan.hbhx.couple.greendao.gen.UserDao;

import java.util.List;

import org.greenrobot.greendao.AbstractDao;

public class DataHelperForUser extends BaseDatabaseHelper<User, Long> {
    private DaoSession session;

    public DataHelperForUser(DaoSession session) {
        this.session = session;
    }

    @Override
    protected AbstractDao<User, Long> getDao() {
        return session.getUserDao();
    }

    public User findByUuid(String uuid) {
        List<User> list = queryBuilder2().where(UserDao.Properties.Uuid.eq(uuid)).list();
        // When several users share a uuid, only the first row returned is used.
        return (list!=null && !list.isEmpty()) ? list.get(0) : null;
    }
}
