package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ConnectionRouteHandler extends Lambda implements Function2 {
    public final ListItem $context;
    public final IconAssistant this$0;
    public final String $packageName;
    public final LauncherModeProvider $activity;

    public ConnectionRouteHandler(ListItem context, IconAssistant adapterHost, String packageName, LauncherModeProvider activity) {
        super(2);
        this.$context = context;
        this.this$0 = adapterHost;
        this.$packageName = packageName;
        this.$activity = activity;
    }

    @Override
    public Object invoke(Object o, Object o1) {
        SelectionSheet sheet = (SelectionSheet) o;
        IconAssistant.IconAssistantResult result = (IconAssistant.IconAssistantResult) o1;
        // The sheet's dialog context is cleared for every result, before any branch runs.
        sheet.backStackGroupTag = null;
        // Only a Failed result does anything; any other result just returns Unit.
        if (result instanceof IconAssistant.IconAssistantResult.Failed) {
            IconPackInfo packInfo = ((IconAssistant.IconAssistantResult.Failed) result).packInfo;
            if (packInfo == null) {
                // The source package is set only for an AppShortcut and is null for other configs.
                String sourcePackage = this.$context instanceof AppShortcut ? ((AppShortcut) this.$context).appInfo.getPackageName() : null;
                PackageRequest request = new PackageRequest(this.$context.key.packageName, sourcePackage);
                this.this$0.scope.enqueue(this.$context, request);
            } else {
                String packName = packInfo.packageName;
                PackResources packResources = this.this$0.packResourceLoader.load(packName);
                // If the pack's resources load, the setup coroutine takes over and nothing is
                // enqueued.
                if (packResources != null) {
                    IconAssistant icaInstance3 = this.this$0;
                    CoroutineBuilders.launch(icaInstance3.iconPackInfo, null, 0, new OfferSetupCoroutine(icaInstance3, this.$activity, this.$context, this.$packageName, packResources, sheet, null), 3, null);
                } else {
                    // When the failed pack is this handler's own package and the config is an
                    // AppShortcut, a null request is enqueued, and only if the shortcut is
                    // removable.
                    if (EqualityUtils.equal(packName, this.$packageName) && this.$context instanceof AppShortcut) {
                        if (this.$context.isRemovable()) {
                            this.this$0.scope.enqueue(this.$context, null);
                        }
                    } else {
                        PackageInfoRequest request;
                        String sourcePackage = this.$context instanceof AppShortcut ? ((AppShortcut) this.$context).appInfo.getPackageName() : null;
                        request = new PackageInfoRequest(this.$context.key.packageName, packName, sourcePackage);
                        this.this$0.scope.enqueue(this.$context, request);
                    }
                }
            }
        }
        return Unit.INSTANCE;
    }
}
