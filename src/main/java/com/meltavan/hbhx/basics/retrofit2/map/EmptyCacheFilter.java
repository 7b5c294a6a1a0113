/*
 * RxJava predicate that passes only non-null, non-empty strings.
 */
package com.meltavan.hbhx.basics.retrofit2.map;

import io.reactivex.functions.Predicate;

/**
 * 响应结果判断
 */
public class EmptyCacheFilter implements Predicate {
    @Override
    public boolean test(Object o) throws Exception {
        // The cast is unchecked, so a non-String item throws ClassCastException, while null yields
        // false.
        return isNotEmpty((String) o);
    }

    public boolean isNotEmpty(String cache) throws Exception {
        return cache != null && !cache.isEmpty();
    }
}
