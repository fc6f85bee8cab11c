package app.di;

/**
 * Produces DialogResult.DialogOptions, a nested type, from the shortcut repository and the display
 * scale.
 */
public final class PairedServiceDefinition extends Lambda
implements Definition {

public static final PairedServiceDefinition INSTANCE = new PairedServiceDefinition();

public PairedServiceDefinition() {
super(2);
}

@Override public Object invoke(Object receiver, Object params) {
ScopeContext scope = (ScopeContext) receiver;
ParametersHolder parameters = (ParametersHolder) params;

// Arguments follow the constructor order: repository first, then scale.
return new DialogResult.DialogOptions(
(ShortcutRepository2) scope.resolve(ClassRefs.keyOf(ShortcutRepository2.class), null, null),
(DisplayScale) scope.resolve(ClassRefs.keyOf(DisplayScale.class), null, null));
}
}
