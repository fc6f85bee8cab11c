/*
 * Gathers static helpers that the app calls directly: intent flag setup, argument and state
 * checks, error logging, Lottie keyframe parsing wrappers, sRGB and L* color math, and Room
 * dispatcher lookup. The Lottie wrappers all go through KeyframesParser.parse and differ only in
 * the value parser, the scale factor and the final flag. The color helpers build on one another:
 * blendArgb converts channels through srgbToLinear and linearToSrgb, and lstarToArgb scales by
 * WHITE_POINT_D65. The only state kept between calls lives outside this class: the Room helpers
 * cache each dispatcher in the database's backingFieldMap.
 */
package app.di

import androidx.room.RoomDatabase
import com.airbnb.lottie.value.Keyframe
import com.google.gson.internal.ObjectConstructor
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.LifecycleOwner
import com.airbnb.lottie.LottieComposition
import com.airbnb.lottie.model.animatable.AnimatableColorValue
import com.airbnb.lottie.model.animatable.AnimatableFloatValue
import com.airbnb.lottie.model.animatable.AnimatableIntegerValue
import com.airbnb.lottie.model.animatable.AnimatablePointValue
import com.airbnb.lottie.parser.ColorParser
import com.airbnb.lottie.parser.FloatParser
import com.airbnb.lottie.parser.PointFParser
import com.airbnb.lottie.parser.moshi.JsonReader
import com.airbnb.lottie.utils.Utils
import dralalio.launcher.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.serialization.descriptors.SerialDescriptor
import org.koin.core.error.DefinitionOverrideException
import org.koin.core.instance.InstanceFactory
import java.io.IOException
import java.util.Collections
import java.util.Comparator
import java.util.HashSet
import java.util.Locale
import java.util.TreeMap
import kotlin.coroutines.CoroutineContext

/**
 * construct() returns a new empty TreeMap on every call, so callers never share a map. get() reads
 * Injection.graph.holder and casts it to ValueSource; a null or mismatched holder value makes that
 * cast throw.
 */
open class DrawableUtils() : ObjectConstructor<Any>, Supplier {

    /**
     * The host argument is ignored, so an instance built this way is the same as one built with no
     * arguments.
     */
    constructor(host: ComponentHost) : this()

    /**
     * The TreeMap uses natural ordering, so keys put into it must be mutually Comparable.
     */
    override fun construct(): Any = TreeMap<Any, Any>()

    override fun get(): Any? =
        (Injection.graph.holder.get() as ValueSource).get()

    companion object {

        @JvmField
        val XYZ_TO_CAM16RGB = arrayOf(
            floatArrayOf(0.401288f, 0.650173f, -0.051461f),
            floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
            floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
        )

        @JvmField
        val CAM16RGB_TO_XYZ = arrayOf(
            floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
            floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
            floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
        )

        // lstarToArgb multiplies its x, y and z fractions by these three factors, so Y comes out
        // on a 0..100 scale.
        @JvmField
        val WHITE_POINT_D65 = floatArrayOf(95.047f, 100.0f, 108.883f)

        @JvmField
        val SRGB_TO_XYZ = arrayOf(
            floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
            floatArrayOf(0.2126f, 0.7152f, 0.0722f),
            floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
        )

        // toHexString indexes this table with a 4-bit nibble, so position n holds the digit for
        // value n, from 0 to 15.
        @JvmField
        val HEX_DIGITS_UPPER = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'A', 'B', 'C', 'D',
            'E', 'F'
        )

        @JvmField
        val HEX_DIGITS_LOWER = charArrayOf(
            '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd',
            'e', 'f'
        )

        // toDescriptorArray returns this one shared instance for null or empty input, so it
        // allocates nothing in that case.
        @JvmField
        val EMPTY_DESCRIPTOR_ARRAY = arrayOf<SerialDescriptor>()

        @JvmField
        val RECYCLER_VIEW_ATTRS = intArrayOf(
            android.R.attr.orientation, android.R.attr.clipToPadding,
            android.R.attr.descendantFocusability, R.attr.fastScrollEnabled,
            R.attr.fastScrollHorizontalThumbDrawable, R.attr.fastScrollHorizontalTrackDrawable,
            R.attr.fastScrollVerticalThumbDrawable, R.attr.fastScrollVerticalTrackDrawable,
            R.attr.layoutManager, R.attr.reverseLayout, R.attr.spanCount, R.attr.stackFromEnd
        )

        // This is a shared instance created with the no-argument constructor.
        @JvmField
        val INSTANCE = DrawableUtils()

        // The intent is mutated in place and returned. addFlags ORs bits in, so flags the intent
        // already has are kept, while CLEAR_TASK and NEW_TASK are always added.
        @JvmStatic
        fun addTaskFlags(intent: Intent, taskOnHome: Boolean): Intent = intent.apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)

            if (taskOnHome) {
                addFlags(Intent.FLAG_ACTIVITY_TASK_ON_HOME)
            }
        }

        // getChildAt returns null for an index out of range, and that null becomes an exception.
        // For example, index 5 on a group with 3 children throws "Index: 5, Size: 3".
        @JvmStatic
        fun getChildAtOrThrow(viewGroup: ViewGroup, index: Int): View =
                viewGroup.getChildAt(index)
                        ?: throw IndexOutOfBoundsException("Index: $index, Size: ${viewGroup.childCount}")

        // The value is returned so the check can be used inline. Zero passes; only negative values
        // throw.
        @JvmStatic
        fun requireNonNegative(value: Int, message: String?): Int {
            if (value < 0) {
                throw IllegalArgumentException(message)
            }
            return value
        }

        // The same fragment name is stored twice: once as a top-level extra and once inside a
        // Bundle placed under the show-args key. A null name is stored as null in both places.
        @JvmStatic
        fun putSettingsFragment(intent: Intent, fragmentName: String?): Intent = intent.apply {
            val args = Bundle()
            val key = ":settings:fragment_args_key"
            args.putString(key, fragmentName)
            putExtra(key, fragmentName)
            putExtra(":settings:show_fragment_args", args)
        }

        // The message and code parameters are not used. The log entry always shows "message: null"
        // with the throwable and its stack.
        @JvmStatic
        fun logError(t: Throwable, message: String?, code: Int) {
            logExceptionMessage(t, null)
        }

        // This always throws. The exception text names the factory's beanDefinition and the given
        // stack trace string.
        @JvmStatic
        fun throwDefinitionOverride(type: InstanceFactory<*>, stackTrace: String?) {
            throw DefinitionOverrideException(
                    "Already existing definition for ${type.beanDefinition} at $stackTrace"
            )
        }

        // It parses with a scale of 1.0 and the last flag set to false. It returns the raw
        // keyframe list, and callers cast it to the typed keyframe list they need.
        @JvmStatic
        @Throws(IOException::class)
        fun resolveAll(
                reader: JsonReader,
                type: LottieComposition,
                parser: ValueParser
        ): List<Any?> = KeyframesParser.parse(reader, type, 1.0f, parser, false)

        // Examples: 0 gives 32, 100 gives 212, and -40 gives -40.
        @JvmStatic
        fun celsiusToFahrenheit(value: Float) = value * 1.8f + 32.0f

        // A NameCache descriptor answers from its cache. Otherwise a HashSet presized to
        // elementsCount collects each name, so duplicate names collapse and a descriptor with zero
        // elements gives an empty set.
        @JvmStatic
        fun elementNames(descriptor: SerialDescriptor): Set<String> =
            if (descriptor is NameCache) {
                descriptor.cachedNames()
            } else {
                val result = HashSet<String>(descriptor.elementsCount)

                for (index in 0 until descriptor.elementsCount) {
                    result.add(descriptor.getElementName(index))
                }
                result
            }

        // Each byte becomes two uppercase digits, high nibble first, and the builder is presized
        // to twice the byte count. Only a zero in the final position can be skipped, so {0x1A,
        // 0x00} gives "1A" with skipTrailingZero and "1A00" without it, while a zero earlier in
        // the array is always written.
        @JvmStatic
        fun toHexString(bytes: ByteArray, skipTrailingZero: Boolean): String {
            val length = bytes.size
            val builder = StringBuilder(length + length)
            var i = 0
            // Optionally stops before a zero byte in the last position
            while (i < length && (!skipTrailingZero || i != length - 1 || (bytes[i].toInt() and 0xff) != 0)) {
                val digits = HEX_DIGITS_UPPER
                // toInt() sign-extends negative bytes. Masking with 0xf0 before shifting keeps the
                // index within 0..15, so the byte -1 gives 0xF0 >>> 4 = 15, which is 'F'.
                builder.append(digits[(bytes[i].toInt() and 0xf0) ushr 4])
                builder.append(digits[bytes[i].toInt() and 0xf])
                i++
            }
            return builder.toString()
        }

        // The current locale is read from the first entry of the locale list or from the older
        // single locale field, depending on BuildFlags. When it already equals the requested
        // locale, nothing changes. Otherwise the JVM default, the configuration object and the
        // resources are all updated.
        @JvmStatic
        fun applyLocale(resources: Resources, locale: Locale) {
            val configuration = resources.configuration
            val current = if (BuildFlags.supportsLocaleList) configuration.locales.get(0) else configuration.locale
            if (locale != current) {
                Locale.setDefault(locale)
                configuration.setLocale(locale)
                resources.updateConfiguration(configuration, resources.displayMetrics)
            }
        }

        // Items are visited from last to first, and the action runs once per element.
        @JvmStatic
        fun forEachReversed(list: List<Any?>, action: (Any?) -> Unit) {
            if (list.isEmpty()) {
                return
            }
            for (index in list.size - 1 downTo 0) {
                action.invoke(list[index])
            }
        }

        // The message and code parameters are ignored. Only the throwable is reported, with a null
        // second argument.
        @JvmStatic
        fun logException(t: Throwable, message: String?, code: Int) {
            ErrorReporter.report(t, null)
        }

        // The view's own tag is checked before its ancestors, so the nearest owner wins. A tag
        // value that is not a LifecycleOwner makes the cast throw.
        @JvmStatic
        fun findViewTreeLifecycleOwner(view: View): LifecycleOwner? {
            view.getTag(R.id.view_tree_lifecycle_owner)?.let {
                return it as LifecycleOwner
            }

            var p = view.parent
            // The walk stops at the first parent that is not a View, such as the root of the view
            // hierarchy, and then returns null.
            while (p is View) {
                val owner = p.getTag(R.id.view_tree_lifecycle_owner)
                if (owner != null) {
                    return owner as LifecycleOwner
                }
                p = p.getParent()
            }
            return null
        }

        // The first call for a database wraps its transactionExecutor as a dispatcher and stores
        // it under this key. Later calls return the stored dispatcher.
        @JvmStatic
        fun getTransactionDispatcher(database: RoomDatabase) =
                (database.backingFieldMap.getOrPut("TransactionDispatcher") {
                    SharedFactories.asDispatcher(
                            database.transactionExecutor
                    )
                }
                        as CoroutineDispatcher)

        // All of this goes into one log entry, with each stack frame on its own line after the
        // throwable's string form.
        @JvmStatic
        fun logExceptionMessage(t: Throwable, message: String?) {
            AppLog.log(
                    "logException: message: $message cause: $t\nstackTrace: ${t.stackTrace.joinToString("\n")}"
            )
        }

        /** Linearizes an 8-bit sRGB component and scales it to 0..100. */
        @JvmStatic
        fun linearized(rgbComponent: Int): Float {
            // Input is not clamped. For example, 255 gives 1.0, which passes through the power
            // curve unchanged and returns 100, while 0 returns 0.
            val normalized = rgbComponent / 255.0f
            return (if (normalized <= 0.04045f) normalized / 12.92f else Math.pow(
                ((normalized + 0.055f) / 1.055f).toDouble(),
                2.4000000953674316
            )
                .toFloat()) * 100.0f
        }

        // The list is parsed with the integer parser at a scale of 1.0 and cast without a check to
        // Int keyframes.
        @JvmStatic
        @Throws(IOException::class)
        fun resolveInt(
                reader: JsonReader,
                type: LottieComposition
        ): AnimatableIntegerValue = AnimatableIntegerValue(resolveAll(reader, type, SharedFactories.INTEGER_PARSER) as List<Keyframe<Int>>)

        // When the flag is true, parsed values are multiplied by Utils.dpScale(). When it is
        // false, they are left at a scale of 1.0.
        @JvmStatic
        @Throws(IOException::class)
        fun resolveWithFlag(
            reader: JsonReader,
            type: LottieComposition,
            overrideDefinition: Boolean
        ): AnimatableFloatValue {
            return AnimatableFloatValue(
                KeyframesParser.parse(
                reader, type, if (overrideDefinition) Utils.dpScale() else 1.0f,
                FloatParser.INSTANCE, false
            ))
        }

        // min is tested first, so with min greater than max a low value returns min: clamp(5, 10,
        // 0) gives 10. A NaN value fails both tests and is returned as NaN.
        @JvmStatic
        fun clamp(value: Float, min: Float, max: Float): Float {
            if (value < min) {
                return min
            }
            return if (value > max) {
                max
            } else value
        }

        // Above 8 the result is the cube of (L* + 16) / 116; at or below 8 it is a linear
        // division. Both are then scaled by 100. For example, L* 100 gives 100 and L* 50 gives
        // about 18.42.
        @JvmStatic
        fun lstarToY(lstar: Float): Float = (if (lstar > 8.0f) Math.pow(((lstar + 16.0) / 116.0), 3.0).toFloat()
        else lstar / 903.2963f) * 100.0f

        @JvmStatic
        fun applyTint(drawable: Drawable, color: Int) {
            // Clearing the tint list first means a list set earlier cannot linger alongside the
            // single color.
            drawable.setTintList(null)
            drawable.setTint(color)
        }

        // The message is turned into text with toString(), so a null message produces the text
        // "null".
        @JvmStatic
        fun requireTrue(value: Boolean, message: Any?) {
            if (!value) {
                throw IllegalArgumentException(message.toString())
            }
        }

        /** Converts an L* value to an opaque ARGB color using the D65 white point. */
        @JvmStatic
        fun lstarToArgb(lstar: Float): Int {
            // Values below 1 and above 99 go straight to black or white without any XYZ math.
            if (lstar < 1.0f) {
                return Color.BLACK
            }
            if (lstar > 99.0f) {
                return Color.WHITE
            }
            val fy = (lstar + 16.0f) / 116.0f
            // This repeats lstarToY's branch without the final factor of 100. The white point's Y
            // factor of 100 supplies that scale later.
            val y = if (lstar > 8.0f) fy * fy * fy else lstar / 903.2963f
            val cube = fy * fy * fy
            // The x and z fractions are taken from the same cube-based test, so they equal y
            // wherever the two tests agree, and the result is a gray. For L* 50, all three are
            // about 0.1842, which scales to XYZ of about (17.51, 18.42, 20.06).
            val aboveEpsilon = cube > 0.008856452f
            val x = if (aboveEpsilon) cube else (fy * 116.0f - 16.0f) / 903.2963f
            val z = if (!aboveEpsilon) (fy * 116.0f - 16.0f) / 903.2963f else cube
            val w = WHITE_POINT_D65
            return ColorConversions.argbFromXyz(x * w[0], y * w[1], z * w[2])
        }

        // This works like the transaction helper but uses a separate key and the queryExecutor, so
        // each database can hold two distinct cached dispatchers.
        @JvmStatic
        fun getQueryDispatcher(database: RoomDatabase) =
                (database.backingFieldMap.getOrPut("QueryDispatcher") {
                    SharedFactories.asDispatcher(
                            database.queryExecutor
                    )
                }
                        as CoroutineDispatcher)

        // mutate() comes before wrapping so that later tint changes do not spread to other
        // drawables that share the same constant state.
        @JvmStatic
        fun mutateAndWrap(
                drawable: Drawable
        ): Drawable = DrawableCompat.wrap(drawable.mutate())

        @JvmStatic
        fun produce(
            scope: CoroutineScope,
            context: CoroutineContext,
            capacity: Int,
            overflow: BufferOverflow,
            start: Int,
            onCompletion: ((Throwable?) -> Unit)?,
            block: CoroutineBody
        ): ReceiveChannel<Any?> {
            // The ProducerJob owns this channel and is itself returned as the receiving side.
            val channel = Channels.create(capacity, overflow, null, 4)
            val newContext = JobContexts.combine(scope, context)
            val coroutine = ProducerJob<Any?>(newContext, channel)
            if (onCompletion != null) {
                // The completion handler is registered before start(), so it cannot miss the end
                // of a coroutine that finishes at once.
                coroutine.invokeOnCompletion(false, true, onCompletion)
            }
            coroutine.start(start, coroutine, block)
            return coroutine
        }

        // Point values are scaled by Utils.dpScale(), and the final flag passed to the parser is
        // true, unlike the other wrappers.
        @JvmStatic
        @Throws(IOException::class)
        fun resolveLazy(
                reader: JsonReader,
                type: LottieComposition
        ): AnimatablePointValue = AnimatablePointValue(
                KeyframesParser.parse(reader, type, Utils.dpScale(), PointFParser.INSTANCE, true)
        )

        /** Finds the segment holding [pos]; returns the insertion point when there is no exact match. */
        @JvmStatic
        fun binarySearchIndex(bytes: SegmentedBytes, pos: Int): Int {
            val directory = bytes.directory
            // The search runs over the first segments.size entries. An exact match returns its
            // index; otherwise low ends at the first entry greater than pos + 1. For directory [3,
            // 7, 10]: pos 2 gives 0, pos 4 gives 1 (7 is the first entry above 5), and pos 6 gives
            // 1 by exact match.
            val key = pos + 1
            var low = 0
            var high = bytes.segments.size - 1
            while (low <= high) {
                // The unsigned shift keeps the midpoint non-negative even if low + high overflows.
                val mid = (low + high) ushr 1
                val value = directory[mid]
                when {
                    value < key -> low = mid + 1
                    value > key -> high = mid - 1
                    else -> return mid
                }
            }
            return low
        }

        /** Blends two ARGB colors, interpolating alpha directly and the color channels in linear sRGB. */
        @JvmStatic
        fun blendArgb(ratio: Float, color1: Int, color2: Int): Int {
            // Identical colors are returned as they are, which avoids rounding drift from the
            // linear round trip.
            if (color1 == color2) {
                return color1
            }
            // Alpha is only scaled to 0..1, while the color channels also pass through
            // srgbToLinear before they are mixed.
            val a1 = (color1 shr 24 and 0xff) / 255f
            val r1 = srgbToLinear((color1 shr 16 and 0xff) / 255f)
            val g1 = srgbToLinear((color1 shr 8 and 0xff) / 255f)
            val b1 = srgbToLinear((color1 and 0xff) / 255f)
            val r2 = srgbToLinear((color2 shr 16 and 0xff) / 255f)
            val g2 = srgbToLinear((color2 shr 8 and 0xff) / 255f)
            val b2 = srgbToLinear((color2 and 0xff) / 255f)

            val a = Interpolation.mix((color2 shr 24 and 0xff) / 255f, a1, ratio, a1)
            val rLinearMix = Interpolation.mix(r2, r1, ratio, r1)
            val gLinearMix = Interpolation.mix(g2, g1, ratio, g1)
            val bLinearMix = Interpolation.mix(b2, b1, ratio, b1)

            // Mixed channels are converted back to sRGB, scaled to 0..255 and rounded, then packed
            // as alpha, red, green and blue from the top byte down.
            val r = linearToSrgb(rLinearMix) * 255f
            val g = linearToSrgb(gLinearMix) * 255f
            val b = linearToSrgb(bLinearMix) * 255f
            return (Math.round(a * 255f) shl 24) or
                    (Math.round(r) shl 16) or
                    (Math.round(g) shl 8) or
                    Math.round(b)
        }

        // Only the lowest bit of widgetFeatures is tested, and only when BuildFlags reports
        // support. Otherwise the answer is false.
        @JvmStatic
        fun isReconfigurable(info: AppWidgetProviderInfo): Boolean =
                BuildFlags.supportsWidgetFeatures && (info.widgetFeatures and 1) == 1

        @JvmStatic
        fun addTaskFlagsOrDefault(
                intent: Intent,
                taskOnHome: Boolean,
                mask: Int
        ): Intent = intent.apply {
            // Bit 1 of the mask forces TASK_ON_HOME even when taskOnHome is false; all other mask
            // bits are ignored.
            addTaskFlags(this, (mask and 1) != 0 || taskOnHome)
        }

        // The list must already be sorted by the comparator. An element that compares equal
        // replaces the match the search finds; otherwise the element is inserted at -(r + 1). For
        // example, inserting 4 into [1, 3, 5] gives r = -3, so it goes in at index 2.
        @JvmStatic
        fun insertSorted(list: MutableList<Any?>, element: Any?, comparator: Comparator<Any?>) {
            val posOffset = Collections.binarySearch(list, element, comparator)
            if (posOffset >= 0) {
                list.set(posOffset, element)
            } else {
                list.add(-(posOffset + 1), element)
            }
        }

        @JvmStatic
        fun showErrorToast(t: Throwable, context: Context, message: String?, code: Int) {
            // The toast always shows the generic unknown-error string. The message and code are
            // ignored, and the throwable is reported afterwards.
            ErrorReporter.showToast(context, R.string.error_unknown)
            ErrorReporter.report(t, null)
        }

        // This throws IllegalStateException, whereas the requireTrue helpers throw
        // IllegalArgumentException.
        @JvmStatic
        fun checkState(value: Boolean, message: String?) {
            if (!value) {
                throw IllegalStateException(message)
            }
        }

        // Values are parsed with the color parser at a scale of 1.0, then cast without a check to
        // Int keyframes.
        @JvmStatic
        @Throws(IOException::class)
        fun resolveSingle(
                reader: JsonReader,
                type: LottieComposition
        ): AnimatableColorValue = AnimatableColorValue(resolveAll(reader, type, ColorParser.INSTANCE) as List<Keyframe<Int>>)

        // This always applies the dp scale, by calling resolveWithFlag with true.
        @JvmStatic
        @Throws(IOException::class)
        fun resolveDefault(
                reader: JsonReader,
                type: LottieComposition
        ): AnimatableFloatValue = resolveWithFlag(reader, type, true)

        // This is the same curve as linearized, but for input already in 0..1 and without the
        // factor of 100. For example, 0.5 gives about 0.214.
        @JvmStatic
        fun srgbToLinear(number: Float): Float {
            return if (number <= 0.04045f) number / 12.92f else Math.pow(
                ((number + 0.055f) / 1.055f).toDouble(),
                2.4f.toDouble()
            )
                .toFloat()
        }

        @JvmStatic
        fun takeFirst(list: List<Any?>, number: Int): List<Any?> {
            require(number >= 0) { "Requested element count $number is less than zero." }
            // When the list is longer than number, a subList view backed by the original list is
            // returned; otherwise the original list itself is returned. Zero gives an empty view.
            return if (list.size > number) list.subList(0, number) else list
        }

        @JvmStatic
        fun requireTrue(value: Boolean) {
            if (!value) {
                throw IllegalArgumentException()
            }
        }

        // isNullOrEmpty lets the compiler treat list as non-null in the else branch.
        @JvmStatic
        fun toDescriptorArray(list: List<SerialDescriptor>?): Array<SerialDescriptor> =
            if (list.isNullOrEmpty()) EMPTY_DESCRIPTOR_ARRAY else list.toTypedArray()

        // This reverses srgbToLinear, with a linear segment for small values and a power curve
        // above it. For example, about 0.214 maps back to about 0.5.
        @JvmStatic
        fun linearToSrgb(number: Float): Float {
            return if (number <= 0.0031308f) number * 12.92f
            else (Math.pow(number.toDouble(), 0.4166666567325592) * 1.0549999475479126
                    - 0.054999999701976776).toFloat()
        }

        // The test order matches clamp, so with min greater than max a low value returns min.
        @JvmStatic
        fun clampInt(value: Int, min: Int, max: Int): Int {
            if (value < min) {
                return min
            }
            return if (value > max) {
                max
            } else value
        }

        // The element is returned typed as non-null, and a null message gives exception text
        // "null".
        @JvmStatic
        fun requireNonNull(element: Any?, message: Any?): Any {
            if (element == null) {
                throw NullPointerException(message.toString())
            }
            return element
        }

        // Zero is accepted. This overload throws without any message.
        @JvmStatic
        fun requireNonNegative(value: Int): Int {
            if (value < 0) {
                throw IllegalArgumentException()
            }
            return value
        }
    }
}
