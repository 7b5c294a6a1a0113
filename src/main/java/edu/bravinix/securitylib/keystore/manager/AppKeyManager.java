package edu.bravinix.securitylib.keystore.manager;

import android.content.Context;

import edu.bravinix.securitylib.keystore.mode.AppKey;
import edu.bravinix.securitylib.keystore.mode.BaseKey;

/**
 * Describe:
 * <p>应用级KeyStore管理类(继承自基类BaseKeyManager)
 *
 * @description 应用级KeyStore是仅保存在当前应用的KeyStore,
 * <p>
 * 在管理器的构造函数解析.(参: KeyStoreHelper)
 */

public class AppKeyManager extends BaseKeyManager {
    /**
     * The store is the shared singleton, so keys added through other managers are visible here.
     */
    public AppKeyManager(Context context) {
        super(context);
    }

    /**
     * 被用于向KeyStore添加key
     * <p>在向KeyStore中添加key时,需要确保key对象已经创建且初始化,
     * 即keyId与keyValue均已被赋值,
     * 或者先通过digest将keyId转化为字符串,再以创建的字符串调用{@link #create(String)}方法
     *
     * @param key 新建的key对象
     * @return true:添加成功 / false:添加失败(参数错误或key为非法值)
     * @see KeyStoreHelper {@link KeyStoreHelper#add(BaseKey)}
     * <p>参考以下代码:
     * <p>
     * AppKey key = new AppKey();<br>
     * key.setKeyId(digest(keyId,secretKey)); <br>
     * key.setKeyValue(encrypt(keyId,secretValue));
     * <br>
     * keyManager.add(key);
     */
    @Override
    public boolean add(BaseKey key) {
        // Casts to AppKey. Any other BaseKey type throws ClassCastException.
        return add((AppKey) key);
    }

    @Override
    public boolean update(BaseKey key) {
        return update((AppKey) key);
    }

    @Override
    protected BaseKey newKey(String keyId) {
        return createKey(keyId);
    }

    @Override
    public BaseKey find(String keyId) {
        return findApp(keyId);
    }

    /**
     * 根据keyId来查找key的值
     * @param keyId
     * @return
     */
    @Override
    public byte[] getValue(String keyId) {
        // Looks the id up in the shared map. A key of another type stored under this id throws
        // ClassCastException here.
        AppKey appKey = (AppKey) super.find(keyId);
        if (appKey == null) {
            return null;
        } else if (appKey.getKeyValue().isEmpty()) {
            return null;
        }
        return appKey.getKeyValueBytes();
    }

    @Override
    public byte[] getValue(byte[] keyId){
        // The bytes are decoded with the platform default charset.
        return getValue(new String(keyId));
    }


    //创建 Key
    protected AppKey createKey(String id) {
        AppKey appKey = new AppKey();
        appKey.setKeyId(id);
        return appKey;
    }

    //添加 appKey
    public boolean add(AppKey key) {
        // The value may be empty but not null.
        if (key == null || key.getKeyId() == null || key.getKeyValue() == null) {
            return false;
        }
        put(key);
        return true;
    }

    @Override
    public boolean save() {
        // Writes every non-temporary key in the shared map, including user keys.
        return super.saveKeys(APP_LEVEL);
    }

    /**
     * 更新 appKey;此方法仅更新应用级key内容，即修改keyValue,keyId不可改变；
     * @param key
     * @return true,更新成功；false 更新失败；
     */
    public final boolean update(AppKey key) {
        return super.update(key);
    }

    /**
     * 删除 appKey;此方法容许系统删除创建的 app key；
     * @param keyId
     * @return true,删除成功；false 删除失败；
     */
    @Override
    public final boolean remove(String keyId){
        return super.remove(keyId);
    }

    /**
     * 查找 app key，查找成功返回对应的 AppKey，为空，查找失败；
     * @param keyId
     * @return 查找成功返回对应的 AppKey，为空，查找失败；
     */
    public final AppKey findApp(String keyId) {
        return (AppKey) super.find(keyId);
    }

}
