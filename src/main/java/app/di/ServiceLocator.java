/*
 * Declares lookups by class that return an instance, a Provider, a Lazy, a Set of instances or a
 * Provider of that Set.
 */
package app.di;

import com.google.firebase.components.Lazy;
import com.google.firebase.inject.Provider;

import java.util.Set;

public interface ServiceLocator {
    <T> Lazy<T> getLazyProvider(Class<T> type);

    <T> Set<T> getAll(Class<T> type);

    <T> Provider<Set<T>> getProviderOfSet(Class<T> type);

    <T> T get(Class<T> type);

    <T> Provider<T> getProvider(Class<T> type);
}
