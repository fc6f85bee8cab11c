// Stand-in for Lottie's keyframe parser (package-private in Lottie, as is its value-parser type), as the copied
// DrawableUtils reads animatable values with it: each call hands on to Lottie's own parser, with one of Lottie's
// public value parsers (ColorParser, FloatParser, IntegerParser, PointFParser).
package app.di;

import android.graphics.PointF;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.parser.FloatParser;
import com.airbnb.lottie.parser.PointFParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * Passes each call to Lottie's package-private KeyframesParser.parse through reflection, looking
 * the method up once and caching it. An IOException from that method is rethrown unchanged.
 */
public final class KeyframesParser {
    private static Method parse;

    private KeyframesParser() {
    }

    /** Keyframes of the value a parser of any kind reads. */
    public static List<Keyframe<Object>> parse(JsonReader reader, LottieComposition composition, float scale,
            Object valueParser, boolean multiDimensional) throws IOException {
        return invoke(reader, composition, scale, valueParser, multiDimensional);
    }

    public static List<Keyframe<Float>> parse(JsonReader reader, LottieComposition composition, float scale,
            FloatParser valueParser, boolean multiDimensional) throws IOException {
        return invoke(reader, composition, scale, valueParser, multiDimensional);
    }

    public static List<Keyframe<PointF>> parse(JsonReader reader, LottieComposition composition, float scale,
            PointFParser valueParser, boolean multiDimensional) throws IOException {
        return invoke(reader, composition, scale, valueParser, multiDimensional);
    }

    @SuppressWarnings("unchecked")
    private static <T> List<Keyframe<T>> invoke(JsonReader reader, LottieComposition composition, float scale,
            Object valueParser, boolean multiDimensional) throws IOException {
        try {
            return (List<Keyframe<T>>) lottieParse().invoke(null, reader, composition, scale, valueParser, multiDimensional);
        } catch (InvocationTargetException e) {
            if (e.getCause() instanceof IOException) {
                throw (IOException) e.getCause();
            }
            // A runtime exception from Lottie's parser comes out wrapped in IllegalStateException
            // here, while a direct call would throw it unchanged.
            throw new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized Method lottieParse() throws ReflectiveOperationException {
        if (parse == null) {
            Class<?> valueParser = Class.forName("com.airbnb.lottie.parser.ValueParser");
            Method method = Class.forName("com.airbnb.lottie.parser.KeyframesParser").getDeclaredMethod("parse",
                    JsonReader.class, LottieComposition.class, float.class, valueParser, boolean.class);
            method.setAccessible(true);
            parse = method;
        }
        return parse;
    }
}
