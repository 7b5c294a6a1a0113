/*
 * Implements the IDatabase operations once for any entity type M with key type K by forwarding
 * each call to the greenDAO AbstractDao returned by getDao(), which each subclass supplies. Every
 * method calls getDao() afresh, so the subclass alone decides which DAO, and therefore which
 * session and table, backs the helper. The batch methods run the whole list inside one
 * transaction. The query methods return builders or queries, and subclasses add their filters to
 * those.
 */
package com.meltavan.hbhx.couple.greendao.core.impl;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meltavan.hbhx.couple.greendao.core.IDatabase;

import java.util.Collection;
import java.util.List;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

public abstract class BaseDatabaseHelper<M, K> implements IDatabase<M ,K> {

    @Override
    public long insert2(@NonNull M m) {
        return getDao().insert(m);
    }

    @Override
    public void insertInTx2(@NonNull List<M> list) {
        getDao().insertInTx(list);
    }

    @Override
    public long insertOrReplace2(@NonNull M m) {
        return getDao().insertOrReplace(m);
    }

    @Override
    public void updateInTx2(@NonNull List<M> list) {
        // Uses insert-or-replace rather than a plain update, so an entity in the list whose key
        // has no row is inserted instead of being skipped.
        getDao().insertOrReplaceInTx(list);
    }

    @Override
    public void delete2(@NonNull M m) {
        getDao().delete(m);
    }

    @Override
    public void deleteByKey2(@NonNull K key) {
        getDao().deleteByKey(key);
    }

    @Override
    public void deleteInTx2(@NonNull List<M> list) {
        getDao().deleteInTx(list);
    }

    @SafeVarargs
    @Override
    public final void deleteByKeys(K... keys) {
        // Deletes all given keys in one transaction. The method is final because @SafeVarargs may
        // only be put on methods that cannot be overridden.
        getDao().deleteByKeyInTx(keys);
    }

    @Override
    public void deleteAll2() {
        getDao().deleteAll();
    }

    @Override
    public void refresh2(@NonNull M m) {
        // Issues an UPDATE of the row matching the entity's key, using the entity's current field
        // values. Nothing is read back from the database.
        getDao().update(m);
    }

    @SafeVarargs
    @Override
    public final void update2(M... entities) {
        getDao().updateInTx(entities);
    }

    @Override
    public void insertOrReplaceInTx2(@NonNull List<M> list) {
        getDao().insertOrReplaceInTx(list);
    }

    @Override
    public M load2(@android.support.annotation.NonNull K key) {
        // Returns null when no row has this key.
        return getDao().load(key);
    }

    @Nullable
    @Override
    public List<M> loadAll2() {
        return getDao().loadAll();
    }

    @Override
    public void save(@android.support.annotation.NonNull M m) {
        getDao().save(m);
    }

    @Override
    public void runInTx2(@android.support.annotation.NonNull Runnable runnable) {
        // Runs the runnable inside a transaction on the session's database, so writes made through
        // other DAOs of the same session join that transaction.
        getDao().getSession().runInTx(runnable);
    }

    @Override
    public QueryBuilder<M> queryBuilder2() {
        return getDao().queryBuilder();
    }

    @Override
    public List<M> queryRaw2(String where, String... selectionArg) {
        // The where text is appended after a SELECT of all columns, so it must begin with WHERE or
        // a JOIN clause. Its ? placeholders are filled from selectionArg in order.
        return getDao().queryRaw(where, selectionArg);
    }

    public Query<M> queryRawCreate2(String where, Object... selectionArg) {
        return getDao().queryRawCreate(where, selectionArg);
    }

    public Query<M> queryRawCreateListArgs2(String where, Collection<Object> selectionArg) {
        return getDao().queryRawCreateListArgs(where, selectionArg);
    }

    /**
     * Supplies the DAO that every operation above forwards to, and it is called again on each
     * operation.
     */
    protected abstract AbstractDao<M, K> getDao();

}
