package com.meltavan.hbhx.couple.greendao.core;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 操作数据库的规范(包含增、删、改、查)
 */
public interface IDatabase <M, K> {

    /**
     * 载入数据集合
     *
     * @return 列表
     */
    @Nullable
    public List<M> loadAll2();

    /**
     * 按主键查找
     *
     * @param key
     * @return
     */
    @Nullable
    public M load2(@NonNull K key);

    /**
     * 删除表中所有数据
     */
    void deleteAll2();

    /**
     * 插入
     *
     * @param m
     * @return
     */
    public long insert2(@NonNull M m);

    /**
     * 插入数据集合
     *
     * @param list
     */
    public void insertInTx2(@NonNull List<M> list);

    /**
     * 插入或者覆盖
     *
     * @param entity
     * @return
     */
    public long insertOrReplace2(@NonNull M entity);

    /**
     * 插入或者覆盖集合（有则更新,无则插入）
     *
     * @param entities
     */
    public void insertOrReplaceInTx2(@NonNull List<M> entities);

    /**
     * 查询构造器
     *
     * @return
     */
    public QueryBuilder<M> queryBuilder2();

    /**
     * 更新数据
     *
     * @param entities
     */
    void update2(M... entities);

    /**
     * 更新数据集合
     *
     * @param entities
     */
    public void updateInTx2(@NonNull List<M> entities);

    /**
     * 根据实体删除
     *
     * @param entity
     * @throws Exception 异常
     */
    public void delete2(@NonNull M entity) throws Exception;

    /**
     * 根据实体删除数据集合
     *
     * @param entities
     */
    public void deleteInTx2(@NonNull List<M> entities);

    /**
     * 根据主键删除
     *
     * @param key
     */
    public void deleteByKey2(@NonNull K key);

    /**
     * 根据主键删除集合
     * @param keys
     */
    void deleteByKeys(K... keys);

    /**
     * 刷新数据
     *
     * @param model
     */
    public void refresh2(@NonNull M model);

    /**
     * 执行事务
     *
     * @param runnable
     */
    void runInTx2(@NonNull Runnable runnable);

    /**
     * dao saveOrReplace
     * @param model
     */
    void save(@NonNull M model);

    /**
     * 根据sql语句获取数据集
     *
     * @param sql
     * @param conditions
     * @return
     */
    List<M> queryRaw2(String sql, String... conditions);
}
