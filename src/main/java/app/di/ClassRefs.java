package app.di;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/** The Kotlin class reference of a Java class, under the names the app's code calls it by. */
public final class ClassRefs {
    private ClassRefs() {}

    public static KClass of(Class<?> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }

    public static KClass keyOf(Class<?> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }

    public static KClass get(Class<?> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }

    public static KClass typeOf(Class<?> type) {
        return Reflection.getOrCreateKotlinClass(type);
    }
}
