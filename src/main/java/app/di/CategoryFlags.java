package app.di;

import java.util.Collections;
import java.util.Map;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The category bits the app-list loader adds to those an app declares (ApplicationInfo.category),
 * by package. No package gets bits of its own from the app as it ships.
 */
public final class CategoryFlags {
    public final Lazy<Map<String, Long>> lazyMap = LazyKt.lazy(Collections::emptyMap);
}
