package app.di;

/**
 * Returns a new ItemHolder with no dependencies; the scope and parameters go unused.
 */
public final class EmptyServiceDefinition extends Lambda
implements Definition {

public static final EmptyServiceDefinition INSTANCE = new EmptyServiceDefinition();

public EmptyServiceDefinition() {
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
ScopeContext scope = (ScopeContext) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// A fresh instance on every invoke; any sharing depends on how this definition is registered.
return new ItemHolder();
}
}
