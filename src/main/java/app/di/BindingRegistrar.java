/*
 * Builds dependency bindings inside a Koin Module by running 120 fixed entries in source order.
 * The singleton INSTANCE serves as a one-argument Kotlin function: invoke wraps the Module it
 * receives in a Registry and passes that wrapper to registerBindings. For each entry,
 * PreferenceWriter.write turns a BindingSpec into a Binding. That Binding then goes to addBinding
 * when the registry reports itself eager, and two entries are added without that check. All 120
 * specs read the same static ScopeHolder.scope and EmptyLists.empty, so whatever those fields hold
 * when invoke runs is shared by every entry.
 */
package app.di;

import android.content.SharedPreferences;

import dralalio.launcher.savesystem.Database;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import dralalio.launcher.widget.WidgetManager;
import dralalio.launcher.widget.HomeWidgetArea;
import kotlinx.coroutines.CoroutineScope;
import org.koin.core.module.Module;
import org.koin.core.qualifier.QualifierKt;

/**
 * Extending Kotlin's Lambda and implementing Function1<Module, Unit> lets this object be handed to
 * any API that expects a Kotlin function from Module to Unit. It declares no fields besides the
 * static INSTANCE, so invoke depends only on its argument and on the static objects it reads.
 */
public final class BindingRegistrar extends Lambda<Unit> implements Function1<Module, Unit> {
    /**
     * The one shared instance; because the class keeps no per-instance state, a separately
     * constructed instance registers exactly the same entries.
     */
    public static final BindingRegistrar INSTANCE = new BindingRegistrar();

    public BindingRegistrar() {
        // Kotlin's Lambda base takes the function's arity, and 1 matches the single Module
        // parameter of invoke.
        super(1);
    }

    /**
     * Each call wraps its Module in a new Registry, so calling invoke twice on one Module runs all
     * 120 writes twice, through two different wrappers.
     */
    @Override
    public Unit invoke(Module registry) {
        // registerBindings receives only the wrapper, and each write and add in it is made on this
        // Registry object.
        registerBindings(new Registry(registry));
        // Unit.INSTANCE is the value a Kotlin Function1 returning Unit hands back. No count or
        // status comes back, so a caller learns that an entry failed only from the exception that
        // stops the run.
        return Unit.INSTANCE;
    }

    // Creates a binding for each component; an eager registry also gets each binding added right away.
    public final void registerBindings(Registry registry) {
        // Every entry follows one shape: scope, class key, null (a name where two entries share a
        // key), definition, 1, empty list. The write happens whether or not the registry is eager,
        // so a lazy registry still receives all 120 entries through
        // PreferenceWriter.write, from binding0 to binding115. If a write throws partway through,
        // say at entry k, then entries 0 to k-1 stay written, and are also added if the registry
        // is eager. Entries k and later are never reached, so a retry must cope with a registry
        // that is already partly filled.
        Binding binding0 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ClockDisplay.class), null, ContextRepositoryModule.INSTANCE, 1, EmptyLists.empty), registry);
        // isEager() is asked again before each guarded add rather than once per run, so every add
        // follows what the registry reports at that moment. The entry above, at position 0, pairs
        // the key ClockDisplay with ContextRepositoryModule; key and definition are matched only
        // by that line, never by their names.
        if (registry.isEager()) registry.addBinding(binding0);
        // Every entry is two statements: the write, whose Binding is kept in a local, and the add
        // right after it. No local is read again later, so moving a whole pair keeps it intact.
        Binding binding1 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(LauncherStateManager.class), null, LauncherStateManagerDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding1);
        Binding binding2 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(IconPackManager.class), null, IconPackManagerDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding2);
        Binding binding3 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ItemHolder.class), null, EmptyServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding3);
        // The key is the nested class DialogResult.DialogOptions, and ClassRefs.of receives that
        // nested Class object, not its enclosing DialogResult.
        Binding binding4 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(DialogResult.DialogOptions.class), null, PairedServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding4);
        // YearlyTipManager sits at position 5. Unlike its neighbours, its add has no isEager
        // check, so this Binding reaches addBinding for lazy and eager registries alike.
        Binding binding5 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(YearlyTipManager.class), null, YearlyTipManagerDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        // Made when Koin starts: its yearly stats raise the recap's alert when it is due.
        registry.addBinding(binding5);
        // After binding5's unguarded add, a lazy registry has received 6 writes and 1 add, while
        // an eager one has received 6 writes and 6 adds.
        Binding binding6 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(PermissionBridge.class), null, PermissionRequesterFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding6);
        // SharedPreferences, Database, CoroutineScope, WidgetManager and HomeWidgetArea are the
        // only keys that reach this file through its imports. With no wildcard imports, every
        // other key, definition and helper type named here without an import resolves in package
        // app.di.
        Binding binding7 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(SharedPreferences.class), null, SharedPreferencesDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding7);
        Binding binding8 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Database.class), null, DatabaseDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding8);
        // RemoteConfigManager here and RemoteConfig next are distinct class keys with distinct
        // definitions, so both carry a null qualifier. A name appears only where a class key
        // repeats, which happens for PreferencesStore and ServiceWrapper further down.
        Binding binding9 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(RemoteConfigManager.class), null, RemoteConfigDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding9);
        Binding binding10 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(RemoteConfig.class), null, RemoteConfigAliasDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding10);
        Binding binding11 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ShapeSettings.class), null, ShapeSettingsDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding11);
        Binding binding12 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Analytics.class), null, AnalyticsDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding12);
        Binding binding13 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(AnalyticsSource.class), null, AnalyticsSourceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding13);
        // Keyed by the kotlinx.coroutines interface itself, so this entry's key belongs to that
        // library rather than to app.di.
        Binding binding14 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(CoroutineScope.class), null, CoroutineScopeDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding14);
        Binding binding15 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(DisplayScale.class), null, DisplayScaleFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding15);
        Binding binding16 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(DialogManager.class), null, DialogManagerDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding16);
        Binding binding17 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(NotificationAccess.class), null, NotificationAccessDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding17);
        Binding binding18 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ActivityHub.class), null, ActivityHubDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding18);
        Binding binding19 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(AppEnvironment.class), null, AppEnvironmentDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding19);
        Binding binding20 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ClockRegistry.class), null, ClockRegistryDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding20);
        Binding binding21 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(PackChangeRegistry.class), null, PackChangeRegistryDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding21);
        Binding binding22 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ThemeSettings.class), null, ThemeSettingsDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding22);
        Binding binding23 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(PurchaseRepository.class), null, PurchaseRepositoryDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding23);
        Binding binding24 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Flags.class), null, FlagsDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding24);
        Binding binding25 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(UpdateChannel.class), null, UpdateChannelDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding25);
        Binding binding26 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(BillingSource.class), null, BillingSourceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding26);
        Binding binding27 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(PurchaseCache.class), null, PurchaseCacheDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding27);
        // Position 28 pairs the key ListScreenController with CoreServicesModule, and the next
        // entry pairs LauncherItemHost with ServiceAccessorDefinition. Neither definition name
        // follows its key, so search for the key class to find its entry.
        Binding binding28 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ListScreenController.class), null, CoreServicesModule.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding28);
        Binding binding29 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(LauncherItemHost.class), null, ServiceAccessorDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding29);
        Binding binding30 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(NavigatorRef.class), null, NavigatorRefDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding30);
        // Definitions come from INSTANCE fields, so StateStoreFactory and every other definition
        // object is the same object each time registerBindings runs, while a new BindingSpec is
        // built on every run.
        Binding binding31 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(StateStore.class), null, StateStoreFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding31);
        Binding binding32 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ScreenDecorationsManager.class), null, ScreenDecorationsManagerDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding32);
        // The key ScreenFactory is paired with WidgetFactory.INSTANCE; the widget screen's own
        // entries come later, as the W-prefixed run.
        Binding binding33 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ScreenFactory.class), null, WidgetFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding33);
        Binding binding34 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ReducerSet.class), null, ReducerSetDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding34);
        Binding binding35 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(GroupsRepository.class), null, GroupsRepositoryDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding35);
        // HiddenAppsEditor is keyed to AppListSourceDefinition; as elsewhere, this line is the
        // only place that pairing exists.
        Binding binding36 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(HiddenAppsEditor.class), null, AppListSourceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding36);
        Binding binding37 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(CustomIconScreenFactory.class), null, CustomIconScreenDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding37);
        // Suffixes stop matching positions here. binding37b and binding37c sit at positions 38 and
        // 39, so binding38 is position 40 and binding46 is position 48. Count positions, not
        // suffixes, when a failure stops the run at entry k.
        Binding binding37b = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(IconPackViewModel.class), null, IconPackViewModelDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding37b);
        Binding binding37c = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(CustomIconStore.class), null, CustomIconStoreDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding37c);
        Binding binding38 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(SchedulerRef.class), null, SchedulerRefDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding38);
        // RowViewFactory is built by ServiceMuDefinition and, two entries on, ItemOpener by
        // ServiceXiDefinition. These definition names say nothing of their keys, so read the class
        // passed to ClassRefs.of.
        Binding binding39 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(RowViewFactory.class), null, ServiceMuDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding39);
        Binding binding40 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ThemeService.class), null, ThemeServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding40);
        Binding binding41 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ItemOpener.class), null, ServiceXiDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding41);
        // Another nested key, ScreenState.Payload; the Class object passed to ClassRefs.of is the
        // nested class, not ScreenState.
        Binding binding42 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ScreenState.Payload.class), null, ScreenPayloadDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding42);
        Binding binding43 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(KeyboardFocusState.class), null, KeyboardFocusStateDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding43);
        Binding binding44 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(FeedRepository.class), null, FeedRepositoryDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding44);
        Binding binding45 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(NotificationHsiStubBinding.class), null, NotificationHsiStubBindingDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding45);
        Binding binding46 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(FontSource.class), null, FontSourceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding46);
        // binding52 and binding60 are written before binding47, at positions 49 and 50. So
        // binding47, binding48 and binding49 follow at positions 51 to 53, and write order is the
        // order of these lines, not of the suffixes.
        Binding binding52 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(AppComponents.class), null, AppComponentsDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding52);
        Binding binding60 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(TipDependencies.class), null, TipDependenciesDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding60);
        Binding binding47 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(IconAssistant.class), null, IconAssistantDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding47);
        Binding binding48 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(KeyguardModel.class), null, KeyguardModelDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding48);
        Binding binding49 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(LockScreenApi.class), null, LockScreenControllerDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding49);
        // From binding61 to binding77 the suffixes run without gaps, at positions 54 to 70.
        Binding binding61 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(LlmClient.class), null, LlmClientDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding61);
        Binding binding62 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(PurchaseUi.class), null, PurchaseUiDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding62);
        Binding binding63 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ThemeStore.class), null, ThemeStoreDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding63);
        // SettingsStore, at position 57, is one of several settings-named keys, with
        // SettingsHolder, SettingsRepository and SettingsBundle at positions 85, 95 and 102. Each
        // has its own class key and its own definition object.
        Binding binding64 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(SettingsStore.class), null, SettingsStoreFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding64);
        Binding binding65 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Session.class), null, SessionDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding65);
        Binding binding66 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(NetworkApi.class), null, NetworkApiDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding66);
        Binding binding67 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(AccountRepository.class), null, AccountRepositoryDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding67);
        Binding binding68 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(PopUpTargetSource.class), null, PopUpTargetSourceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding68);
        Binding binding69 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(TransactionRunner.class), null, TransactionRunnerDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding69);
        // KeyguardState, at position 63, and KeyguardModel, at position 52, are separate keys with
        // separate definitions, written eleven entries apart.
        Binding binding70 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(KeyguardState.class), null, KeyguardStateDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding70);
        Binding binding71 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(PackSource.class), null, PackSourceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding71);
        Binding binding72 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(LogSink.class), null, LogSinkDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding72);
        // ThemeSettings, ThemeService, ThemeStore and ThemeSource are four separate keys, at
        // positions 22, 42, 56 and 66, each with its own definition.
        Binding binding73 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ThemeSource.class), null, ThemeSourceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding73);
        // WidgetManager and the next key, HomeWidgetArea, come from the widget-package imports,
        // while the W-prefixed widget entries further down name app.di classes.
        Binding binding74 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(WidgetManager.class), null, WidgetManagerFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding74);
        Binding binding75 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(HomeWidgetArea.class), null, HomeWidgetAreaDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding75);
        Binding binding76 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(SessionRepository.class), null, SessionRepositoryDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding76);
        // binding77 is position 70. After its unguarded add, a lazy registry reaches 71 writes and
        // 2 adds, the last add it gets from this method, while an eager one has 71 of each.
        Binding binding77 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(LoginExpiryHandler.class), null, LoginExpiryHandlerDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        // Made when Koin starts: it subscribes itself to the session and its alerts in its constructor.
        registry.addBinding(binding77);
        // The remaining definitions, each keyed by the type it builds; where two build one type, one
        // is named.
        Binding binding78 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(QuadService.class), null, QuadServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        // The guard is back for every remaining entry. From position 71 to 119 a lazy registry
        // only gets writes, 49 more, and ends at 120 writes and 2 adds.
        if (registry.isEager()) registry.addBinding(binding78);
        Binding binding79 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(DependencyHolder.class), null, DependencyHolderFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding79);
        Binding binding80 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(IconViewModel.class), null, IconViewModelFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding80);
        Binding binding81 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ShellViewModel.class), null, ShellViewModelDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding81);
        Binding binding82 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(DeviceInfoHolder.class), null, DeviceInfoFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding82);
        Binding binding83 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(RepositoryWrapper.class), null, BoundProviderFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding83);
        // First of two ServiceWrapper entries. This one, at position 77, has a null qualifier and
        // WrapperServiceFactory, and binding108 at position 101 reuses the key with the name
        // "SingleServiceDefinition".
        Binding binding84 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceWrapper.class), null, WrapperServiceFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding84);
        Binding binding85 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(PairHolder.class), null, PairFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding85);
        Binding binding86 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(QuintService.class), null, QuintServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding86);
        Binding binding87 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ShapeResolver.class), null, ShapeResolverFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding87);
        Binding binding88 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ComponentHolder.class), null, FullAppFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding88);
        Binding binding89 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceFour.class), null, ServiceFourDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding89);
        // QualifierKt.named makes a Koin string qualifier from this literal, at position 83. The
        // text equals the definition's class name only because it was typed that way. Renaming
        // PreferencesStoreDefinition leaves the qualifier unchanged, and a lookup by name has to
        // use this exact string.
        Binding binding90 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(PreferencesStore.class), QualifierKt.named("PreferencesStoreDefinition"), PreferencesStoreDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding90);
        Binding binding91 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ItemsRepository.class), null, ItemsRepositoryFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding91);
        Binding binding92 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(SettingsHolder.class), null, SettingsHolderDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding92);
        // ContextServiceImpl here, at position 86, and ContextService at binding107, position 100,
        // are different class keys with different definitions, both with null qualifiers.
        Binding binding93 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ContextServiceImpl.class), null, ContextServiceImplFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding93);
        Binding binding94 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(SeptService.class), null, SeptServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding94);
        Binding binding95 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ContextBinder.class), null, ContextBinderFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding95);
        Binding binding96 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(SoloService.class), null, SoloServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding96);
        Binding binding97 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ComponentPack.class), null, ComponentFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding97);
        // The key SingleService is built by PlanSheetServiceDefinition. The qualifier
        // "SingleServiceDefinition" belongs to the ServiceWrapper entry binding108, and the shared
        // word links neither entry to the other.
        Binding binding98 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(SingleService.class), null, PlanSheetServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding98);
        Binding binding99 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(SyncManager.class), null, SyncManagerFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding99);
        // Second PreferencesStore entry, at position 93, ten entries after the named one. This one
        // keeps the null qualifier, so the two differ in qualifier and in definition:
        // PreferencesFactory here, PreferencesStoreDefinition there.
        Binding binding100 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(PreferencesStore.class), null, PreferencesFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding100);
        Binding binding101 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(DatabaseService.class), null, DatabaseServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding101);
        Binding binding102 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(SettingsRepository.class), null, SettingsFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding102);
        Binding binding103 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(TrioService.class), null, TrioServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding103);
        Binding binding104 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ListHolder.class), null, ListFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding104);
        Binding binding105 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceFactory.class), null, ServiceFactoryDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding105);
        Binding binding106 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ProviderGraphImpl.class), null, ProviderGraphFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding106);
        Binding binding107 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ContextService.class), null, ContextServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding107);
        // Same ServiceWrapper key as binding84, told apart by this name. As with the
        // PreferencesStore name, the literal is a plain string and does not follow renames of
        // SingleServiceDefinition.
        Binding binding108 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceWrapper.class), QualifierKt.named("SingleServiceDefinition"), SingleServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding108);
        Binding binding109 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(SettingsBundle.class), null, SettingsBundleFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding109);
        // The widget screen's definitions, keyed by what each builds, and what they resolve.
        Binding bindingW0 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(WidgetBindingImpl.class), null, WidgetBindingFactory.INSTANCE, 1, EmptyLists.empty), registry);
        // The W-prefixed run takes positions 103 to 113, eleven entries, each guarded by isEager
        // like its neighbours.
        if (registry.isEager()) registry.addBinding(bindingW0);
        Binding bindingW1 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(WidgetScreenViewModel.class), null, WidgetScreenDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(bindingW1);
        Binding bindingW2 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(WidgetViewModel.class), null, WidgetViewModelDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(bindingW2);
        // WidgetChooser.Factory is a nested-class key, like DialogResult.DialogOptions and
        // ScreenState.Payload.
        Binding bindingW3 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(WidgetChooser.Factory.class), null, WidgetChooserFactoryDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(bindingW3);
        Binding bindingW4 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(WidgetSettings.class), null, WidgetSettingsDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(bindingW4);
        Binding bindingW5 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ResourceLoader.class), null, ResourceLoaderDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(bindingW5);
        Binding bindingW6 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(AppRepository.class), null, AppRepositoryDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(bindingW6);
        Binding bindingW7 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ScreenOptions.class), null, ScreenOptionsDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(bindingW7);
        Binding bindingW8 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ScreenPolicy.class), null, ScreenPolicyDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(bindingW8);
        Binding bindingW9 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(WidgetRegistry.class), null, WidgetRegistryDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(bindingW9);
        Binding bindingW10 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(WidgetConfig.class), null, WidgetConfigDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(bindingW10);
        // binding110 follows the W run at position 114. Its definition is the INSTANCE of the
        // nested LauncherAppsHost.Definition, and its key is ShortcutHost.
        Binding binding110 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ShortcutHost.class), null, LauncherAppsHost.Definition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding110);
        // Further definitions, keyed by what each builds; the boot's ServiceFifteen is the
        // PreferencesStore that PreferencesStoreFactory builds.
        Binding binding111 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(LinkedPair.class), null, LinkedPairFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding111);
        // Database, DatabaseService and DatabaseProvider are three separate keys, at positions 8,
        // 94 and 116, each with its own definition.
        Binding binding112 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(DatabaseProvider.class), null, DatabaseProviderFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding112);
        Binding binding113 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceFifteen.class), null, PreferencesStoreFactory.INSTANCE, 1, EmptyLists.empty), registry);
        // ServiceFifteen's entry is position 117. PreferencesStoreFactory is a different class,
        // and so a different object, from PreferencesFactory and PreferencesStoreDefinition used
        // by the two PreferencesStore entries.
        if (registry.isEager()) registry.addBinding(binding113);
        Binding binding114 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(PurchaseDependencies.class), null, PurchaseDependenciesDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding114);
        // Position 119, the final write. If it throws, an eager registry keeps the bindings of
        // positions 0 to 118, while a lazy one has had 119 writes and its 2 adds.
        Binding binding115 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(StorageCoordinator.class), null, StorageCoordinatorFactory.INSTANCE, 1, EmptyLists.empty), registry);
        // For a lazy registry this check is false, so its only adds from this method stay the two
        // unguarded ones, binding5 and binding77.
        if (registry.isEager()) registry.addBinding(binding115);
        // Last of the 120 entries. For an eager registry, a full run makes 120 writes and 120
        // addBinding calls, in matching pairs, with write always before add.
        // Only reached when every write above has returned. After this line, an eager registry
        // holds all 120 bindings from this method.
    }
}
