/*
 * Groups unrelated shared constants and helpers: coroutine state symbols, Android attribute id
 * arrays, an empty serializer array, singleton instances, and static helpers for text and
 * placeholder strings. As a MapFactory, CloseHandler and SetFactory it also closes requests on
 * demand, creates insertion-ordered sets, and forwards awaitResult to Services.successState.
 */
package app.di;

import android.content.Context;
import android.text.SpannableStringBuilder;

import app.di.lib.BooleanUtils;
import app.di.lib.MapFactory;

import java.util.LinkedHashSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.internal.Symbol;
import kotlinx.serialization.KSerializer;

public class SpanUtils implements MapFactory, CloseHandler, SetFactory {

    public static final Symbol emptyState;

    public static final Symbol offerSuccessState;

    public static final Symbol offerFailedState;

    public static final Symbol pollFailedState;

    public static final Symbol enqueueFailedState;

    public static final Symbol onCloseHandlerInvokedState;

    public static final SpanUtils INSTANCE;

    public static final Object conditionFalse;

    public static final Object listEmpty;

    public static final KSerializer[] emptySerializers;

    public static final int[] visibilityAttrs;

    public static final int[] idDrawableAttrs;

    public static final int[] transitionAttrs;

    public static SharedStore sharedInstance;

    public static final SpanUtils defaultInstance;

    public static final BooleanUtils placeholderBuilder;

    public SpanUtils() {
    }

    public SpanUtils(DefaultConstructorMarker marker) {
    }

    /**
     * Returns false only for GET and HEAD, and true for any other method string.
     */
    public static final boolean isUnsafeMethod(String method) {
        if (!BooleanUtils.areEqual(method, "GET") && !BooleanUtils.areEqual(method, "HEAD")) {
            return true;
        }
        return false;
    }

    static {
        // Each Symbol is a distinct sentinel object. Its string only labels it when printed.
        emptyState = new Symbol("EMPTY");
        offerSuccessState = new Symbol("OFFER_SUCCESS");
        offerFailedState = new Symbol("OFFER_FAILED");
        pollFailedState = new Symbol("POLL_FAILED");
        enqueueFailedState = new Symbol("ENQUEUE_FAILED");
        onCloseHandlerInvokedState = new Symbol("ON_CLOSE_HANDLER_INVOKED");
        // INSTANCE and defaultInstance are two separate objects, so comparing them by identity is
        // false.
        INSTANCE = new SpanUtils();
        conditionFalse = new Symbol("CONDITION_FALSE");
        listEmpty = new Symbol("LIST_EMPTY");
        emptySerializers = new KSerializer[0];
        visibilityAttrs = new int[]{android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding, android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration};
        idDrawableAttrs = new int[]{android.R.attr.id, android.R.attr.drawable};
        transitionAttrs = new int[]{android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId, android.R.attr.reversible};
        defaultInstance = new SpanUtils();


        placeholderBuilder = new BooleanUtils(6);
    }


    public static final String toPlainString(CharSequence text) {
        // A String is returned as it is, and other sequences are converted. A null text throws
        // NullPointerException.
        if(text instanceof String) {
            return (String)text;
        }

        return text.toString();
    }

    /**
     * Bit 4 of mask replaces text with the text of the resource id; when it is clear, text is
     * appended with the span. Bit 2 replaces the resource id with 0, e.g. mask = 6 calls
     * getText(0).
     */
    public static void appendStyledText(SpannableStringBuilder builder, Context context, int textRes, CharSequence text, Function1 callback, int mask) {
        builder.append((mask & 4) != 0 ? context.getText((mask & 2) != 0 ? 0 : textRes) : text, new CallbackSpan(callback), 0);
    }

    /**
     * Writes count question marks separated by commas with no trailing comma, e.g. count = 3
     * gives "?,?,?"; zero or negative count appends nothing.
     */
    public static void appendPlaceholders(StringBuilder sb, int count) {
        int index = 0;
        while(index<count) {
            sb.append("?");
            if(index<(count-1)) {
                sb.append(",");
            }

            ++index;
        }
    }


    @Override
    public Object handleClose(CloseRequest request) {

        // The close is skipped if the request is already closed, so handling the same request
        // twice closes it once. The result is always null.
        if(!request.isClosed()) {
            request.close();
        }

        return null;
    }

    @Override
    public Object newEmptySet() {
        // A LinkedHashSet keeps elements in insertion order.
        return new LinkedHashSet();
    }

    @Override
    public Object awaitResult() {
        // Waits on the shared success state's result and returns whatever its close call gives
        // back.
        return Services.successState.awaitResult().close();
    }
}
