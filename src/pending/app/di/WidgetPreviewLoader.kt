package app.di

class WidgetPreviewLoader(private val source: ScopeSource) {
    suspend operator fun invoke() {
        // Sources that carry their own scope are resolved there; all others use the global root
        // scope.
        val rootScope = if (source is ScopeProvider) source.scopeContext() else KoinScope.instance.koin.rootScope
        val preferences = rootScope.get(PreferencesData::class, null, null) as PreferencesData
        val category = source.wrap()
        preferences.createMap(category, source.valueHolder.value)
    }
}
