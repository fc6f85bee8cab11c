package app.di;

import java.util.List;
import kotlin.collections.CollectionsKt;

/** Kotlin's shared empty list (emptyList()), under the names the app's code reads it by. */
public final class EmptyLists {
    public static final List EMPTY = CollectionsKt.emptyList();
    public static final List INSTANCE = EMPTY;
    public static final List empty = EMPTY;

    private EmptyLists() {}
}
