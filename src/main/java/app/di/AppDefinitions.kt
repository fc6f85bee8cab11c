package app.di

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.media.AudioManager
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import app.LauncherModel
import androidx.recyclerview.widget.RecyclerView
import dralalio.launcher.R
import dralalio.launcher.dialog.DialogManagerImpl
import dralalio.launcher.savesystem.Database
import dralalio.launcher.widget.HomeWidgetArea
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.named
import org.koin.core.scope.Scope
import org.koin.dsl.module

/**
 * The Koin definitions for the types the app asks for and that no other definition creates;
 * BindingRegistrar binds each one once.
 */
object SharedPreferencesDefinition : (Scope, ParametersHolder) -> SharedPreferences {
    /** The default preferences file, where the settings screens write. */
    override fun invoke(scope: Scope, params: ParametersHolder): SharedPreferences {
        val context = scope.get<Context>()
        return context.getSharedPreferences(context.packageName + "_preferences", Context.MODE_PRIVATE)
    }
}

object DatabaseDefinition : (Scope, ParametersHolder) -> Database {
    override fun invoke(scope: Scope, params: ParametersHolder) = Database(scope.get())
}

object RemoteConfigDefinition : (Scope, ParametersHolder) -> RemoteConfigManager {
    override fun invoke(scope: Scope, params: ParametersHolder) = RemoteConfigManager()
}

/** RemoteConfig and RemoteConfigManager are one instance under two names. */
object RemoteConfigAliasDefinition : (Scope, ParametersHolder) -> RemoteConfig {
    override fun invoke(scope: Scope, params: ParametersHolder): RemoteConfig = scope.get<RemoteConfigManager>()
}

object ShapeSettingsDefinition : (Scope, ParametersHolder) -> ShapeSettings {
    override fun invoke(scope: Scope, params: ParametersHolder) = ShapeSettings(scope.get(), scope.get())
}

object AnalyticsDefinition : (Scope, ParametersHolder) -> Analytics {
    override fun invoke(scope: Scope, params: ParametersHolder) = Analytics()
}

/** The alert bus, read from the start: its alerts are shown through the dialog manager. */
object AnalyticsSourceDefinition : (Scope, ParametersHolder) -> AnalyticsSource {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        AnalyticsSource().apply { addReader(AlertReader(scope.get(), scope.get())) }
}

/** The app-wide scope: it lives as long as the process. */
object CoroutineScopeDefinition : (Scope, ParametersHolder) -> CoroutineScope {
    override fun invoke(scope: Scope, params: ParametersHolder) = ViewBoundsUtil.createScope()
}

object DisplayScaleFactory : (Scope, ParametersHolder) -> DisplayScale {
    override fun invoke(scope: Scope, params: ParametersHolder) = DisplayScale(scope.get())
}

object DialogManagerDefinition : (Scope, ParametersHolder) -> DialogManager {
    override fun invoke(scope: Scope, params: ParametersHolder): DialogManager =
        DialogManagerImpl(scope.get(), scope.get(), scope.get())
}

object NotificationAccessDefinition : (Scope, ParametersHolder) -> NotificationAccess {
    override fun invoke(scope: Scope, params: ParametersHolder) = NotificationAccess(scope.get())
}

object ActivityHubDefinition : (Scope, ParametersHolder) -> ActivityHub {
    override fun invoke(scope: Scope, params: ParametersHolder) = ActivityHub(scope.get<Application>())
}

/** ActivityHub is the app's AppEnvironment. */
object AppEnvironmentDefinition : (Scope, ParametersHolder) -> AppEnvironment {
    override fun invoke(scope: Scope, params: ParametersHolder): AppEnvironment = scope.get<ActivityHub>()
}

object ClockRegistryDefinition : (Scope, ParametersHolder) -> ClockRegistry {
    override fun invoke(scope: Scope, params: ParametersHolder) = ClockRegistry()
}

object TipDependenciesDefinition : (Scope, ParametersHolder) -> TipDependencies {
    override fun invoke(scope: Scope, params: ParametersHolder) = TipDependencies(scope.get(), scope.get(), scope.get())
}

/** The purchase screens' dependencies. */
object PurchaseDependenciesDefinition : (Scope, ParametersHolder) -> PurchaseDependencies {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        PurchaseDependencies(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}

object PackChangeRegistryDefinition : (Scope, ParametersHolder) -> PackChangeRegistry {
    override fun invoke(scope: Scope, params: ParametersHolder) = PackChangeRegistry()
}

object ThemeSettingsDefinition : (Scope, ParametersHolder) -> ThemeSettings {
    override fun invoke(scope: Scope, params: ParametersHolder) = ThemeSettings(scope.get<Context>(), scope.get())
}

object PurchaseRepositoryDefinition : (Scope, ParametersHolder) -> PurchaseRepository {
    override fun invoke(scope: Scope, params: ParametersHolder) = PurchaseRepository(scope.get())
}

object FlagsDefinition : (Scope, ParametersHolder) -> Flags {
    override fun invoke(scope: Scope, params: ParametersHolder) = Flags(scope.get())
}

object UpdateChannelDefinition : (Scope, ParametersHolder) -> UpdateChannel {
    override fun invoke(scope: Scope, params: ParametersHolder) = UpdateChannel()
}

object BillingSourceDefinition : (Scope, ParametersHolder) -> BillingSource {
    override fun invoke(scope: Scope, params: ParametersHolder): BillingSource = PlayBillingSource(scope.get(), scope.get())
}

/**
 * The purchase state; it follows the store's pushes from the start, and each purchase that comes
 * back is verified with the backend by the PurchaseVerifier listening to it.
 */
object PurchaseCacheDefinition : (Scope, ParametersHolder) -> PurchaseCache {
    override fun invoke(scope: Scope, params: ParametersHolder): PurchaseCache {
        val appScope = scope.get<CoroutineScope>()
        val cache = BillingViewModel(scope.get(), appScope, scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
        PurchaseVerifier(appScope, scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), cache, Dispatchers.IO)
        appScope.launch { cache.watchUpdates(scope.get()) }
        return cache
    }
}

object KeyguardModelDefinition : (Scope, ParametersHolder) -> KeyguardModel {
    override fun invoke(scope: Scope, params: ParametersHolder) = KeyguardModel(scope.get())
}

/** The lock-screen action; it follows its two prefs from the start. */
object LockScreenControllerDefinition : (Scope, ParametersHolder) -> LockScreenApi {
    override fun invoke(scope: Scope, params: ParametersHolder): LockScreenApi =
        LockScreenController(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}

/** A definition of a type made from nothing in the graph. */
open class NewInstanceDefinition<T>(private val create: () -> T) : (Scope, ParametersHolder) -> T {
    override fun invoke(scope: Scope, params: ParametersHolder) = create()
}

object ScreenDecorationsManagerDefinition : NewInstanceDefinition<ScreenDecorationsManager>(::ScreenDecorationsManager)
object GroupsRepositoryDefinition : NewInstanceDefinition<GroupsRepository>(::GroupsRepository)
object SchedulerRefDefinition : NewInstanceDefinition<SchedulerRef>(::SchedulerRef)
object ThemeServiceDefinition : (Scope, ParametersHolder) -> ThemeService {
    override fun invoke(scope: Scope, params: ParametersHolder) = ThemeService(scope.get<Context>())
}
object KeyboardFocusStateDefinition : NewInstanceDefinition<KeyboardFocusState>(::KeyboardFocusState)
object FeedRepositoryDefinition : NewInstanceDefinition<FeedRepository>(::FeedRepository)
object TransactionRunnerDefinition : NewInstanceDefinition<TransactionRunner>(::TransactionRunner)

/** The paid features are unlocked while the billing state grants Pro. */
object KeyguardStateDefinition : (Scope, ParametersHolder) -> KeyguardState {
    override fun invoke(scope: Scope, params: ParametersHolder) = KeyguardState { scope.get<PurchaseCache>().isPro() }
}

/** Services WidgetManagerFactory hands to the WidgetManager; no member of them is called yet. */
object PackSourceDefinition : NewInstanceDefinition<PackSource>({ object : PackSource {} })
object LogSinkDefinition : NewInstanceDefinition<LogSink>({ object : LogSink {} })
object ThemeSourceDefinition : NewInstanceDefinition<ThemeSource>({ object : ThemeSource {} })
object NotificationHsiStubBindingDefinition : NewInstanceDefinition<NotificationHsiStubBinding>(::NotificationHsiStubBinding)

/** The launcher host the list's items are opened through; their work runs in the app's scope. */
object LauncherItemHostDefinition : (Scope, ParametersHolder) -> LauncherItemHost {
    override fun invoke(scope: Scope, params: ParametersHolder): LauncherItemHost = object : LauncherItemHost(scope.get<CoroutineScope>()) {}
}

/** The search screen's parts: the Payload; its narrowing services are left out (null). */
object ReducerSetDefinition : (Scope, ParametersHolder) -> ReducerSet {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        ReducerSet(scope.get(), null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)
}

/** The app list's source, under the key the list controller and the hide-apps dialog ask for. */
object AppListSourceDefinition : (Scope, ParametersHolder) -> HiddenAppsEditor {
    override fun invoke(scope: Scope, params: ParametersHolder): HiddenAppsEditor =
        AppListSource(LauncherModel(scope.get(), scope.get(), scope.get()), scope.get())
}

/**
 * The custom-icon model. Its activities are looked up through ShortcutHost; an app's icon is rebuilt
 * by an app-list loader, a shortcut's by a ShortcutIconUpdater; it follows the account's session.
 */
object IconPackViewModelDefinition : (Scope, ParametersHolder) -> IconPackViewModel {
    override fun invoke(scope: Scope, params: ParametersHolder): IconPackViewModel {
        val context = scope.get<Context>()
        val icons = scope.get<IconPackManager>()
        val customIcons = scope.get<CustomIconStore>()
        val database = scope.get<Database>()
        // The upload of the picks is queued with WorkManager: the app's default configuration.
        if (!androidx.work.WorkManager.isInitialized()) {
            androidx.work.WorkManager.initialize(context, androidx.work.Configuration.Builder().build())
        }
        return IconPackViewModel(context, scope.get(), icons, scope.get(), scope.get(), scope.get(), database.dataStore(),
            database.customIconDao(), customIcons, scope.get(), scope.get(),
            AppIconUpdaterProvider { AppListLoaderProvider(context, icons, customIcons).get() },
            ShortcutIconUpdaterProvider { ShortcutIconUpdater(icons, customIcons) }, scope.get(),
            androidx.work.WorkManager.getInstance(context), scope.get(), scope.get())
    }
}

object CustomIconStoreDefinition : (Scope, ParametersHolder) -> CustomIconStore {
    override fun invoke(scope: Scope, params: ParametersHolder) = CustomIconStore(scope.get<Database>().customIconDao(), scope.get())
}

/**
 * The list's row views: a widget preview (view type 16), a screen's top space (1) and the rows of
 * the custom-icon screen (category 17, icon 18, loading 19).
 */
object ServiceMuDefinition : (Scope, ParametersHolder) -> RowViewFactory {
    override fun invoke(scope: Scope, params: ParametersHolder) = RowViewFactory { parent, viewType ->
        if (viewType == 1) {
            // FixedHeightModifier gives it its height when bound.
            View(parent.context).apply { layoutParams = RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 0) }
        } else {
            val layout = when (viewType) {
                16 -> R.layout.item_widget_preview
                17 -> R.layout.custom_icon_category
                IconItemView.VIEW_TYPE -> R.layout.custom_icon_dialog_item
                IconsLoadingItem.VIEW_TYPE -> R.layout.custom_icon_loading
                else -> throw IllegalArgumentException("No row view for type $viewType")
            }
            LayoutInflater.from(parent.context).inflate(layout, parent, false)
        }
    }
}

/** A tapped row opens its item's app; without animation when not asked for. */
object ServiceXiDefinition : (Scope, ParametersHolder) -> ItemOpener {
    override fun invoke(scope: Scope, params: ParametersHolder) = ItemOpener { config, animate ->
        config.context.packageManager.getLaunchIntentForPackage(config.key.packageName)?.let {
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or if (animate) 0 else Intent.FLAG_ACTIVITY_NO_ANIMATION)
            config.context.startActivity(it)
        }
    }
}

/** The system's faces until the font setting is in the app. */
object FontSourceDefinition : (Scope, ParametersHolder) -> FontSource {
    override fun invoke(scope: Scope, params: ParametersHolder) = FontSource {
        FontSet(Typeface.DEFAULT, null, Typeface.defaultFromStyle(Typeface.ITALIC), Typeface.DEFAULT_BOLD,
            Typeface.defaultFromStyle(Typeface.BOLD_ITALIC), null, Typeface.DEFAULT, null, false, 0)
    }
}

/** The icon assistant, with the services of its pages and its settings. */
object IconAssistantDefinition : (Scope, ParametersHolder) -> IconAssistant {
    override fun invoke(scope: Scope, params: ParametersHolder): IconAssistant {
        val context = scope.get<Context>()
        val viewModel = scope.get<IconPackViewModel>()
        val icons = scope.get<IconPackManager>()
        val customIcons = scope.get<CustomIconStore>()
        val appScope = scope.get<CoroutineScope>()
        val settings = IconAssistantSettings(scope.get(), context, icons, customIcons)
        return IconAssistant(viewModel, context, icons, scope.get(), scope.get(), scope.get(), scope.get(),
            scope.get(), scope.get(), AssistantConfig(customIcons, icons, viewModel, scope.get(), appScope, scope.get()),
            IconRequestQueue(appScope), settings, scope.get(), AssistantState(settings, customIcons, icons, appScope), scope.get<NetworkApi>(), scope.get())
    }
}

/** The purchase model of the settings is the purchase state (BillingViewModel). */
object LlmClientDefinition : (Scope, ParametersHolder) -> LlmClient {
    override fun invoke(scope: Scope, params: ParametersHolder) = scope.get<PurchaseCache>() as LlmClient
}

object PurchaseUiDefinition : (Scope, ParametersHolder) -> PurchaseUi {
    override fun invoke(scope: Scope, params: ParametersHolder): PurchaseUi =
        PurchaseUiManager(scope.get(), scope.get<Analytics>(), scope.get(), scope.get(), scope.get(), scope.get())
}

/** The theme the screens draw with is the theme service. */
object ThemeStoreDefinition : (Scope, ParametersHolder) -> ThemeStore {
    override fun invoke(scope: Scope, params: ParametersHolder): ThemeStore = scope.get<ThemeService>()
}

/** The backend client; its address is the BACKEND_URL setting, and LauncherStateManager blocks an outdated client. */
object NetworkApiDefinition : (Scope, ParametersHolder) -> NetworkApi {
    override fun invoke(scope: Scope, params: ParametersHolder): NetworkApi =
        HttpApiClient(scope.get(), kotlinx.serialization.json.Json, scope.get<LauncherStateManager>())
}

/** The app keeps one account; its credentials are stored under this id. */
object AccountRepositoryDefinition : (Scope, ParametersHolder) -> AccountRepository {
    override fun invoke(scope: Scope, params: ParametersHolder) = AccountRepository("account", scope.get(), scope.get(), scope.get())
}

/** The account's session, which LoginExpiryHandler (LoginExpiryHandlerDefinition) watches. */
object SessionRepositoryDefinition : (Scope, ParametersHolder) -> SessionRepository {
    override fun invoke(scope: Scope, params: ParametersHolder) = SessionRepository(scope.get())
}

/** What the settings' sheets read: the home screen's widget area, and the media player a playing app holds. */
object SessionDefinition : (Scope, ParametersHolder) -> Session {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        Session(scope.get(), scope.get(), scope.get(), scope.get<HomeWidgetArea>(), WidgetState(),
            MediaPlayerState { scope.get<Context>().getSystemService(AudioManager::class.java)!!.isMusicActive }, scope.get())
}

object HomeWidgetAreaDefinition : (Scope, ParametersHolder) -> HomeWidgetArea {
    override fun invoke(scope: Scope, params: ParametersHolder) =
        HomeWidgetArea(scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get(), scope.get())
}

/**
 * The features screen's pop-up explanation target: an item whose pop-up feed (subtype 1) holds
 * items. The feeds stand on the primary screen.
 */
object PopUpTargetSourceDefinition : (Scope, ParametersHolder) -> PopUpTargetSource {
    override fun invoke(scope: Scope, params: ParametersHolder): PopUpTargetSource {
        val groups = scope.get<GroupsRepository>()
        return object : PopUpTargetSource {
            override suspend fun load(): PopUpTarget? = groups.feeds.firstOrNull { it.subtype == 1 && it.isNotEmpty }
                ?.let { feed -> object : PopUpTarget {
                    override fun isSecondary() = false
                    override val popup = feed
                } }
        }
    }
}

/**
 * The settings tree. Each SettingsActivity builds its own screens (factories): a screen's scope and
 * preference listener end with its destroy().
 */
val settingsModule = module {
    factory { SettingsComponent.Payload(get(), get(), get(), get(), get(), get(), get(), get()) }
    factory {
        FeaturesPreferenceScreen(get(), ScreenSettings(get()), get(), PrefsLoader(), get(), get(), MainScopeHolder(),
            get(), get(), get(), get(), get(), get(), get())
    }
    factory { CommunityPreferenceScreen(get(), get(), get(), get()) }
    factory { AdvancedScreen(get()) }
    factory {
        val fonts = FontProvider(get(), get(), get(), get(), get())
        LookScreen(get(), fonts, get(), get(), get(), get(), get(), get(), FontSetting(fonts), get(), get())
    }
    factory<SettingsComponent>(named(SettingsActivity.ROOT_KEY)) { params ->
        SettingsRootScreen(get(), params.get(), get(), get(), get(), get(), get(), get())
    }
}
