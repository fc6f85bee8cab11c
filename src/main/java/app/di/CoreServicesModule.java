package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Koin definition lambda that builds a ListScreenController from fifteen services looked up in the
 * calling scope, so every one of those types must be registered before this runs.
 */
public final class CoreServicesModule extends Lambda<LauncherModeProvider> implements Function2<Scope, ParametersHolder, LauncherModeProvider> {
        /**
         * One shared stateless instance; a definition lambda keeps no state, so reuse across
         * registrations is fine.
         */
        public static final CoreServicesModule INSTANCE = new CoreServicesModule();

        public CoreServicesModule() {
            // Arity 2 matches Function2: the scope and the parameters holder.
            super(2);
        }

        @Override
        public LauncherModeProvider invoke(Scope single, ParametersHolder it) {
            // Arguments go in constructor order; each get passes no qualifier and no parameters,
            // and throws if a type is unregistered.
            return new LauncherModeProvider(
                    single.get(Reflection.getOrCreateKotlinClass(ServiceAlpha.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(NavigatorRef.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(StateStore.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ActionDispatcher.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ScreenFactory.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ReducerSet.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(GroupsRepository.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ServiceTheta.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ServiceIota.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(RenderContext.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(SchedulerRef.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ServiceMu.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ServiceNu.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ServiceXi.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ServiceOmicron.class), null, null)
            );
        }
    }
