package app.di;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Builds a ScheduledTask from three services, each resolved by its class key from the same scope.
 */
public final class ScheduledTaskDefinition extends Lambda
implements Function2 {

public static final ScheduledTaskDefinition INSTANCE = new ScheduledTaskDefinition();

public ScheduledTaskDefinition() {
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
Scope scope = (Scope) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// FeedRepository is shared with other factories here, so they all receive whatever single binding the
// scope holds.
return new ScheduledTask(
(NotificationAccess) scope.get(ClassRefs.keyOf(NotificationAccess.class), null, null),
(FeedRepository) scope.get(ClassRefs.keyOf(FeedRepository.class), null, null),
(ServiceThirteen) scope.get(ClassRefs.keyOf(ServiceThirteen.class), null, null));
}
}
