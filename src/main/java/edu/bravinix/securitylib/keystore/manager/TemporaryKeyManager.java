/*
 * Manages temporary-level keys in the process-wide key store that it shares with the other
 * managers. The BaseKey overrides cast to TemporaryKey and forward to the typed methods. Lookups
 * go through super.find, and save writes every key in the store, including keys owned by other
 * managers.
 */
package edu.bravinix.securitylib.keystore.manager;

import android.content.Context;

import edu.bravinix.securitylib.keystore.mode.BaseKey;
import edu.bravinix.securitylib.keystore.mode.TemporaryKey;

public class TemporaryKeyManager extends BaseKeyManager{

    @Override
    public boolean add(BaseKey key) {
        return add((TemporaryKey) key);
    }

    @Override
    public boolean update(BaseKey key) {
        return update((TemporaryKey) key);
    }

    @Override
    protected BaseKey newKey(String keyId) {
        return createKey(keyId);
    }

    @Override
    public BaseKey find(String keyId) {
        return findTemporary2(keyId);
    }

    public TemporaryKeyManager(Context context) {
        super(context);
    }

    /**
     * 根据 keyId 来查找key的值
     * @param keyId
     * @return
     */
    @Override
    public byte[] getValue(String keyId) {
        // The store is shared, so this cast throws ClassCastException if the id belongs to a key
        // that is not a TemporaryKey.
        TemporaryKey temporaryKey = (TemporaryKey) super.find(keyId);
        if (temporaryKey == null) {
            return null;
        }else if(temporaryKey.getKeyValue().isEmpty()){
            return null;
        }
        return temporaryKey.getKeyValueBytes();
    }

    @Override
    public byte[] getValue(byte[] keyId){
       // The bytes become the id through the platform default charset.
       return getValue(new String(keyId));
    }

    //创建 TemporaryKey
    protected TemporaryKey createKey(String id){
        TemporaryKey key = new TemporaryKey();
        key.setKeyId(id);
        return key;
    };

    //添加 TemporaryKey
    public boolean add(TemporaryKey key) {
        // Only null fields are rejected; an id already in the store is replaced, because put ends
        // in a map put.
        if (key == null || key.getKeyId() == null || key.getKeyValue() == null) {
            return false;
        }
        put(key);
        return true;
    }

    @Override
    public boolean save() {
        return super.saveKeys(TEMPORARY_LEVEL);
    }

    /**
     * 更新 temporaryKey;此方法仅更新临时级key内容，即修改keyValue,keyId不可改变；
     * @param key
     * @return true，更新成功；false 更新失败；
     */
    public final boolean update(TemporaryKey key) {
        // Returns true for any non-null key, even when its id is absent and nothing is replaced.
        return super.update(key);
    }

    /**
     * 删除 temporaryKey;此方法容许系统删除创建的 temporary key；
     * @param keyId
     * @return true，删除成功；false 删除失败；
     */
    @Override
    public final boolean remove(String keyId){
        return super.remove(keyId);
    }

    /**
     * 查找 temporary key，查找成功返回对应的 TemporaryKey，为空，查找失败；
     * @param keyId
     * @return 查找成功返回对应的 TemporaryKey，为空，查找失败；
     */
    public final TemporaryKey findTemporary2(String keyId) {
        return (TemporaryKey) super.find(keyId);
    }

}
