package edu.bravinix.securitylib.keystore.helper;

import edu.bravinix.securitylib.keystore.mode.BaseKey;

import java.util.AbstractMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Describe:
 * <p> 对ConcurrentHashMap的协助基类(此类是泛型类,可以根据需求取用不同类型数据),
 * 此类中主要定义了一些对Map的添加、删除以及其他一些基于key的操作
 */

public class KeyMapHelper<T extends BaseKey> {
    /**
     * Keyed by getKeyId(). ConcurrentHashMap rejects null keys, so a key whose id is null makes
     * put throw NullPointerException.
     */
    private ConcurrentHashMap<String, T> map;

    {
        map = new ConcurrentHashMap<>();
    }


    /**
     * 获取内部Map对象
     *
     * @return Map
     */
    public ConcurrentHashMap<String, T> getMap() {
        return map;
    }

    /**
     * 通过key得到值
     *
     * @param key 键
     * @return T / null 如果key存在返回T,反之返回null
     */
    public T get(String key) {
        // ConcurrentHashMap.get throws on a null key, so null is answered here first.
        if (key == null) return null;
        return map.get(key);
    }

    /**
     * 添加一个key,或者替换一个原有的key,替换后原有的key将被覆盖掉
     *
     * @param k 键对象
     * @return 原有的key对象 / null 之前不存在相同keyId的key或参数为null
     */
    public T add(T k) {
        if (k == null) return null;
        return map.put(k.getKeyId(), k);
    }

    /**
     * 通过指定key字符串删除一个key
     *
     * @param key key字符串
     * @return TRUE:删除成功 / FALSE:删除失败(参数为null)
     */
    public boolean remove(String key) {
        if (key == null) return false;
        // Returns true even when no entry had this id.
        map.remove(key);
        return true;
    }

    /**
     * 通过指定key对象删除一个key
     *
     * @param k key对象
     * @return TRUE:删除成功 / FALSE:删除失败(参数为null)
     */
    public boolean remove(T k) {
        if (k == null) return false;
        // Removal is by id, so any stored key with the same id is removed, even if it is a
        // different object.
        remove(k.getKeyId());
        return true;
    }

    /**
     * 清空map,使map为空
     */
    public void clear() {
        map.clear();
    }

    /**
     * 重新替换一个key当前map中
     *
     * @param k key对象
     * @return true:参数有效 / false:参数为null
     */
    public boolean replace(T k) {
        if (k == null) return false;
        // replace acts only when the id is already present. An absent id is not added, yet true is
        // still returned.
        map.replace(k.getKeyId(), k);
        return true;
    }

    /**
     * 判断map当前是否为空
     *
     * @return true:为空 / false:不为空
     */
    public boolean isEmpty() {
        return map.isEmpty();
    }

    /**
     * 获取当前map所持有的所有key的id
     *
     * @return Set<String>
     */
    public Set<String> keyIds() {
        // The returned set is a live view: it reflects later changes, and removing from it removes
        // entries from the map.
        return ((AbstractMap<String, T>) map).keySet();
    }


}
