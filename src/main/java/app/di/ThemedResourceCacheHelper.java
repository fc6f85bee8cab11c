/*
 * Clears the unthemed entries of a platform ThemedResourceCache object through reflection. The
 * class and its mUnthemedEntries field are looked up at most once each, and the results are kept
 * in static fields. Each step quietly returns when its lookup fails, so on platforms without that
 * class or field the call does nothing.
 */
package app.di;

import android.util.LongSparseArray;

import java.lang.reflect.Field;

public class ThemedResourceCacheHelper {

    public static boolean themedCacheResolved;
    public static Field unthemedEntriesField;
    public static boolean themedEntriesResolved;
    public static boolean unthemedFieldResolved;
    public static Field themedEntriesField;
    public static boolean unusedEntriesResolved;
    public static Field unusedEntriesField;
    public static Class<?> themedCacheClass;

    public static void clearUnthemedCache(Object cache) {
        Class<?> cls;
        if (!themedCacheResolved) {
            try {
                themedCacheClass = Class.forName("android.content.res.ThemedResourceCache");
            } catch (ClassNotFoundException ignored) {
            }
            // The flag is set even when the class is missing, so later calls skip the lookup and
            // return at the null check below.
            themedCacheResolved = true;
        }
        cls = themedCacheClass;
        if (cls == null) {
            return;
        }

        if (!unthemedFieldResolved) {
            try {
                unthemedEntriesField = cls.getDeclaredField("mUnthemedEntries");
                unthemedEntriesField.setAccessible(true);
            } catch (NoSuchFieldException ignored) {
            }
            // As with the class, a missing field is remembered and never looked up again.
            unthemedFieldResolved = true;
        }

        final Field field = unthemedEntriesField;
        if (field == null) {
            return;
        }

        // Stays null if reading the field fails, so nothing is cleared in that case.
        LongSparseArray cacheEntries = null;
        try {
            cacheEntries = (LongSparseArray) field.get(cache);
        } catch (IllegalAccessException ignored) {
        }

        if (cacheEntries != null) {
            cacheEntries.clear();
        }
    }
}
