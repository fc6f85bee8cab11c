/*
 * Gets PreferencesData from the target's own Koin scope when it has one, or else from the global
 * root scope. It then passes the target's preview view and current widget value to createMap.
 */
package app.di

import org.koin.core.annotation.KoinInternalApi
import org.koin.core.component.KoinScopeComponent
import org.koin.core.context.GlobalContext

class WidgetPreviewLoader(private val source: WidgetPreviewTarget) {
    @OptIn(KoinInternalApi::class)
    suspend operator fun invoke() {
        val rootScope = if (source is KoinScopeComponent) source.scope else GlobalContext.get().scopeRegistry.rootScope
        val preferences = rootScope.get(PreferencesData::class, null, null) as PreferencesData
        val category = source.previewView()
        preferences.createMap(category, source.widget.value)
    }
}
