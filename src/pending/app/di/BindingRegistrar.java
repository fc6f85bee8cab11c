package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import org.koin.core.module.Module;

/**
 * Callback entry point that registers the full set of component bindings into one Registry per
 * call. It holds no fields, so one object can serve any number of registries, and calls on
 * different registries share no state through it.
 */
public final class BindingRegistrar extends Lambda<Unit> implements Function1<Module, Unit> {
    /**
     * Shared instance for callers that need a Callback value. The constructor is also public, so
     * other instances can exist, but they behave identically because the class keeps no state.
     */
    public static final BindingRegistrar INSTANCE = new BindingRegistrar();

    public BindingRegistrar() {
        // The 1 passed up to FunctionBase lines up with invoke taking a single Registry argument.
        // Keep the two in step if the signature of invoke ever changes.
        super(1);
    }

    @Override
    public Unit invoke(Module registry) {
        // All work is delegated, so registerBindings can also be called directly without going
        // through the Callback interface. Both paths produce the same registrations.
        registerBindings(new Registry(registry));
        // The Callback result carries no data. Callers only get the side effects on the registry,
        // and any exception from registerBindings passes straight through without being caught
        // here.
        return Unit.INSTANCE;
    }

    // Creates a binding for each component; an eager registry also gets each binding added right away.
    public final void registerBindings(Registry registry) {
        // Every entry follows one shape: scope, class key, null, definition, 1, empty list. Only
        // the class key and the definition vary between entries. The write happens whether or not
        // the registry is eager, so a lazy registry still receives all 125 entries through
        // PreferenceWriter.write, from binding0 to binding124. If a write throws partway through,
        // say at entry k, then entries 0 to k-1 stay written, and are also added if the registry
        // is eager. Entries k and later are never reached, so a retry must cope with a registry
        // that is already partly filled.
        Binding binding0 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(WidgetBindingFactory.class), null, QuadServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        // isEager is asked again after every write instead of once up front. If the registry's
        // answer changes during the run, only the entries written after the change follow the new
        // mode. In eager mode each binding is added right after its own write, so binding0 is
        // added before binding1 is even created.
        if (registry.isEager()) registry.addBinding(binding0);
        // Each definition is a shared singleton reached through INSTANCE or instance. Repeated
        // runs pass the same definition objects, and only the Binding built from them is new per
        // call.
        Binding binding1 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(PairServiceDefinition.class), null, Module2.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding1);
        Binding binding2 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceGamma.class), null, PanelFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding2);
        Binding binding3 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component4.class), null, Module4.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding3);
        Binding binding4 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(CallbackHolder.class), null, Module5.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding4);
        Binding binding5 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component6.class), null, Module6.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding5);
        Binding binding6 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component7.class), null, Module7.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding6);
        Binding binding7 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component8.class), null, Module8.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding7);
        // This definition is reached through the lower-case instance field, not INSTANCE. Keep the
        // field name exactly as the definition class declares it.
        Binding binding8 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component9.class), null, Module9.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding8);
        Binding binding9 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component10.class), null, SingleServiceFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding9);
        Binding binding10 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component11.class), null, ViewModelFactory.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding10);
        Binding binding11 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component12.class), null, ShellViewModelDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding11);
        Binding binding12 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component13.class), null, Module13.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding12);
        Binding binding13 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component14.class), null, Module14.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding13);
        Binding binding14 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component15.class), null, Module15.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding14);
        Binding binding15 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component16.class), null, DeviceInfoFactory.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding15);
        Binding binding16 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component17.class), null, Module17.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding16);
        Binding binding17 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component18.class), null, Module18.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding17);
        // Each class key appears once in this method, so no entry here replaces another within a
        // single run. When adding a component, check it is not already listed before appending a
        // new pair of lines.
        Binding binding18 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Dependencies.class), null, Module19.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding18);
        Binding binding19 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component20.class), null, LinkedPairFactory.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding19);
        Binding binding20 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(CacheHolder.class), null, Module21.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding20);
        Binding binding21 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component22.class), null, Module22.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding21);
        Binding binding22 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component23.class), null, Module23.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding22);
        Binding binding23 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(SettingsStore.class), null, ScopedProviderFactory.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding23);
        Binding binding24 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component25.class), null, Module25.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding24);
        Binding binding25 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component26.class), null, Module26.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding25);
        Binding binding26 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component27.class), null, Module27.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding26);
        Binding binding27 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component28.class), null, Module28.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding27);
        Binding binding28 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component29.class), null, BoundProviderFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding28);
        Binding binding29 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component30.class), null, Module30.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding29);
        Binding binding30 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component31.class), null, WrapperServiceFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding30);
        Binding binding31 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component32.class), null, PairFactory.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding31);
        Binding binding32 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component33.class), null, QuintServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding32);
        Binding binding33 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceEpsilon.class), null, WidgetFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding33);
        Binding binding34 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component35.class), null, Module35.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding34);
        Binding binding35 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component36.class), null, Module36.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding35);
        Binding binding36 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component37.class), null, Module37.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding36);
        Binding binding37 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component38.class), null, PairServiceFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding37);
        Binding binding38 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceLambda.class), null, Module39.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding38);
        Binding binding39 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component40.class), null, Module40.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding39);
        Binding binding40 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component41.class), null, Module41.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding40);
        Binding binding41 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component42.class), null, FullAppFactory.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding41);
        Binding binding42 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceFour.class), null, SettingsFactory2.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding42);
        Binding binding43 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component44.class), null, DatabaseServiceFactory2.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding43);
        Binding binding44 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component45.class), null, PreferencesStoreDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding44);
        Binding binding45 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ItemFactory.class), null, Module46.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding45);
        Binding binding46 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component47.class), null, Module47.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding46);
        Binding binding47 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceDelta.class), null, Module48.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding47);
        Binding binding48 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceBeta.class), null, NonaServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding48);
        Binding binding49 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component50.class), null, ContextServiceFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding49);
        Binding binding50 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component51.class), null, Module51.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding50);
        Binding binding51 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component52.class), null, Module52.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding51);
        // The order here is the order of writes and, for eager registries, the order of addBinding
        // calls. Moving an entry changes which bindings exist at the moment a later write runs.
        Binding binding52 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(AppComponents.class), null, DatabaseSessionDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding52);
        Binding binding53 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component54.class), null, SingleDependencyDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding53);
        Binding binding54 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component55.class), null, Module55.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding54);
        Binding binding55 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component56.class), null, Module56.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding55);
        Binding binding56 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component57.class), null, Module57.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding56);
        Binding binding57 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component58.class), null, Module58.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding57);
        Binding binding58 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component59.class), null, ContextServiceFactory2.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding58);
        Binding binding59 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component60.class), null, Module60.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding59);
        Binding binding60 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(TipDependencies.class), null, Module61.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding60);
        Binding binding61 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component62.class), null, Module62.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding61);
        Binding binding62 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component63.class), null, Module63.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding62);
        Binding binding63 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component64.class), null, Module64.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding63);
        Binding binding64 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component65.class), null, Module65.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding64);
        Binding binding65 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component66.class), null, Module66.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding65);
        Binding binding66 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component67.class), null, Module67.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding66);
        Binding binding67 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component68.class), null, SeptServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding67);
        Binding binding68 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component69.class), null, ContextBinderFactory.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding68);
        Binding binding69 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component70.class), null, Module70.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding69);
        Binding binding70 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component71.class), null, SoloServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding70);
        Binding binding71 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component72.class), null, Module72.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding71);
        Binding binding72 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component73.class), null, Module73.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding72);
        Binding binding73 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component74.class), null, ComponentFactory.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding73);
        Binding binding74 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component75.class), null, Module75.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding74);
        Binding binding75 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component76.class), null, SingleServiceDefinition2.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding75);
        Binding binding76 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component77.class), null, LargeServiceFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding76);
        Binding binding77 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component78.class), null, Module78.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding77);
        Binding binding78 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component79.class), null, PreferencesFactory.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding78);
        Binding binding79 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceFifteen.class), null, PreferencesStoreFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding79);
        Binding binding80 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component81.class), null, DatabaseServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding80);
        Binding binding81 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component82.class), null, Module82.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding81);
        Binding binding82 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component83.class), null, Module83.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding82);
        Binding binding83 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component84.class), null, Module84.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding83);
        Binding binding84 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(PurchaseDependencies.class), null, Module85.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding84);
        Binding binding85 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component86.class), null, Module86.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding85);
        Binding binding86 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component87.class), null, Module87.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding86);
        Binding binding87 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component88.class), null, Module88.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding87);
        Binding binding88 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component89.class), null, SettingsFactory.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding88);
        Binding binding89 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component90.class), null, TrioServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding89);
        Binding binding90 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component91.class), null, Module91.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding90);
        Binding binding91 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceZeta.class), null, WidgetScreenDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding91);
        Binding binding92 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component93.class), null, Module93.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding92);
        Binding binding93 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component94.class), null, Module94.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding93);
        Binding binding94 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component95.class), null, Module95.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding94);
        Binding binding95 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceKappa.class), null, ServiceBundleFactory.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding95);
        Binding binding96 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component97.class), null, Module97.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding96);
        Binding binding97 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component98.class), null, Module98.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding97);
        Binding binding98 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component99.class), null, Module99.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding98);
        Binding binding99 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(IconCache.class), null, Module100.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding99);
        Binding binding100 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ShortcutPrefs.class), null, Module101.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding100);
        Binding binding101 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component102.class), null, Module102.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding101);
        Binding binding102 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component103.class), null, ListFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding102);
        Binding binding103 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component104.class), null, Module104.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding103);
        // The key here is ServiceFactory.class, which is the type being bound. It is not the
        // factory that produces it; the definition that builds the value is
        // PreferencesFactory2.INSTANCE.
        Binding binding104 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceFactory.class), null, PreferencesFactory2.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding104);
        Binding binding105 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component106.class), null, Module106.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding105);
        Binding binding106 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component107.class), null, ProviderGraphFactory.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding106);
        Binding binding107 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component108.class), null, Module108.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding107);
        Binding binding108 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component109.class), null, DatabaseServiceFactory.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding108);
        Binding binding109 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component110.class), null, Module110.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding109);
        Binding binding110 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component111.class), null, ContextServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding110);
        Binding binding111 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(ServiceTwelve.class), null, Module112.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding111);
        Binding binding112 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component113.class), null, Module113.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding112);
        Binding binding113 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component114.class), null, Module114.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding113);
        Binding binding114 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component115.class), null, Module115.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding114);
        Binding binding115 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component116.class), null, Module116.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding115);
        Binding binding116 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component117.class), null, Module117.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding116);
        Binding binding117 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component118.class), null, Module118.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding117);
        Binding binding118 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component119.class), null, Module119.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding118);
        Binding binding119 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component120.class), null, SingleServiceDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding119);
        Binding binding120 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component121.class), null, PackageContextFactory.instance, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding120);
        Binding binding121 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component122.class), null, Module122.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding121);
        Binding binding122 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component123.class), null, Module123.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding122);
        Binding binding123 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component124.class), null, Module124.INSTANCE, 1, EmptyLists.empty), registry);
        if (registry.isEager()) registry.addBinding(binding123);
        // Last of the 125 entries. For an eager registry, a full run makes 125 writes and 125
        // addBinding calls, in matching pairs, with write always before add.
        Binding binding124 = PreferenceWriter.write(new BindingSpec<>(ScopeHolder.scope, ClassRefs.of(Component125.class), null, WidgetViewModelDefinition.INSTANCE, 1, EmptyLists.empty), registry);
        // Only reached when every write above has returned. After this line, an eager registry
        // holds all 125 bindings from this method.
        if (registry.isEager()) registry.addBinding(binding124);
    }
}
