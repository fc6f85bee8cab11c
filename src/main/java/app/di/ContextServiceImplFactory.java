package app.di;

import android.content.Context;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import org.koin.core.scope.Scope;

/**
 * Factory for ContextServiceImpl; each of its twelve dependencies is looked up in the scope by
 * Kotlin class with no qualifier and no parameters.
 */
public final class ContextServiceImplFactory extends Lambda implements Function2 {
    public static final ContextServiceImplFactory INSTANCE = new ContextServiceImplFactory();

    public ContextServiceImplFactory() {
        super(2);
    }

    @Override
    public Object invoke(Object scope, Object params) {
        // The cast fails with ClassCastException if this lambda is invoked with anything other
        // than a Scope as its first argument.
        var s = (Scope) scope;
        // Argument order must match the ContextServiceImpl constructor; DialogManager and
        // ActivityHub here are the same bindings the other factories resolve.
        return new ContextServiceImpl(
            (LauncherItemHost) s.get(Reflection.getOrCreateKotlinClass(LauncherItemHost.class), null, null),
            (FeedRepository) s.get(Reflection.getOrCreateKotlinClass(FeedRepository.class), null, null),
            (Context) s.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
            (DialogManager) s.get(Reflection.getOrCreateKotlinClass(DialogManager.class), null, null),
            (LlmClient) s.get(Reflection.getOrCreateKotlinClass(LlmClient.class), null, null),
            (ModelClient) s.get(Reflection.getOrCreateKotlinClass(ModelClient.class), null, null),
            (PermissionBridge) s.get(Reflection.getOrCreateKotlinClass(PermissionBridge.class), null, null),
            (ActivityHub) s.get(Reflection.getOrCreateKotlinClass(ActivityHub.class), null, null),
            (AnalyticsSource) s.get(Reflection.getOrCreateKotlinClass(AnalyticsSource.class), null, null),
            (AuthSource) s.get(Reflection.getOrCreateKotlinClass(AuthSource.class), null, null),
            (SessionSource) s.get(Reflection.getOrCreateKotlinClass(SessionSource.class), null, null),
            (TokenSource) s.get(Reflection.getOrCreateKotlinClass(TokenSource.class), null, null));
    }
}
