package com.sensetime.liveness.silent.util;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the SenseTime liveness SDK's SimpleImageStore (proprietary, not served): holds the
 * captured face images under the keys that the liveness screen returns.
 */
public final class SimpleImageStore {

    private static final SimpleImageStore INSTANCE = new SimpleImageStore();

    private final Map<String, Bitmap> images = new HashMap<>();

    private SimpleImageStore() {
    }

    public static SimpleImageStore getInstance() {
        return INSTANCE;
    }

    public synchronized void put(String key, Bitmap image) {
        images.put(key, image);
    }

    public synchronized Bitmap get(String key) {
        return images.get(key);
    }
}
