/*
 * Forwards each call unchanged to the matching kotlin.collections function, so Java callers get
 * Kotlin's results and exceptions under these names.
 */
package app.di;

import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Set;
import kotlin.collections.CollectionsKt;

/** Kotlin's collection functions (kotlin.collections), under the names the app's code calls them by. */
public final class CollectionUtils {
    private CollectionUtils() {}

    /**
     * Kotlin's sort is stable and returns a new list, leaving items unchanged.
     */
    public static <T> List<T> sorted(Iterable<? extends T> items, Comparator<? super T> comparator) {
        return CollectionsKt.sortedWith(items, comparator);
    }

    public static <T> List<T> copyOf(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }

    public static <T> List<T> concat(Collection<? extends T> first, Iterable<? extends T> second) {
        return CollectionsKt.plus(first, second);
    }

    /**
     * Drops every occurrence of any element found in removed, not just one.
     */
    public static <T> List<T> minus(Iterable<? extends T> items, Iterable<? extends T> removed) {
        return CollectionsKt.minus(items, removed);
    }

    public static <T> Set<T> toSet(Iterable<? extends T> items) {
        return CollectionsKt.toSet(items);
    }

    /**
     * A negative count throws IllegalArgumentException; a count past the size returns all items.
     */
    public static <T> List<T> take(Iterable<? extends T> items, int count) {
        return CollectionsKt.take(items, count);
    }

    public static <T> boolean contains(Iterable<? extends T> items, T element) {
        return CollectionsKt.contains(items, element);
    }

    /**
     * An empty list throws NoSuchElementException.
     */
    public static <T> T last(List<? extends T> items) {
        return CollectionsKt.last(items);
    }

    /**
     * Always throws ArithmeticException.
     */
    public static void throwIndexOverflow() {
        CollectionsKt.throwIndexOverflow();
    }
}
