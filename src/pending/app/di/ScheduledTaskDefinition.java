package app.di;

/**
 * Builds a ScheduledTask from three services, each resolved by its class key from the same scope.
 */
public final class ScheduledTaskDefinition extends Lambda
implements Definition {

public static final ScheduledTaskDefinition INSTANCE = new ScheduledTaskDefinition();

public ScheduledTaskDefinition() {
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
ScopeContext scope = (ScopeContext) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// ServiceEta is shared with other factories here, so they all receive whatever single binding the
// scope holds.
return new ScheduledTask(
(ServiceOmicron) scope.resolve(ClassRefs.keyOf(ServiceOmicron.class), null, null),
(ServiceEta) scope.resolve(ClassRefs.keyOf(ServiceEta.class), null, null),
(ServiceThirteen) scope.resolve(ClassRefs.keyOf(ServiceThirteen.class), null, null));
}
}
