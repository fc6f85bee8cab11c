/*
 * A coroutine context element keyed by the shared INSTANCE key; a context keeps one element per
 * key, so adding another of these replaces the earlier one.
 */
package app.di;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class AppContextElement extends AbstractCoroutineContextElement {
    public static final AppContextElement.Key INSTANCE = new AppContextElement.Key(null);

    public AppContextElement() {
        super(INSTANCE);
    }

    public static final class Key implements CoroutineContext.Key<AppContextElement> {
        public Key(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }
}
