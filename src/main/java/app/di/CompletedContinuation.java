/*
 * Holds a resumed continuation's result together with its cancellation data: the handler, the
 * cancellation callback, an idempotent-resume token and the cancellation cause. Instances are
 * immutable. copy and the mask constructor build new instances, using bits to choose which fields
 * keep or drop their values. equals, hashCode and toString cover all five fields.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

import kotlinx.coroutines.CancelHandler;

public final class CompletedContinuation {
    public final CancelHandler cancelHandler;
    public final Throwable cancelCause;
    public final Object idempotentResume;
    public final Function1<Throwable, Unit> onCancellation;
    public final Object result;

    public CompletedContinuation(Object result, CancelHandler cancelHandler, Function1<? super Throwable, Unit> onCancellation, Object idempotentResume, Throwable cancelCause) {
        this.result = result;
        this.cancelHandler = cancelHandler;
        // This unchecked cast is sound: a callback that accepts any supertype of Throwable can
        // accept every Throwable, so storing it under the narrower type holds.
        this.onCancellation = (Function1<Throwable, Unit>) onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }

    /**
     * Bit 1 keeps the original result, bit 4 the original callback and bit 8 the original resume
     * token, and each is null otherwise. Bits 2 and 16 keep the original handler and cause, and
     * each otherwise takes the argument. Example: mask 18 keeps the handler and cause from
     * original and nulls the other three.
     */
    public static CompletedContinuation copy(CompletedContinuation original, Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask) {
        Object keptResult = (mask & 1) != 0 ? original.result : null;
        CancelHandler keptHandler = (mask & 2) != 0 ? original.cancelHandler : cancelHandler;
        Function1 keptOnCancellation = (mask & 4) != 0 ? original.onCancellation : null;
        Object keptResume = (mask & 8) != 0 ? original.idempotentResume : null;
        Throwable keptCause = (mask & 16) != 0 ? original.cancelCause : cancelCause;
        Objects.requireNonNull(original);
        return new CompletedContinuation(keptResult, keptHandler, keptOnCancellation, keptResume, keptCause);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedContinuation)) {
            return false;
        }
        CompletedContinuation completedContinuation = (CompletedContinuation) obj;
        // Two instances are equal only when all five fields match, compared pair by pair through
        // BooleanUtils.areEqual.
        return BooleanUtils.areEqual(this.result, completedContinuation.result) && BooleanUtils.areEqual(this.cancelHandler, completedContinuation.cancelHandler) && BooleanUtils.areEqual(this.onCancellation, completedContinuation.onCancellation) && BooleanUtils.areEqual(this.idempotentResume, completedContinuation.idempotentResume) && BooleanUtils.areEqual(this.cancelCause, completedContinuation.cancelCause);
    }

    @Override // java.lang.Object
    public int hashCode() {
        Object result = this.result;
        int causeHash = 0;
        // This is a 31-multiplier chain in which a null field counts as 0. With every field null
        // the hash is 0, and the last field is added without a final multiply.
        int withResult = (result == null ? 0 : result.hashCode()) * 31;
        CancelHandler cancelHandler = this.cancelHandler;
        int withHandler = (withResult + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        Function1<Throwable, Unit> onCancellation = this.onCancellation;
        int withCallback = (withHandler + (onCancellation == null ? 0 : onCancellation.hashCode())) * 31;
        Object resume = this.idempotentResume;
        int withResume = (withCallback + (resume == null ? 0 : resume.hashCode())) * 31;
        Throwable cause = this.cancelCause;
        if (cause != null) {
            causeHash = cause.hashCode();
        }
        return withResume + causeHash;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder builder = MiscUtils.newBuilder("CompletedContinuation(result=");
        builder.append(this.result);
        builder.append(", cancelHandler=");
        builder.append(this.cancelHandler);
        builder.append(", onCancellation=");
        builder.append(this.onCancellation);
        builder.append(", idempotentResume=");
        builder.append(this.idempotentResume);
        builder.append(", cancelCause=");
        builder.append(this.cancelCause);
        builder.append(')');
        return builder.toString();
    }

    /**
     * Bits 2, 4, 8 and 16 replace the handler, callback, resume token or cause with null. The
     * result is always stored. Example: mask 6 keeps the result, resume token and cause but nulls
     * the handler and callback.
     */
    public CompletedContinuation(Object result, CancelHandler cancelHandler, Function1 onCancellation, Object idempotentResume, Throwable cancelCause, int mask) {
        cancelHandler = (mask & 2) != 0 ? null : cancelHandler;
        onCancellation = (mask & 4) != 0 ? null : onCancellation;
        idempotentResume = (mask & 8) != 0 ? null : idempotentResume;
        cancelCause = (mask & 16) != 0 ? null : cancelCause;
        this.result = result;
        this.cancelHandler = cancelHandler;
        this.onCancellation = onCancellation;
        this.idempotentResume = idempotentResume;
        this.cancelCause = cancelCause;
    }
}
