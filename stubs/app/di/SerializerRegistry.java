// Stand-in for kotlinx.serialization's built-in serializer table and its name capitalizer, which the
// library keeps private; the copied LauncherUtils checks new serial names against it.
package app.di;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.internal.BooleanCompanionObject;
import kotlin.jvm.internal.ByteCompanionObject;
import kotlin.jvm.internal.CharCompanionObject;
import kotlin.jvm.internal.DoubleCompanionObject;
import kotlin.jvm.internal.FloatCompanionObject;
import kotlin.jvm.internal.IntCompanionObject;
import kotlin.jvm.internal.LongCompanionObject;
import kotlin.jvm.internal.Reflection;
import kotlin.jvm.internal.ShortCompanionObject;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.reflect.KClass;
import kotlinx.serialization.KSerializer;
import kotlinx.serialization.builtins.BuiltinSerializersKt;

/**
 * Maps Kotlin classes to built-in serializers, filled once by the static block, and upper-cases a
 * name's first letter; it holds only these ten entries, while the library's own table also covers
 * array and unsigned types.
 */
public final class SerializerRegistry {
    public static final Map<KClass, KSerializer> serializers = new LinkedHashMap<>();

    static {
        serializers.put(Reflection.getOrCreateKotlinClass(String.class), BuiltinSerializersKt.serializer(StringCompanionObject.INSTANCE));
        serializers.put(Reflection.getOrCreateKotlinClass(Character.class), BuiltinSerializersKt.serializer(CharCompanionObject.INSTANCE));
        serializers.put(Reflection.getOrCreateKotlinClass(Double.class), BuiltinSerializersKt.serializer(DoubleCompanionObject.INSTANCE));
        serializers.put(Reflection.getOrCreateKotlinClass(Float.class), BuiltinSerializersKt.serializer(FloatCompanionObject.INSTANCE));
        serializers.put(Reflection.getOrCreateKotlinClass(Long.class), BuiltinSerializersKt.serializer(LongCompanionObject.INSTANCE));
        serializers.put(Reflection.getOrCreateKotlinClass(Integer.class), BuiltinSerializersKt.serializer(IntCompanionObject.INSTANCE));
        serializers.put(Reflection.getOrCreateKotlinClass(Short.class), BuiltinSerializersKt.serializer(ShortCompanionObject.INSTANCE));
        serializers.put(Reflection.getOrCreateKotlinClass(Byte.class), BuiltinSerializersKt.serializer(ByteCompanionObject.INSTANCE));
        serializers.put(Reflection.getOrCreateKotlinClass(Boolean.class), BuiltinSerializersKt.serializer(BooleanCompanionObject.INSTANCE));
        serializers.put(Reflection.getOrCreateKotlinClass(Unit.class), BuiltinSerializersKt.serializer(Unit.INSTANCE));
    }

    /** The name with its first letter upper-cased ("int" gives "Int"). */
    public static String nameOf(String name) {
        if (name == null || name.isEmpty()) {
            return name;
        }
        return Character.toUpperCase(name.charAt(0)) + name.substring(1);
    }
}
