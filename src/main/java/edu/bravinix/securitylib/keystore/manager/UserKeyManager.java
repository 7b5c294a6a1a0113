/*
 * Manages user-level keys guarded by an execute password and an export password, both stored as
 * digests. Three in-memory id sets track state per manager instance: ids created through create
 * but not yet registered, ids whose execute password has been registered or verified, and ids
 * whose export password has. The expected order is create, then registerAll or the register
 * methods, then verify in later sessions. getValue needs the execute set, findUser needs both sets
 * and remove needs the export set. The sets are not persisted, so a new instance must verify again
 * before reading.
 */
package edu.bravinix.securitylib.keystore.manager;

import android.content.Context;

import edu.bravinix.securitylib.jnis.JniUtil;
import edu.bravinix.securitylib.keystore.mode.BaseKey;
import edu.bravinix.securitylib.keystore.mode.UserKey;
import edu.bravinix.securitylib.keystore.util.CommonUtil;

import java.util.HashSet;
import java.util.Set;

/**
 * Describe:
 * <p>用户级KeyStore管理类(继承自基类BaseKeyManager,主要用于对KeyStore中的key进行维护)</p>
 * <p>此类中提供了对用户级KeyStore的基本操作,用户级key需要注册执行口令和导出口令,
 * 只有验证过执行口令的key才能读取其值,同时验证过执行口令和导出口令的key才能被查找</p>
 */

public class UserKeyManager extends BaseKeyManager {
    public UserKeyManager(Context context) {
        super(context);
    }

    //被创造的Key Id
    private Set<String> createdIds;
    //已经被验证的key Id(即被验证的用户级KeyStore)
    private Set<String> executeIds;

    private Set<String> exportIds;

    {
        createdIds = new HashSet<>();
        executeIds = new HashSet<>();
        exportIds = new HashSet<>();
    }

    @Override
    public boolean add(BaseKey key) {
        return add((UserKey) key);
    }

    @Override
    protected BaseKey newKey(String keyId) {
        return createKey(keyId);
    }

    @Override
    public BaseKey find(String keyId) {
        return findUser(keyId);
    }

    //create
    protected UserKey createKey(String id) {
        UserKey key = new UserKey();
        key.setKeyId(id);
        // Recorded so that save drops this key unless a register method or add claims the id
        // first.
        createdIds.add(id);
        return key;
    }

    @Override
    public byte[] getValue(byte[] keyId) {
        return getValue(new String(keyId));
    }

    /**
     * 被用于向KeyStore添加key
     * <p>在向KeyStore中添加key时,需要确保key对象已经创建且初始化,
     * 即keyId、执行口令值与keyValue均已被赋值,
     * 或者先通过digest将keyId转化为字符串,再以创建的字符串调用{@link #create(String)}方法
     *
     * @param key 新建的key对象
     * @return true:添加成功 / false:添加失败(参数错误或key为非法值)
     * (参较:BaseKeyManager)
     * <p>参考以下代码:
     * <p>
     * UserKey key = new UserKey();<br>
     * key.setKeyId(digest(keyId,secretKey)); <br>
     * key.setKeyValue(encrypt(keyId,secretValue));
     * <br>
     * keyManager.add(key);
     */
    public boolean add(UserKey key) {
        if (key == null || key.getKeyId() == null || key.getExecuteValue() == null || key.getKeyValue() == null) {
            return false;
        }
        // A fully populated key counts as registered, so save no longer drops it.
        createdIds.remove(key.getKeyId());
        put(key);
        return true;
    }

    /**
     * 用于对用户级KeyStore中的密钥的设置,设置用户选择的执行口令和导出口令及其相应的mask(遮掩)
     * <p>设置成功后,该key不再被视为仅创建未注册的key,并被标记为已验证执行口令和导出口令
     *
     * @param keyId  键(当前用户级key的身份标识,拥有键值)
     * @param value1 执行口令值(用户执行口令)
     * @param value2 导出口令值(用户导出口令)
     * @return true:设置成功/false:用户KeyStore不存在或参数错误
     */
    public boolean registerAll(String keyId, String value1, String value2) {

        if (value1 == null || value2 == null) {
            return false;
        }


        // Removed before the lookup, so the id leaves the created set even when no key is found.
        createdIds.remove(keyId);
        UserKey key = (UserKey) super.find(keyId);
        if (key != null) {
            // Each password is digested together with keyId, so the same password yields different
            // stored values for different ids.
            key.setExecuteValueFromBytes(digestKey(keyId, value1));
            key.setKeyValueFromBytes(blankValue(keyId, value1));
            key.setExportValueFromBytes(digestKey(keyId, value2));
            key.setExportKeyValueFromBytes(blankValue(keyId, value2));
            // Once the update succeeds, both sets are marked, even for an id that is already
            // verified.
            if (!super.update(key)) return false;
            executeIds.add(keyId);
            exportIds.add(keyId);
            return true;
        }
        return false;
    }

    //注册执行口令
    public boolean registerExecute(String keyId, String key) {
        if (key == null) return false;

        createdIds.remove(keyId);
        UserKey userKey = (UserKey) super.find(keyId);
        if (userKey != null) {
            userKey.setExecuteValueFromBytes(digestKey(keyId, key));
            userKey.setKeyValueFromBytes(blankValue(keyId, key));
            // executeIds.add returns false when the id is already in the set, so re-registering a
            // verified id applies the update but returns false.
            return super.update(userKey) && executeIds.add(keyId);
        }
        return false;
    }

    //注册导出口令
    public boolean registerExport(String keyId, String key) {
        if (key == null) return false;

        createdIds.remove(keyId);
        UserKey userKey = (UserKey) super.find(keyId);
        if (userKey != null) {
            userKey.setExportValueFromBytes(digestKey(keyId, key));
            userKey.setExportKeyValueFromBytes(blankValue(keyId, key));
            // As in registerExecute, an id already in exportIds gets the new digests but a false
            // result.
            return super.update(userKey) && exportIds.add(keyId);
        }
        return false;
    }

    //修改执行口令值,先验证旧的执行口令
    public boolean updateExecute(String keyId, String oldKey, String newKey) {
        if (newKey == null) return false;

        //旧的值是否一样
        if (!verifyExecute(keyId, oldKey)) return false;

        UserKey userKey = (UserKey) super.find(keyId);
        if (userKey == null) return false;

        // Only the execute digest changes and the key value is left as it was, unlike
        // updateExport, which rewrites both export fields.
        userKey.setExecuteValueFromBytes(digestKey(keyId, newKey));
        return super.update(userKey);
    }

    //修改导出口令值
    public boolean updateExport(String keyId, String oldKey, String newKey) {
        if (newKey == null) return false;

        if (!verifyExport(keyId, oldKey)) return false;

        UserKey userKey = (UserKey) super.find(keyId);
        if (userKey == null) return false;

        userKey.setExportValueFromBytes(digestKey(keyId, newKey));
        userKey.setExportKeyValueFromBytes(blankValue(keyId, newKey));
        return super.update(userKey);

    }

    /**
     * 验证执行口令
     *
     * @param keyId   键
     * @param execute 处理口令
     * @return TRUE:验证通过 / FALSE:验证未通过
     */
    public boolean verifyExecute(String keyId, String execute) {
        UserKey key = (UserKey) super.find(keyId);
        if (key == null) return false;
        String exeValue = key.getExecuteValue();
        // An empty stored digest means no execute password was registered, so verification fails
        // for every input.
        if (exeValue.isEmpty()) return false;

        // The stored value is compared with the hex form of the recomputed digest; for example,
        // keyId "k1" and password "pw" hash the bytes of "k1pw".
        if (!exeValue.equals(CommonUtil.bytesToHex(digestKey(keyId, execute)))) {
            return false;
        }


        executeIds.add(keyId);
        return true;
    }

    public boolean verifyExecute(byte[] keyId, byte[] execute){
        // Both arrays are decoded with the platform default charset.
        return verifyExecute(new String(keyId),new String(execute));
    }


    /**
     * 验证导出口令
     *
     * @param keyId  键
     * @param export 处理口令
     * @return true 验证通过；false 验证未通过
     */
    public boolean verifyExport(String keyId, String export) {
        UserKey key = (UserKey) super.find(keyId);
        if (key == null) return false;

        String eportValue = key.getExportValue();
        if (eportValue.isEmpty())return false;

        if (eportValue.equals(CommonUtil.bytesToHex(digestKey(keyId, export)))) {
            exportIds.add(keyId);
            return true;
        }

        return false;
    }

    /**
     * 根据不同的类型获取相应内容.
     * 用户级:需要输入正确的执行口令才可访问
     * @param keyId 密钥索引
     * @return 密钥值 / null
     */
    @Override
    public byte[] getValue(String keyId) {
        // The password check comes first: until a register method or verifyExecute succeeds in
        // this instance, every id yields null.
        if (!executeIds.contains(keyId)) {
            return null;
        }

        UserKey key = (UserKey) super.find(keyId);

        if (null == key || key.getKeyValue().isEmpty()) {
            return null;
        }
        return key.getKeyValueBytes();
    }

    //得到值
    public final UserKey findUser(String keyId) {
        if (executeIds.contains(keyId) && exportIds.contains(keyId)) {
            return (UserKey) super.find(keyId);
        }
        return null;
    }

    //删除一个 UserKey
    @Override
    public final boolean remove(String keyId) {
        // Short-circuits, so an id without a registered or verified export password is never
        // removed and the call returns false.
        return exportIds.contains(keyId) && super.remove(keyId);
    }

    /**
     * 先移除已创建但尚未注册口令的key,再将除临时级以外的key持久化到本地文件
     *
     * @return TRUE:存储成功 / FALSE:存储失败,应该为无法写入文件
     */
    @Override
    public final boolean save() {
        // Unregistered ids are dropped from the store before writing; createdIds is not cleared,
        // so they are removed again on each later save.
        for (String i : createdIds) {
            super.remove(i);
        }

        // APP_LEVEL leaves out temporary-level keys but writes every other key in the shared
        // store.
        return super.saveKeys(APP_LEVEL);
    }

    private byte[] digestKey(String keyId, String key) {
        // Applies sm3BufferDigest twice: first to the concatenated bytes in hashConcat, then to
        // that result.
        return JniUtil.sm3BufferDigest(hashConcat(keyId, key));
    }

    private byte[] hashConcat(String keyId, String key) {
        // String concatenation turns a null password into the text null, and getBytes uses the
        // platform default charset.
        return JniUtil.sm3BufferDigest(
                (keyId + key).getBytes());
    }

    //空白值
    private byte[] blankValue(String keyId, String key) {
        hashConcat(keyId, key);
        return new byte[0];
    }


}
