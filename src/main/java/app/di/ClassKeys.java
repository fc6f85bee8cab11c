package app.di;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** The Kotlin class reference used as a Koin key. */
public final class ClassKeys {
    private ClassKeys() {}

    public static KClass keyOf(Class<?> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
