package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import java.util.Objects;

import kotlinx.coroutines.CancelHandler;

/**
 * Holds a finished result plus its cancellation details; equality and hashing use all five fields.
 */
public final class CompletedContinuation {
    public final CancelHandler cancelHandler;
    public final Throwable cancelCause;
    public final Object idempotentResume;
    public final Function1<Throwable, Unit> onCancellation;
    public final Object result;

    public CompletedContinuation(Object obj, CancelHandler cancelHandler, Function1<? super Throwable, Unit> callback, Object obj2, Throwable th) {
        this.result = obj;
        this.cancelHandler = cancelHandler;
        this.onCancellation = (Function1<Throwable, Unit>) callback;
        this.idempotentResume = obj2;
        this.cancelCause = th;
    }

    /**
     * For each mask bit that is set, the stored field is kept. Bits 1, 4 and 8 give null when
     * clear and never use the passed result, callback or resume token. Bits 2 and 16 fall back to
     * the passed handler and cause. Mask 31 copies every field, and mask 18 keeps only the handler
     * and cause.
     */
    public static CompletedContinuation copy(CompletedContinuation completedContinuation, Object obj, CancelHandler cancelHandler, Function1 callback, Object obj2, Throwable th, int i) {
        Object obj3 = (i & 1) != 0 ? completedContinuation.result : null;
        CancelHandler cancelHandler2 = (i & 2) != 0 ? completedContinuation.cancelHandler : cancelHandler;
        Function1 onCancellation = (i & 4) != 0 ? completedContinuation.onCancellation : null;
        Object obj4 = (i & 8) != 0 ? completedContinuation.idempotentResume : null;
        Throwable th2 = (i & 16) != 0 ? completedContinuation.cancelCause : th;
        Objects.requireNonNull(completedContinuation);
        return new CompletedContinuation(obj3, cancelHandler2, onCancellation, obj4, th2);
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
        return BooleanUtils.areEqual(this.result, completedContinuation.result) && BooleanUtils.areEqual(this.cancelHandler, completedContinuation.cancelHandler) && BooleanUtils.areEqual(this.onCancellation, completedContinuation.onCancellation) && BooleanUtils.areEqual(this.idempotentResume, completedContinuation.idempotentResume) && BooleanUtils.areEqual(this.cancelCause, completedContinuation.cancelCause);
    }

    @Override // java.lang.Object
    public int hashCode() {
        Object obj = this.result;
        int i = 0;
        // Each field is folded in with a factor of 31, and a null counts as 0, so this stays
        // consistent with equals.
        int hashCode = (obj == null ? 0 : obj.hashCode()) * 31;
        CancelHandler cancelHandler = this.cancelHandler;
        int hashCode2 = (hashCode + (cancelHandler == null ? 0 : cancelHandler.hashCode())) * 31;
        Function1<Throwable, Unit> callback = this.onCancellation;
        int hashCode3 = (hashCode2 + (callback == null ? 0 : callback.hashCode())) * 31;
        Object obj2 = this.idempotentResume;
        int hashCode4 = (hashCode3 + (obj2 == null ? 0 : obj2.hashCode())) * 31;
        Throwable th = this.cancelCause;
        if (th != null) {
            i = th.hashCode();
        }
        return hashCode4 + i;
    }

    @Override // java.lang.Object
    public String toString() {
        StringBuilder newBuilder = MiscUtils.newBuilder("CompletedContinuation(result=");
        newBuilder.append(this.result);
        newBuilder.append(", cancelHandler=");
        newBuilder.append(this.cancelHandler);
        newBuilder.append(", onCancellation=");
        newBuilder.append(this.onCancellation);
        newBuilder.append(", idempotentResume=");
        newBuilder.append(this.idempotentResume);
        newBuilder.append(", cancelCause=");
        newBuilder.append(this.cancelCause);
        newBuilder.append(')');
        return newBuilder.toString();
    }

    /**
     * Mask bits 2, 4, 8 and 16 null the handler, callback, resume token and cause. The result is
     * always kept, so mask 30 stores only the result.
     */
    public CompletedContinuation(Object obj, CancelHandler cancelHandler, Function1 callback, Object obj2, Throwable th, int i) {
        cancelHandler = (i & 2) != 0 ? null : cancelHandler;
        callback = (i & 4) != 0 ? null : callback;
        obj2 = (i & 8) != 0 ? null : obj2;
        th = (i & 16) != 0 ? null : th;
        this.result = obj;
        this.cancelHandler = cancelHandler;
        this.onCancellation = callback;
        this.idempotentResume = obj2;
        this.cancelCause = th;
    }
}
