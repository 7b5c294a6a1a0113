package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex (com.android.support:multidex). The JVM loads every
 * class from the class path, so there are no secondary dex files to install; the real 1.0.3 throws
 * under Robolectric.
 */
public final class MultiDex {

    private MultiDex() {
    }

    public static void install(Context context) {
    }
}
