package app.di

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

// The definitions of what the widget screen's definitions (WidgetBindingFactory, WidgetFactory,
// WidgetScreenDefinition, WidgetViewModelDefinition) resolve and no definition of the tree creates.

object WidgetChooserFactoryDefinition : NewInstanceDefinition<WidgetChooser.Factory>(WidgetChooser::Factory)
object WidgetSettingsDefinition : NewInstanceDefinition<WidgetSettings>(::WidgetSettings)
object ResourceLoaderDefinition : NewInstanceDefinition<ResourceLoader>(::ResourceLoader)
object AppRepositoryDefinition : NewInstanceDefinition<AppRepository>(::AppRepository)
object ScreenOptionsDefinition : NewInstanceDefinition<ScreenOptions>(::ScreenOptions)
object ScreenPolicyDefinition : NewInstanceDefinition<ScreenPolicy>(::ScreenPolicy)
object WidgetRegistryDefinition : NewInstanceDefinition<WidgetRegistry>(::WidgetRegistry)
object WidgetConfigDefinition : NewInstanceDefinition<WidgetConfig>(::WidgetConfig)
