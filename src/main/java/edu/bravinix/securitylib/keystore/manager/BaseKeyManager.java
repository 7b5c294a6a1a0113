package edu.bravinix.securitylib.keystore.manager;

import android.content.Context;

import edu.bravinix.securitylib.keystore.helper.KeyStoreHelper;
import edu.bravinix.securitylib.keystore.mode.BaseKey;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Describe:
 * <p>密钥管理类(这是最基本的对密钥的管理，规定了对key的一些基本操作)
 * <p>密钥管理类是基于{@link KeyStoreHelper} 类的访问和调用的管理类，主要功能是对KeyStoreHelper
 * 的类函数调用的一个封装
 *
 * @description 在使用此类时，一定要使用context与其进行绑定
 */

public abstract class BaseKeyManager<T extends BaseKey> {

    /**
     * This is the same object for every manager, because KeyStoreHelper is a singleton.
     */
    private KeyStoreHelper store;


    /**
     * These levels match BaseKey.getType(): 0 is temporary and 1 is app. readKeys also uses 2 for
     * user keys.
     */
    protected static final int TEMPORARY_LEVEL = 0;
    protected static final int APP_LEVEL = 1;


    /**
     * 构造方法,此类中持有一个KeyStoreHelper对象的引用,所以在构造方法中完成KeyStoreHelper对象的获取
     */
    public BaseKeyManager(Context context) {
        store = KeyStoreHelper.getInstance(context);
    }

    /**
     * 被用于向KeyStore创建一个key
     * <p>只有当KeyStore中尚不存在此keyId时,才会通过{@link #newKey(String)}创建一个只包含keyId的
     * key对象并放入KeyStore,已存在的key不会被覆盖
     * <p>
     * 参(运用):
     * {@link #contains2(String)} //在创建之前判断keyId是否存在
     * {@link #remove(String)}//如果store已经存在此keyId那么可以移除这个原key
     *
     * @param keyId 键
     * @return true:创建成功 / false:创建失败(已经存在相应key)
     * @see KeyStoreHelper {@link KeyStoreHelper#add(BaseKey)}
     */
    public boolean create(String keyId) {
        // A null keyId makes contains throw NullPointerException on the concurrent key set.
        if (!store.keyIds().contains(keyId)) {
            put(newKey(keyId));
            return true;
        }
        return false;
    }


    /**
     * 构造方法向子类开放
     * @param keyId
     * @return
     */
    protected abstract T newKey(String keyId);

    /**
     * 被用于向KeyStore添加key
     * <p>在向KeyStore中添加key时,需要确保key对象已经创建且初始化,
     * 或者先通过digest将keyId转化为字符串,再以创建的字符串调用{@link #create(String)}方法
     *
     * @param key 新建的key对象
     * @return true:添加成功 / false:添加失败(参数错误或key为非法值)
     * @see KeyStoreHelper {@link KeyStoreHelper#add(BaseKey)}
     */
    abstract public boolean add(T key);

    /**
     * 判断当前keyId是否存在于当前KeyStore中
     *
     * @param keyId 键
     * @return true:存在 / false:不存在
     */
    public boolean contains2(String keyId) {
        return store.keyIds().contains(keyId);
    }

    // TEMPORARY_LEVEL:保存全部key; APP_LEVEL:保存除临时级以外的key
    protected boolean saveKeys(int level) {
        switch (level) {
            case TEMPORARY_LEVEL:
                // Passes the live map, so keys added while the file is being written may or may
                // not be included.
                return store.save(store.getMap());
            case APP_LEVEL:
                // The copy is keyed by getKeyId(), the same id add() uses, so the keys match the
                // original map.
                ConcurrentHashMap<String, BaseKey> map = new ConcurrentHashMap<>();
                for (Map.Entry<String, BaseKey> i : store.getMap().entrySet()) {
                    BaseKey value = i.getValue();
                    // Keeps types 1 and 2, that is, app and user keys.
                    if (value.getKeyType() != TEMPORARY_LEVEL) {
                        map.put(value.getKeyId(), value);
                    }
                }
                return store.save(map);
        }
        // Any other level saves nothing.
        return false;

    }

    /**
     * 将当前管理器的密钥列表保存到项目内部当前应用的文件系统当中
     *
     * @return true:保存成功 / false:保存失败
     */
    abstract public boolean save();


    /**
     * 更新一个key的值(keyValue)
     *
     * @param key 指定的新的key对象,但是keyId与原有的那个keyId值必须一致
     * @return true:参数有效 / false:参数为null
     */
    protected boolean update(T key) {
        // Replaces only an existing entry. An absent id is not added, yet true is returned.
        return store.replace(key);
    }

    /**
     * 删除一个key
     *
     * @param keyId 键
     * @return true:删除成功 / false:参数为null
     */
    protected boolean remove(String keyId) {
        return store.remove(keyId);
    }

    /**
     * 获取一个key
     *
     * @param keyId
     * @return 相应key / null 如果key存在返回相应key,反之返回null
     */
    protected T find(String keyId){
        // The generic cast is unchecked, so a type mismatch shows up at the caller's own cast.
        return (T) store.get(keyId);
    }

    /**
     * 直接将对象放入Map,请确保放入的对象合法(如:参数为null等)
     *
     * @param key
     */
    protected void put(T key) {
        // A null key is ignored by the store, but a null keyId throws.
        store.add(key);
    }

    /**
     * 根据不同的类型获取相应内容.
     * 用户级:需要输入正确的执行口令才可访问
     * 应用级、临时级：直接根据密钥索引得到密钥值
     * @param keyId 密钥索引
     * @return 密钥值 / null
     */
    public abstract byte[] getValue(String keyId);
    public abstract byte[] getValue(byte[] keyId);
}
