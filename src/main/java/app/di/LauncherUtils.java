/*
 * Collects unrelated static helpers and three small interface implementations. The helpers cover
 * precondition checks that throw IllegalArgumentException, IllegalStateException or
 * NullPointerException, checks on which Looper thread is running, non-negative modulo and
 * progression-step arithmetic, and kotlinx serialization descriptor builders that reject blank
 * names. It also builds sample calendar events, toggles a boolean preference, resolves a locale's
 * script and runs a block over a content query cursor that it closes. Through the shared INSTANCE,
 * the class also acts as a map factory, a cookie jar that neither stores nor returns cookies, and
 * a default-value provider. The static arrays and symbols are constants; none of the helpers keep
 * state between calls.
 */
package app.di;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.icu.util.ULocale;
import android.net.Uri;
import android.os.Handler;
import android.os.LocaleList;
import android.os.Looper;
import android.text.TextUtils;

import dralalio.launcher.R;
import dralalio.launcher.backend.model.common.LoginRequest;
import dralalio.launcher.backend.model.common.LoginResponse;
import dralalio.launcher.util.HttpException;
import dralalio.launcher.util.InvalidServerResponse;
import dralalio.launcher.util.PvException;
import dralalio.launcher.util.ServerConnectionException;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Set;
import java.util.TimeZone;

import kotlinx.serialization.descriptors.SerialDescriptor;
import androidx.core.content.ContextCompat;
import kotlin.collections.ArraysKt;
import kotlin.internal.PlatformImplementationsKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.reflect.KClass;
import kotlin.text.StringsKt;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder;
import kotlinx.serialization.descriptors.PrimitiveKind;
import kotlinx.serialization.descriptors.SerialDescriptorImpl;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.descriptors.StructureKind;
import kotlinx.serialization.internal.PrimitiveSerialDescriptor;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class LauncherUtils implements MapFactory, CookieJar, DefaultValueProvider {
    /**
     * Identity markers: a Symbol carries only its name, so code can tell these values apart from
     * real elements by reference.
     */
    public static final Symbol REMOVED_TASK = new Symbol("REMOVED_TASK");
    public static final Symbol CLOSED_EMPTY = new Symbol("CLOSED_EMPTY");
    /**
     * Attribute id arrays; a position in each array is the index a TypedArray reports for that
     * attribute, so the order matters.
     */
    public static final int[] DRAG_DISMISS_ATTRS = {R.attr.dragDismissDistance, R.attr.dragDismissFraction,
            R.attr.dragDismissScale, R.attr.dragElasticity};
    public static final int[] MAX_SIZE_ATTRS = {R.attr.setMaxHeight, R.attr.setMaxWidth};
    public static final int[] RECYCLER_VIEW_ATTRS = {android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled, R.attr.fastScrollHorizontalThumbDrawable,
            R.attr.fastScrollHorizontalTrackDrawable, R.attr.fastScrollVerticalThumbDrawable,
            R.attr.fastScrollVerticalTrackDrawable, R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount,
            R.attr.stackFromEnd};
    public static final int[] ROUNDED_CORNERS_ATTRS = {R.attr.cornerRadius, R.attr.reverseMask,
            R.attr.roundedCorners};
    public static final int[] BACKGROUND_TINT_ATTRS = {android.R.attr.background, R.attr.backgroundTint,
            R.attr.backgroundTintMode};
    /**
     * Shared instance used when this class is needed as a MapFactory, CookieJar or
     * DefaultValueProvider.
     */
    public static final LauncherUtils INSTANCE = new LauncherUtils();

    public LauncherUtils() {}

    /**
     * The marker argument is ignored; this behaves exactly like the no-argument constructor.
     */
    public LauncherUtils(DefaultConstructorMarker marker) {}

    /**
     * Rejects blank names and any name that equals, ignoring case, a registered serializer's
     * simple name, with or without a "kotlin." prefix. This keeps each serial name tied to a
     * single serializer.
     */
    public static final SerialDescriptor createSerialDescriptor(String serialName, PrimitiveKind kind) {
        boolean isBlank;
        if (!StringsKt.isBlank(serialName)) {
            isBlank = false;
        } else {
            isBlank = true;
        }

        if (!isBlank) {
            // Scans every registered serializer class; a name clash with any of them fails the
            // whole call before a descriptor is built.
            Iterator keys = ((LinkedHashMap) SerializerRegistry.serializers).keySet().iterator();

            while(keys.hasNext()) {
                KClass key = (KClass) keys.next();
                String simpleName = SerializerRegistry.nameOf(key.getSimpleName());
                // The comparison ignores case. If nameOf yields "Int", then both "int" and
                // "kotlin.INT" are rejected.
                if (StringsKt.equals(serialName, "kotlin." + simpleName, true)
                        || StringsKt.equals(serialName, simpleName, true)) {
                    // The message applies nameOf a second time, to the already converted simple
                    // name.
                    String message = StringsKt.trimIndent("\n                The name of serial descriptor should uniquely identify associated serializer.\n                For serial name " + serialName + " there already exist " + SerializerRegistry.nameOf(simpleName) + "Serializer.\n                Please refer to SerialDescriptor documentation for additional information.\n            ");
                    throw new IllegalArgumentException(message);
                }
            }

            return new PrimitiveSerialDescriptor(serialName, kind);
        } else {
            String message = "Blank serial names are prohibited";
            throw new IllegalArgumentException(message);
        }
    }

    public static void checkState(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }

    public static void checkHandlerThread(Handler handler) {
        Looper looper = Looper.myLooper();
        // Compares Looper identity, not thread names. A thread without a Looper gets null here and
        // always fails the check.
        if (looper != handler.getLooper()) {
            String message;
            String currentName;
            if (looper != null) {
                currentName = looper.getThread().getName();
            } else {
                currentName = "null current looper";
            }

            String handlerName = handler.getLooper().getThread().getName();
            // The capacity is 36 because "Must be called on " (18), " thread, but got " (17) and
            // "." (1) add up to 36.
            message = (new StringBuilder(36 + String.valueOf(currentName).length() + String.valueOf(handlerName).length())).append("Must be called on ").append(handlerName).append(" thread, but got ").append(currentName).append(".").toString();
            throw new IllegalStateException(message);
        }
    }

    /**
     * Returns the last value of the progression from start toward end in steps of step that does
     * not pass end. For a positive step and start >= end it returns end as is, and a zero step
     * throws.
     */
    public static final int coerceToStep(int start, int end, int step) {
        if (step > 0) {
            // With start 0, end 10 and step 3: positiveMod(10,3)=1 and positiveMod(0,3)=0, so the
            // result is 10-1=9, the last of 0,3,6,9.
            return start >= end
                    ? end : end - positiveMod(positiveMod(end, step) - positiveMod(start, step), step);
        } else if (step < 0) {
            // With start 10, end 0 and step -3: positiveMod(10,3)=1 and positiveMod(0,3)=0, so the
            // result is 0+1=1, the last of 10,7,4,1.
            return start <= end
                    ? end : end + positiveMod(positiveMod(start, -step) - positiveMod(end, -step), -step);
        } else {
            throw new IllegalArgumentException("Step is zero.");
        }
    }

    /**
     * Shifts 0..6 up to 1..7. Any other input, negative or above 6, gives 0.
     */
    public static int dayOfWeekOneBased(int day) {
        switch (day) {
            case 0:
                return 1;
            case 1:
                return 2;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
            case 6:
                return 7;
            default:
                break;
        }
        return 0;
    }

    public static JsValue callObjectFunction(ScriptObject thisObj,
                                             JsValue property, Interpreter interpreter, List<JsValue> arguments) {
        // Throws ClassCastException if the property is not an Identifier, so only named access is
        // supported.
        Identifier propertyIdentifier = (Identifier) property;
        // An own property with this name wins over the built-in hasOwnProperty, even when its
        // value is not callable.
        if (thisObj.hasProperty(propertyIdentifier.name)) {
            JsValue propValue = thisObj.getProperty(propertyIdentifier.name);
            if (propValue instanceof JsFunction) {
                return ((JsFunction) propValue).call(interpreter, arguments);
            } else {
                throw new IllegalArgumentException(String.format("%s is not a function", propertyIdentifier.name));
            }
        } else if ("hasOwnProperty".equals(propertyIdentifier.name)) {
            // hasOwnProperty needs one argument. Its key comes from converting that argument to an
            // object and then to a key string.
            ArgumentValidator.checkArity("hasOwnProperty", 1, arguments);
            String key = interpreter.toObject(arguments.get(0)).toKey();
            return  (thisObj.hasProperty(key) ? JsValue.TRUE : JsValue.FALSE);
        }
        throw new IllegalArgumentException(String.format("Object has no function %s", propertyIdentifier.name));
    }

    /**
     * The default (empty) builder action replaces builderAction when bit 8 of mask is set.
     */
    public static SerialDescriptor buildSerialDescriptor$default(String serialName, SerialKind kind,
                                                                 SerialDescriptor[] typeParameters, Function1 builderAction, int mask) {
        Function1 action = builderAction;
        // Only the flag value 8 is tested. A mask of 8 or 15 swaps in CallbackDefaults.INSTANCE,
        // and a mask of 7 keeps the given action.
        if ((mask & 8) != 0) {
            action = CallbackDefaults.INSTANCE;
        }
        return buildSerialDescriptor(serialName, kind, typeParameters, action);
    }

    public static final SerialDescriptor buildSerialDescriptor(String serialName, SerialKind kind, SerialDescriptor[] typeParameters, Function1 builderAction) {
        boolean isBlank;
        if (!StringsKt.isBlank(serialName)) {
            isBlank = false;
        } else {
            isBlank = true;
        }

        if (!isBlank) {
            // CLASS kind is rejected here. Any other kind goes through a fresh builder that the
            // action fills first.
            if (!BooleanUtils.isKind(kind, StructureKind.CLASS.INSTANCE)) {
                ClassSerialDescriptorBuilder builder = new ClassSerialDescriptorBuilder(serialName);
                builderAction.invoke(builder);
                // The element count is read after the action runs, so it equals the number of
                // elements the action added. The type parameters are copied into a list.
                return new SerialDescriptorImpl(serialName, kind, builder.getElementDescriptors$kotlinx_serialization_core().size(), ArraysKt.toList(typeParameters), builder);
            } else {
                String message = "For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead";
                throw new IllegalArgumentException(message);
            }
        } else {
            String message = "Blank serial names are prohibited";
            throw new IllegalArgumentException(message);
        }
    }

    public static final List calendarPreviewEvents(Context context) {
        String eventTitle1 = context.getString(R.string.calendar_preview_event_birthday);
        String eventTitle2 = context.getString(R.string.calendar_preview_event_movie_night);
        String eventTitle3 = context.getString(R.string.calendar_preview_event_niagara_trip);
        String place3 = context.getString(R.string.calendar_preview_event_niagara_trip_pick_up);
        // With today as day D: event 0 is all-day at the current instant, and event 1 runs from
        // 22:30 on D to 00:00 on D+1. Event 2 is all-day at 00:00 on D+3, and event 3 runs from
        // 10:00 to 10:15 on D+8.
        Calendar calendar = Calendar.getInstance();
        int day1 = BackdatingUtils.dayNumber(calendar);
        long startTime1 = calendar.getTimeInMillis();
        TimeZone zoneInfo = TimeZone.getDefault();
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        calendar.set(Calendar.MINUTE, 30);
        long startTime2 = calendar.getTimeInMillis();
        // Hour 24 is not a valid hour of day; the default lenient Calendar rolls it over to 00:00
        // of the next day.
        calendar.set(Calendar.HOUR_OF_DAY, 24);
        calendar.set(Calendar.MINUTE, 0);
        long endTime2 = calendar.getTimeInMillis();
        // Because the time was moved to midnight first, the two-day add starts from the next day.
        calendar.add(Calendar.DAY_OF_YEAR, 2);
        int day2 = BackdatingUtils.dayNumber(calendar);
        long startTime3 = calendar.getTimeInMillis();
        // This move starts from 00:00 on D+3, so it lands on D+8 before the hour is set.
        calendar.add(Calendar.DAY_OF_YEAR, 5);
        int day3 = BackdatingUtils.dayNumber(calendar);
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 0);
        long startTime4 = calendar.getTimeInMillis();
        calendar.set(Calendar.HOUR_OF_DAY, 10);
        calendar.set(Calendar.MINUTE, 15);
        long endTime4 = calendar.getTimeInMillis();
        int niagaraSpringColor = ContextCompat.getColor(context, R.color.niagara_spring);
        int niagaraRiverColor = ContextCompat.getColor(context, R.color.niagara_river);
        // Ids run 0 to 3 in list order. Only the third event gets a location string, and all four
        // share the device's default time zone.
        return CollectionsKt.listOf(new CalendarEvent[]{
                new CalendarEvent(0, eventTitle1, startTime1, startTime1, day1, day1, true, 0, zoneInfo, "", niagaraSpringColor),
                new CalendarEvent(1, eventTitle2, startTime2, endTime2, day1, day1, false, 0, zoneInfo, "", niagaraRiverColor),
                new CalendarEvent(2, eventTitle3, startTime3, startTime3, day2, day2, true, 0, zoneInfo, context.getString(R.string.calendar_preview_event_niagara_trip_location), niagaraRiverColor),
                new CalendarEvent(3, place3, startTime4, endTime4, day3, day3, false, 0, zoneInfo, "", niagaraRiverColor)});
    }

    public static Object requireNonNullWithMessage(Object value, Object message) {
        if (value != null) {
            return value;
        }
        // A null message becomes the text "null" rather than failing again.
        throw new NullPointerException(String.valueOf(message));
    }

    public static final void toggleBooleanPreference(SharedPreferences preferences, String key, boolean defaultValue, boolean commitNow) {
        // A missing key is treated as defaultValue, so the first toggle stores its opposite.
        boolean isEnabled = preferences.getBoolean(key, defaultValue);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, !isEnabled);
        // commit writes synchronously and reports success; apply writes asynchronously and returns
        // at once.
        if (commitNow) {
            editor.commit();
        } else {
            editor.apply();
        }

    }

    public static void checkStateWithMessage(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(message));
        }
    }

    public static final String getLocaleScript(Locale locale) {
        String scriptKey = locale.getScript();
        boolean hasScript;
        if (scriptKey.length() > 0) {
            hasScript = true;
        } else {
            hasScript = false;
        }

        // When the locale names no script, ICU's likely-subtags data supplies one; for example
        // "en" expands to a locale whose script is "Latn".
        if (!hasScript) {
            ULocale uLocale = ULocale.forLocale(locale);
            ULocale withSubtags = ULocale.addLikelySubtags(uLocale);
            scriptKey = withSubtags.getScript();
        }

        return scriptKey;
    }

    public static final void queryAndUseCursor(ContentResolver resolver, Uri uri, String[] columns, String selection, String sortOrder, Function1 block) {
        Cursor cursor = null;

        try {
            // A SecurityException or SQLiteException leaves the cursor null, so block never runs
            // and nothing is thrown. Other exceptions from query propagate.
            cursor = resolver.query(uri, columns, selection, null, sortOrder);
        } catch (SecurityException ignored) {
        } catch (SQLiteException ignored) {
        }
        if (cursor != null) {
            Throwable failure = null;

            try {
                // Whether block finishes or throws, the cursor is closed. If closing also fails,
                // that error is added to block's failure as suppressed.
                block.invoke(cursor);
            } catch (Throwable thrown) {
                failure = thrown;
                throw thrown;
            } finally {
                CloseableKt.closeFinally(cursor, failure);
            }
        }
    }

    public static String requireNonEmpty(String value) {
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else {
            throw new IllegalArgumentException("Given String is empty or null");
        }
    }

    public static void requireArgument(boolean expression, Object message) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    /**
     * Java's % keeps the sign of value, so a negative remainder is shifted into range. For
     * example, -7 % 3 is -1, which becomes 2. A zero divisor throws ArithmeticException.
     */
    public static final int positiveMod(int value, int bpi) {
        int rem = value % bpi;
        return rem >= 0 ? rem : rem + bpi;
    }

    public static final long secondsToMicros(long seconds) {
        // 9223372036854 is Long.MAX_VALUE / 1000000 rounded down, so any larger count saturates
        // instead of overflowing. Zero and negative input give 0, and 2 gives 2000000.
        return seconds > 0L ? (seconds >= 9223372036854L ? Long.MAX_VALUE : 1000000L * seconds) : 0L;
    }

    public static int sumHashCodes(Set<?> objects) {
        int sum = 0;
        // Null elements count as 0 and the sum wraps on overflow. Addition does not depend on
        // iteration order, which matches how Set.hashCode is defined.
        for (Object object : objects) {
            sum += (object != null ? object.hashCode() : 0);
        }
        return sum;
    }

    public static Object requireNonNullReference(Object reference) {
        return Objects.requireNonNull(reference, "null reference");
    }

    public static final long positiveModLong(long value, long mod) {
        long rem = value % mod;
        return rem >= 0L ? rem : rem + mod;
    }

    public static final void addSuppressedSafely(Throwable throwable, Throwable exception) {
        // Throwable.addSuppressed refuses to suppress an exception into itself, so that case is
        // skipped.
        if (throwable != exception) {
            PlatformImplementationsKt.IMPLEMENTATIONS.addSuppressed(throwable, exception);
        }
    }

    public static final List localeListToList(LocaleList localeList) {
        int size = localeList.size();
        // Presized to the list's size; the loop keeps the LocaleList's order.
        List list = new ArrayList(size);

        int i;
        for(i = 0; i < size; ++i) {
            list.add(localeList.get(i));
        }

        return list;
    }

    public static int checkNonNegative(int x, String name) {
        if (x < 0) {
            // 40 covers " cannot be negative but was: " (29 chars) plus up to 11 chars for an int
            // such as "-2147483648".
            String message = (new StringBuilder(40 + name.length())).append(name).append(" cannot be negative but was: ").append(x).toString();
            throw new IllegalArgumentException(message);
        } else {
            return x;
        }
    }

    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkNotMainThread(String message) {
        // Returns quietly on any thread except the main one; a thread without a Looper also
        // passes.
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            return;
        }
        throw new IllegalStateException(message);
    }

    public static String requireNonEmptyMessage(String value, Object message) {
        if (!TextUtils.isEmpty(value)) {
            return value;
        } else {
            throw new IllegalArgumentException(String.valueOf(message));
        }
    }

    public static void checkMainThread(String message) {
        // A thread without a Looper has a null myLooper and fails, like any non-main thread.
        if (!(Looper.getMainLooper() == Looper.myLooper())) {
            throw new IllegalStateException(message);
        }
    }

    public static void checkArgumentFormat(boolean expression, String errorMessageTemplate, Object... errorMessageArgs) {
        if (!expression) {
            // The message is formatted only on failure, so a valid call costs no String.format.
            throw new IllegalArgumentException(String.format(errorMessageTemplate, errorMessageArgs));
        }
    }

    @Override
    public Object createMap() {
        // The LinkedHashMap keeps entries in insertion order.
        return new LinkedHashMap();
    }

    @Override
    public List loadForRequest(HttpUrl url) {
        // Returns EmptyLists.EMPTY for every URL. Since saveFromResponse discards what it
        // receives, no request is ever sent cookies.
        return EmptyLists.EMPTY;
    }

    @Override
    public Object createDefaultValue() {
        // the value is unused; reading the field makes sure Components is initialized
        ComponentRegistry registry = Components.registry;
        // Each call builds a fresh value from the factory.
        return Services.factory.create().build();
    }

    @Override
    public void saveFromResponse(HttpUrl url, List cookies) {
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the throwable is thrown as it is, with no
        // wrapping.
        throw (T) thrown;
    }
}
