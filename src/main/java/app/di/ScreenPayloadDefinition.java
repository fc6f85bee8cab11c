package app.di;

import android.content.Context;
import android.content.SharedPreferences;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import org.koin.core.scope.Scope;

/**
 * Builds a ScreenState.Payload. Two arguments are wrapped providers holding the scope rather than
 * values resolved now.
 */
public final class ScreenPayloadDefinition extends Lambda implements Function2 {
  public static final ScreenPayloadDefinition INSTANCE = new ScreenPayloadDefinition();

  public ScreenPayloadDefinition() {
    super(2);
  }

  @Override
  public Object invoke(Object scopeObject, Object parametersObject) {
    Scope scope = (Scope) scopeObject;
    // ContextProvider and KeyboardFocusProvider capture the scope, so their targets are resolved when
    // used, not at payload creation.
    return new ScreenState.Payload(
        (Context) scope.get(ClassRefs.get(Context.class), null, null),
        (SharedPreferences) scope.get(ClassRefs.get(SharedPreferences.class), null, null),
        LazyKt.lazy(new ContextProvider(scope)),
        LazyKt.lazy(new KeyboardFocusProvider(scope)),
        (ScreenDecorationsManager) scope.get(ClassRefs.get(ScreenDecorationsManager.class), null, null),
        (FeedRepository) scope.get(ClassRefs.get(FeedRepository.class), null, null),
        (DisplayScale) scope.get(ClassRefs.get(DisplayScale.class), null, null),
        (NotificationHsiStubBinding) scope.get(ClassRefs.get(NotificationHsiStubBinding.class), null, null));
  }
}
