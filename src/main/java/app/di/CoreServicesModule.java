/*
 * Creates a ListScreenController from fifteen dependencies that invoke looks up in the Koin scope
 * it is given, passing each one positionally to the constructor. The class keeps no fields, so
 * every call does the lookups anew.
 */
package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class CoreServicesModule extends Lambda<ListScreenController> implements Function2<Scope, ParametersHolder, ListScreenController> {
        /**
         * A single stateless instance that callers can reuse for every invocation.
         */
        public static final CoreServicesModule INSTANCE = new CoreServicesModule();

        public CoreServicesModule() {
            // Arity two, matching the Scope and ParametersHolder arguments of invoke.
            super(2);
        }

        @Override
        public ListScreenController invoke(Scope single, ParametersHolder it) {
            // Evaluation is left to right, LauncherItemHost first and NotificationAccess last. The
            // constructor takes these by position, so this list must keep its parameter order.
            // Each lookup uses no qualifier or parameters, and Koin throws when a type has no
            // definition.
            return new ListScreenController(
                    single.get(Reflection.getOrCreateKotlinClass(LauncherItemHost.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(NavigatorRef.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(StateStore.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ActionDispatcher.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ScreenFactory.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ReducerSet.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(GroupsRepository.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ActivityHub.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(HiddenAppsEditor.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(CustomIconScreenFactory.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(SchedulerRef.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(RowViewFactory.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ThemeService.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(ItemOpener.class), null, null),
                    single.get(Reflection.getOrCreateKotlinClass(NotificationAccess.class), null, null)
            );
        }
    }
