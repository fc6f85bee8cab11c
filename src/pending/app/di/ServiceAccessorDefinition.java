package app.di;

/**
 * Yields no new object; it exposes the value field of the resolved ServiceAlpha.Accessor.
 */
public final class ServiceAccessorDefinition extends Lambda
implements Definition {

public static final ServiceAccessorDefinition INSTANCE = new ServiceAccessorDefinition();

public ServiceAccessorDefinition() {
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
ScopeContext scope = (ScopeContext) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// If value is null, this definition returns null.
return ((ServiceAlpha.Accessor) scope.resolve(ClassRefs.keyOf(ServiceAlpha.Accessor.class), null, null)).value;
}
}
