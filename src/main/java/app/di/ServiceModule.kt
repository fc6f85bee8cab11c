/*
 * Registers Koin singletons, each created on its first lookup and reused for every later lookup of
 * its key. Many entries hand construction to a definition object through build, which calls that
 * object as a function of the current scope and the lookup's parameters. The others call a
 * constructor directly, and each get() picks a binding by the parameter's type. Several entries
 * bind an interface key to an object another entry already makes, so both keys share one instance.
 */
package app.di

import android.content.Context
import android.content.pm.PackageManager
import kotlinx.coroutines.CoroutineScope
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/** Runs a definition class: a Function2 of the scope and the parameters. */
@Suppress("UNCHECKED_CAST")
private fun <T> Scope.build(definition: Function2<*, *, *>, params: ParametersHolder): T =
    (definition as (Scope, ParametersHolder) -> T)(this, params)

/**
 * The definitions that BindingRegistrar does not list (the *Module files among them), and what the
 * definitions ask Koin for that no other definition builds. LauncherKoin loads it with
 * BindingRegistrar's module.
 */
val serviceModule = module {
    // The type argument is the key the object is registered under. The definition receives `it`,
    // the parameters of the first lookup. Because the single is built only once, parameters passed
    // to later lookups are never seen.
    single { build<AppStorageImpl>(AppStorage.INSTANCE, it) }
    single { build<ComposedRepository>(ComposedRepositoryModule.INSTANCE, it) }
    single { build<ConfigBinder>(ConfigBinderFactory.INSTANCE, it) }
    single { build<ContextDependent>(ContextOnlyFactory.INSTANCE, it) }
    single { build<DialogController>(DialogControllerFactory.INSTANCE, it) }
    single { build<ScaleHolder>(DisplayScaleDefinition.INSTANCE, it) }
    single { build<PreferencesData>(PreferencesDataModule.INSTANCE, it) }
    single { build<ReminderService>(ReminderServiceDefinition.INSTANCE, it) }
    single { build<ScheduledTask>(ScheduledTaskDefinition.INSTANCE, it) }
    single { build<SessionStore>(SessionModule.INSTANCE, it) }
    single { build<AppOptions>(SharedPrefsModule.INSTANCE, it) }
    single { build<SingleDependency>(SingleContextModule.INSTANCE, it) }
    // This entry is registered under a name, so only a lookup passing
    // named("SingleDependencyModule") finds it. A plain get<DependencyHolder>() does not match it.
    single(named("SingleDependencyModule")) { build<DependencyHolder>(SingleDependencyModule.INSTANCE, it) }
    single { build<SyncService>(SyncServiceDefinition.INSTANCE, it) }
    single { build<PairService>(PairServiceDefinition.INSTANCE, it) }
    single { build<PurchasePlanState>(ItemFactory.INSTANCE, it) }
    // This entry is also named. It calls createFromSettings directly with this scope and the
    // parameters instead of going through build, and casts the result to PreferencesStore.
    single(named("PreferencesFactory.createFromSettings")) { PreferencesFactory.INSTANCE.createFromSettings(this, it) as PreferencesStore }
    // ServiceAccessorDefinition binds the accessor's value as the launcher host (BindingRegistrar).
    single { LauncherItemHost.Accessor(LauncherItemHostDefinition(this, it)) }

    // More definitions BindingRegistrar does not list, and the joins and services they ask for.
    single { build<AppModule>(AppModuleDefinition.INSTANCE, it) }
    single { build<DatabaseHolder>(DatabaseFactory.INSTANCE, it) }
    single { build<ShortcutPair>(HostFactory.INSTANCE, it) }
    single { build<ServiceBundle>(ServiceBundleDefinition.INSTANCE, it) }
    // It registers itself with the groups repository when made (NavigatorRefDefinition asks for it).
    single { StateBroadcaster(get()) }
    // This is an alias: the PurchaseStore key returns the existing PurchaseCache singleton rather
    // than a new object. The three entries after it work the same way.
    single<PurchaseStore> { get<PurchaseCache>() }
    single<RemoteConfigSource> { get<PurchasePlanState>() }
    single<ServiceSeven> { get<ThemeService>() }
    single<ReminderPolicyService> { get<ReminderPolicy>() }
    // One memberless anonymous object serves every ListItem.Mode lookup, and the Provider and
    // Entry entries further down work the same way.
    single<ListItem.Mode> { object : ListItem.Mode {} }
    single { LauncherHost(get()) }
    single { AlertDialogs() }
    single { ServiceTwo() }
    single { ServiceThree() }
    single { ServiceFive() }
    single { ServiceEight() }
    single { ServiceNine() }
    single { ServiceEleven() }
    single { ServiceTau() }
    single { ServiceUpsilon() }
    single { ServiceRho() }
    single { ServicePhi() }
    single { ServiceChi() }
    single { PathProvider() }
    single { Tracker() }
    single { StorageSource() }
    single { Cache() }
    single { DataPolicy() }
    single { ExportSource() }
    single { ShortcutCache() }
    single { ConfigProvider() }
    single { ThemeManager() }
    single { ScreenNavigator() }
    single { FeatureFlags() }

    // AppScope reuses the CoroutineScope binding's context, read once on first lookup, so
    // coroutines launched through either one run with the same context elements.
    single<AppScope> { object : AppScope { override val coroutineContext = get<CoroutineScope>().coroutineContext } }
    // The PurchaseUi singleton is handed out under the PlanClient key. If it does not implement
    // PlanClient, the cast throws ClassCastException on the first PlanClient lookup, such as the
    // one in ServiceFactoryDefinition.
    single<PlanClient> { get<PurchaseUi>() as PlanClient }
    // The center property is read once, on first lookup, and registered under its declared type.
    // Any later change to that property is not seen.
    single { get<NotificationAccess>().center }
    single { IntentMapper(get()) }
    single { TaskHelper() }
    single { HookHelper() }
    single { CreatureRegistry() }
    single { AppConfig() }
    single<AppConfigService> { get<AppConfig>() }
    single { HostWriter() }
    single { ReminderPolicy() }
    single { IntegrationOptions() }
    // The plans of the Pro offer (PurchaseUiManager.PLANS), with no trial products.
    single { PurchaseSource.Payload(get(), get(), get(), PurchaseUiManager.PLANS, null) }
    // The explicit type argument pins this lookup to the PurchasePlanState binding.
    single { PurchasePlanSheet.Payload(get(), get<PurchasePlanState>()) }
    single { ItemFactory(get()) }
    single<ListItem.Provider> { object : ListItem.Provider {} }
    single<ListItem.Entry> { object : ListItem.Entry {} }
    single<CustomIconRepository> { get<CustomIconStore>() }
    single<PackageManager> { get<Context>().packageManager }
    single { PackageFilter(get()) }
    single { ExternalAppChecker() }
    single { PrefsHost() }
    single { EventHandler() }
    // This is the single opener that SesameSearch receives and passes on to each
    // SesameShortcutItem it makes.
    single { SesameShortcutOpener(get()) }
    // The home search's access to Sesame (SearchContext.searchApi).
    single { SesameSearch(get(), get<LauncherItemHost>().environment, ShortcutIconFactory(get(), get(), get())) }
    single { FeatureManager(get()) }
    // The custom-icon picker's category headers are row view type 17; a search lists at most 300 icons.
    single { IconOptions(17) }
    single { SearchConfig(300) }

    single { StorageScope() }
    single { CacheHolder() }
    single { Repository() }
    single<ItemStore> { get<ItemSource>() }
    single { ApiClient() }
    single { RepositoryRegistry() }
    single { LoggerSource() }
    single { Config() }
    single { BackendClient() }
    single { ServiceSigma() }
    single { ModelClient() }
    single { AuthSource() }
    single { SessionSource() }
    single { TokenSource() }
    single { DeviceRegistry() }
    single { DeviceHelper() }
    single { DialogRegistry() }
    single { Theme() }
    single { ShapeStore() }
    single { SettingsHelper() }
    single { ServiceSix() }
    single { LauncherState() }
    single { ServiceTen() }
    single { CryptoSource() }
    single { PrefsSource() }
    single { ShortcutStore() }
    single { ClockSource() }
    single { ListSource() }
    // Each get() resolves by its constructor parameter's type, so changing a parameter type
    // changes which binding is used.
    single { ItemSource(get(), get(), get(), get()) }
    single { ServiceCore() }
    single { ItemRepository() }
    single { ConfigSource() }
    single { UiPrefs() }
    single { ShortcutPolicy() }
    single { ServiceThirteen() }
    single { SessionIdProvider() }
    single { ListStateHolder() }
    single { ApiConfig() }
    single { ShellNavigator() }
    single { ShellRegistry() }
    single { ShellController() }
    single { ShellRepository() }
    single { Dependency() }
    single { SoloConfig() }
    single { ServiceTwelve() }
    single { DisplayConfig() }
    single { ListenerHost.SessionListener() }
    single { ServiceTypes.Service() }
    single { PanelSource.Payload() }
    single { OptionsHost.Options() }

    // The list controller's ActionDispatcher (CoreServicesModule) and the services it holds that nothing else builds.
    single { WorkScope() }
    single { PackageInfoSource() }
    single { AppIndex() }
    single { PackageWatcher() }
    single { TaskScheduler() }
    // The fifteen arguments are resolved in order, so the first lookup builds any of those
    // singletons not yet created.
    single {
        ActionDispatcher(get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get(), get())
    }
}
