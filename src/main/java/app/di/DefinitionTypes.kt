package app.di

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.widget.ImageView
import dralalio.launcher.savesystem.Database
import kotlinx.coroutines.CoroutineScope

/*
 * The types the Koin definitions build or ask Koin for, and that no other file holds. Nothing
 * reads them yet: each keeps what its constructor is given, and a type that is only asked for
 * holds nothing. serviceModule (LauncherKoin) and BindingRegistrar bind them.
 */

/** AppStorage's: the app storage and what it is built from. */
class AppStorageImpl(val scope: StorageScope, val context: Context, val preferences: SharedPreferences,
    val environment: ActivityHub, val cache: CacheHolder, val dependency: SingleDependency, val clocks: ClockRegistry)

/** BoundProviderFactory's: the repository it wraps. */
class RepositoryWrapper(val repository: Repository)

/** ComponentFactory's. */
class ComponentPack(val store: ItemStore, val client: ApiClient, val packageFilter: PackageFilter,
    val appChecker: ExternalAppChecker, val theme: ThemeService)

/** ComposedRepositoryModule's. */
class ComposedRepository(val analytics: Analytics, val scope: StorageScope, val registry: RepositoryRegistry,
    val logger: LoggerSource)

/** ConfigBinderFactory's: the config, the remote config and the backend client. */
class ConfigBinder(val config: Config, val remoteConfig: RemoteConfigManager, val backend: BackendClient)

/** ContextBinderFactory's. */
class ContextBinder(val context: Context, val notificationAccess: NotificationAccess)

/** ContextOnlyFactory's: an object built only from the app context. */
class ContextDependent(val context: Context)

/** ContextServiceDefinition's. */
class ContextService(val context: Context, val sigma: ServiceSigma, val listController: ListScreenController,
    val accounts: AccountRepository, val packageFilter: PackageFilter, val dialogManager: DialogManager)

/** ItemsRepositoryFactory's: the launcher items' repository. */
class ItemsRepository(val preferences: PreferencesData, val labels: ItemHolder, val context: Context,
    val customIcons: CustomIconRepository)

/** ContextServiceImplFactory's. */
class ContextServiceImpl(val host: LauncherItemHost, val feeds: FeedRepository, val context: Context,
    val dialogManager: DialogManager, val purchaseModel: LlmClient, val model: ModelClient,
    val permissions: PermissionBridge, val environment: ActivityHub, val analyticsSource: AnalyticsSource,
    val auth: AuthSource, val session: SessionSource, val token: TokenSource)

/** DatabaseServiceDefinition's: the database service and the scope its work runs in. */
class DatabaseService(val scope: CoroutineScope, val serviceOne: TransactionRunner, val database: Database)

/** DeviceInfoFactory's. */
class DeviceInfoHolder(val registry: DeviceRegistry, val scope: CoroutineScope, val purchaseModel: LlmClient,
    val environment: ActivityHub, val permissions: PermissionBridge, val helper: DeviceHelper, val client: ApiClient)

/** DialogControllerFactory's. */
class DialogController(val scope: StorageScope, val options: DialogResult.DialogOptions, val purchaseModel: LlmClient,
    val registry: DialogRegistry, val theme: Theme)

/** DisplayScaleDefinition's: the display scale, as the widget view model asks for it. */
class ScaleHolder(val scale: DisplayScale)

/** FullAppFactory's: fourteen of the app's services. */
class ComponentHolder(val payload: SettingsComponent.Payload, val shapeStore: ShapeStore,
    val settingsHelper: SettingsHelper, val serviceSix: ServiceSix, val notificationAccess: NotificationAccess,
    val listController: ListScreenController, val launcherState: LauncherState, val lockScreen: LockScreenApi,
    val environment: ActivityHub, val focus: KeyboardFocusState, val feeds: FeedRepository, val mostUsed: EventHandler,
    val theme: ThemeService, val serviceTen: ServiceTen)

/** One item of an ItemFactory: its index and the factory's provider. */
class Item(val index: Int, val provider: ListItem.Provider?)

/** SyncManagerFactory's: the sync manager and its eleven services. */
class SyncManager(val purchaseModel: LlmClient, val backend: BackendClient, val crypto: CryptoSource,
    val packageFilter: PackageFilter, val network: NetworkApi, val config: Config, val analytics: Analytics,
    val prefs: PrefsSource, val appChecker: ExternalAppChecker, val shortcuts: ShortcutStore, val clock: ClockSource)

/** ListFactory's. */
class ListHolder(val entry: ListItem.Entry, val source: ListSource)

/** SettingsBundleFactory's. */
class SettingsBundle(val users: ShapeSettings, val display: DisplayScale, val labels: ItemHolder,
    val packageManager: PackageManager, val context: Context)

/** PairFactory's. */
class PairHolder(val listener: ListenerHost.SessionListener, val items: ItemSource)

/** PairServiceDefinition's. */
class PairService(val core: ServiceCore, val items: ItemSource)

/** PreferencesDataModule's: the account session, the purchases and what the data is read with. */
class PreferencesData(val sessions: SessionRepository, val purchases: PurchaseCache, val context: Context,
    val preferences: SharedPreferences, val network: NetworkApi, val config: ConfigSource) {

    /**
     * Draws widget's preview into view (WidgetPreviewLoader): the preview image its provider ships,
     * else the provider's icon, at the screen's density; no widget, no preview.
     */
    fun createMap(view: ImageView, widget: WidgetItem?) {
        val info = widget?.appWidgetInfo ?: return view.setImageDrawable(null)
        val density = context.resources.displayMetrics.densityDpi
        view.setImageDrawable(info.loadPreviewImage(context, density) ?: info.loadIcon(context, density))
    }
}

/** ProviderGraphFactory's. */
class ProviderGraphImpl(val dialogManager: DialogManager, val policy: ShortcutPolicy, val display: DisplayScale,
    val listController: ListScreenController, val focus: KeyboardFocusState, val items: ItemSource)

/** QuadServiceDefinition's. */
class QuadService(val scope: CoroutineScope, val serviceOne: TransactionRunner, val groups: GroupsRepository,
    val decorations: ScreenDecorationsManager)

/** QuintServiceDefinition's. */
class QuintService(val items: ItemFactory, val remoteConfig: RemoteConfig, val features: FeatureManager,
    val options: OptionsHost.Options, val config: AppConfigService)

/** ReminderServiceDefinition's: reminders need the context and the permission bridge. */
class ReminderService(val context: Context, val permissions: PermissionBridge)

/** ScheduledTaskDefinition's. */
class ScheduledTask(val notificationAccess: NotificationAccess, val feeds: FeedRepository, val serviceThirteen: ServiceThirteen)

/** SeptServiceDefinition's: seven of the services the list controller is built from. */
class SeptService(val notificationAccess: NotificationAccess, val host: LauncherItemHost, val stateMachine: StateStore,
    val screenFactory: ScreenFactory, val renderer: CustomIconScreenFactory, val decorations: ScreenDecorationsManager,
    val rows: RowViewFactory)

/** SessionModule's: the session store and its fourteen services (purchases, crypto, session ids, auth). */
class SessionStore(val scope: StorageScope, val preferences: SharedPreferences, val remoteConfig: RemoteConfigManager,
    val context: Context, val analyticsSource: AnalyticsSource, val analytics: Analytics, val environment: ActivityHub,
    val purchases: PurchaseCache, val clock: ClockSource, val sessionIds: SessionIdProvider, val crypto: CryptoSource,
    val purchaseModel: LlmClient, val auth: AuthSource, val dialogManager: DialogManager)

/** SettingsFactory's. */
class SettingsRepository(val focus: KeyboardFocusState, val display: DisplayScale, val items: ItemSource,
    val theme: ThemeService, val prefs: PrefsSource)

/** SharedPrefsModule's. */
class AppOptions(val preferences: SharedPreferences, val network: NetworkApi, val apiConfig: ApiConfig,
    val remoteConfig: RemoteConfigManager)

/** ShellViewModelDefinition's: the launcher shell's model. */
class ShellViewModel(val options: DialogResult.DialogOptions, val navigator: ShellNavigator, val registry: ShellRegistry,
    val controller: ShellController, val repository: ShellRepository, val launcherState: LauncherState)

/** SingleContextModule's: the app context. */
class SingleDependency(val context: Context)

/** SettingsHolderDefinition's: the settings screens' payload. */
class SettingsHolder(val payload: SettingsComponent.Payload)

/** What SingleDependencyModule (a dependency source) and DependencyHolderFactory (a dependency) hold. */
class DependencyHolder(val dependency: Any)

/** What SingleServiceDefinition (an entry) and WrapperServiceFactory (a service) wrap. */
class ServiceWrapper(val service: Any)

/** PlanSheetServiceDefinition's: the purchase plan sheet's payload. */
class SingleService(val payload: PurchasePlanSheet.Payload)

/** SoloServiceDefinition's. */
class SoloService(val config: SoloConfig)

/** SyncServiceDefinition's: the sync service, with the purchase model and UI among its services. */
class SyncService(val dialogManager: DialogManager, val purchaseModel: LlmClient, val purchaseUi: PurchaseUi,
    val serviceTwelve: ServiceTwelve, val feeds: FeedRepository, val context: Context)

/** TrioServiceDefinition's. */
class TrioService(val listController: ListScreenController, val display: DisplayScale, val config: DisplayConfig)

/** IconViewModelFactory's: the icon view model. */
class IconViewModel(val manager: IconPackManager, val items: ItemSource, val users: ShapeSettings,
    val notificationAccess: NotificationAccess)

/** ItemFactory's payload: the store, the purchase state, the scope and the plans' product ids. */
class PurchaseSource {
    class Payload(@JvmField val billing: BillingSource, @JvmField val purchases: PurchaseCache,
        @JvmField val scope: CoroutineScope, @JvmField val skuIds: SkuSet<String>, @JvmField val trialSkus: SkuSet<String>?)
}

/** The app-wide coroutine scope under the name ServiceFactory and AppDependencies give it. */
interface AppScope : CoroutineScope

/** The purchase UI manager (PurchaseUi) under the name the plan state and ServiceFactoryDefinition give it. */
interface PlanClient : PurchaseUi

/** The calendar-events source (CalendarEventSource) under the name ServiceFactoryDefinition gives it. */
class IntentMapper(context: Context) : CalendarEventSource(context)

/*
 * ServiceFactory's services under the names ServiceFactoryDefinition gives them: each name of the
 * second list is a type of the first.
 */
interface TaskService
interface HookService
interface CreatureService
interface BillingService
interface AppConfigService
interface HostWriterService
interface ReminderPolicyService
interface IntegrationService
class TaskHelper : TaskService
class HookHelper : HookService
class CreatureRegistry : CreatureService
class AppConfig : AppConfigService
class HostWriter : HostWriterService
class ReminderPolicy : ReminderPolicyService
class IntegrationOptions : IntegrationService

/* The services the definitions ask Koin for and nothing else names. */
class StorageScope
class CacheHolder
class Repository
/** The launcher's stored items; ItemSource reads them from the database. */
abstract class ItemStore {
    abstract fun items(): List<ListItem>
}
class ApiClient
class RepositoryRegistry
class LoggerSource
class Config
class BackendClient
class ServiceSigma
class ModelClient
class AuthSource
class SessionSource
class TokenSource
class DeviceRegistry
class DeviceHelper
class DialogRegistry
class Theme
class ShapeStore
class SettingsHelper
class ServiceSix
class LauncherState
class ServiceTen
class CryptoSource
class PrefsSource
class ShortcutStore
class ClockSource
class ListSource
class ServiceCore
class ItemRepository
class ConfigSource
class UiPrefs
class ShortcutPolicy
class ServiceThirteen
class SessionIdProvider
class ListStateHolder
class ApiConfig
class ShellNavigator
class ShellRegistry
class ShellController
class ShellRepository
class Dependency
class SoloConfig
class ServiceTwelve
class DisplayConfig
class ListenerHost { class SessionListener }
class ServiceTypes { class Service }
class PanelSource { class Payload }
class OptionsHost { class Options }

/* What AppDependencies, a holder nothing builds, names. */
interface ServiceRegistry
class AppHelper
class AccessPolicy

/* More types the definitions build, each keeping what it is built from. */

/** AppModuleDefinition's: the launcher's app module and the twenty-four services it is built from. */
class AppModule(val context: Context, val scope: CoroutineScope, val environment: ActivityHub, val policy: ReminderPolicyService,
    val users: ShapeSettings, val feeds: FeedRepository, val preferences: SharedPreferences, val shortcuts: ShortcutHost,
    val serviceOne: TransactionRunner, val serviceTwo: ServiceTwo, val scheduler: SesameShortcutOpener, val purchaseModel: LlmClient,
    val serviceThree: ServiceThree, val serviceFour: ServiceFour, val serviceFive: ServiceFive, val serviceSix: ServiceSix,
    val serviceSeven: ServiceSeven, val serviceEight: ServiceEight, val serviceNine: ServiceNine, val serviceTen: ServiceTen,
    val serviceEleven: ServiceEleven, val iconPacks: IconPackViewModel, val iconPackManager: IconPackManager,
    val dependency: SingleDependency)

/** DatabaseFactory's. */
class DatabaseHolder(val paths: PathProvider, val database: Database, val serviceOne: TransactionRunner, val users: ShapeSettings,
    val shortcuts: ShortcutHost)

/** StorageCoordinatorFactory's. */
class StorageCoordinator(val database: Database, val scope: StorageScope, val tracker: Tracker,
    val shortcuts: ShortcutHost, val users: ShapeSettings, val storage: StorageSource)

/** DatabaseProviderFactory's: the database with its policy, export source and the services around it. */
class DatabaseProvider(val policy: DataPolicy, val lockScreen: LockScreenApi, val auth: AuthSource, val scope: CoroutineScope,
    val serviceOne: TransactionRunner, val database: Database, val shortcuts: ShortcutHost, val feeds: FeedRepository,
    val export: ExportSource)

/** HostFactory's: the shortcut host with the launcher mode and the shortcut cache. */
class ShortcutPair(val mode: ListItem.Mode, val cache: ShortcutCache, val shortcuts: ShortcutHost)

/** LinkedPairFactory's: the shortcut store with the shortcut host. */
class LinkedPair(val store: ShortcutStore, val shortcuts: ShortcutHost)

/** ServiceBundleDefinition's. */
class ServiceBundle(val database: Database, val config: ConfigProvider, val users: ShapeSettings, val apps: AppRepository,
    val shortcuts: ShortcutHost, val host: LauncherHost, val iconPacks: IconPackManager, val themes: ThemeManager)

/** The purchase cache under the name PurchaseDependencies gives it (its purchaseRepository). */
interface PurchaseStore

/** The sheets' purchase remote config (SheetParams) under the name PurchaseDependencies gives it. */
interface RemoteConfigSource

/** The theme service (ThemeService) under the name AppModuleDefinition gives it. */
interface ServiceSeven

/* What those definitions ask Koin for and nothing else names. */
class ServiceTwo
class ServiceEight
class ServiceNine
class ServiceEleven
class ServiceTau
class ServiceUpsilon
class ServiceRho
class ServicePhi
class ServiceChi
class PathProvider
class Tracker
class StorageSource
class Cache
class DataPolicy
class ExportSource
class ShortcutCache
class ConfigProvider
class ThemeManager
class ScreenNavigator
class FeatureFlags
