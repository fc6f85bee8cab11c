/*
 * Two-argument callback that takes a selection sheet and an icon-assistant result, clears the
 * sheet's back-stack group tag, and acts only on Failed results. With no pack info it enqueues a
 * PackageRequest for the item. With pack info it loads that pack's resources and, if they load,
 * launches OfferSetupCoroutine on the assistant's offer scope. If they do not load, it enqueues
 * either a null request or a PackageInfoRequest.
 */
package app.di;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ConnectionRouteHandler extends Lambda implements Function2 {
    public final ListItem item;
    public final IconAssistant assistant;
    public final String packageName;
    public final ListScreenController listController;

    public ConnectionRouteHandler(ListItem item, IconAssistant assistant, String packageName, ListScreenController listController) {
        // Arity 2 matches the two arguments that invoke casts to a sheet and a result.
        super(2);
        this.item = item;
        this.assistant = assistant;
        this.packageName = packageName;
        this.listController = listController;
    }

    @Override
    public Object invoke(Object sheetArg, Object resultArg) {
        SelectionSheet sheet = (SelectionSheet) sheetArg;
        IconAssistant.IconAssistantResult result = (IconAssistant.IconAssistantResult) resultArg;
        // The tag is cleared before the result type is checked, so this happens for every result,
        // not only failures.
        sheet.backStackGroupTag = null;
        if (result instanceof IconAssistant.IconAssistantResult.Failed) {
            IconPackInfo packInfo = ((IconAssistant.IconAssistantResult.Failed) result).packInfo;
            if (packInfo == null) {
                // Only AppShortcut items supply a source package; any other item sends null.
                String sourcePackage = this.item instanceof AppShortcut ? ((AppShortcut) this.item).appInfo.getPackageName() : null;
                PackageRequest request = new PackageRequest(this.item.key.packageName, sourcePackage);
                this.assistant.scope.enqueue(this.item, request);
            } else {
                String packName = packInfo.packageName;
                PackResources packResources = this.assistant.packResourceLoader.load(packName);
                // Non-null resources mean the pack loaded, so setup continues asynchronously with
                // the sheet and controller passed along.
                if (packResources != null) {
                    CoroutineBuilders.launch(assistant.offerScope, null, 0, new OfferSetupCoroutine(assistant, this.listController, this.item, this.packageName, packResources, sheet, null), 3, null);
                } else {
                    // When the failing pack is this handler's own package and the item is an
                    // AppShortcut, only removable items are enqueued, with a null request;
                    // non-removable ones get nothing. A different pack, or a non-shortcut item,
                    // gets a PackageInfoRequest instead.
                    if (EqualityUtils.equal(packName, this.packageName) && this.item instanceof AppShortcut) {
                        if (this.item.isRemovable()) {
                            this.assistant.scope.enqueue(this.item, null);
                        }
                    } else {
                        PackageInfoRequest request;
                        String sourcePackage = this.item instanceof AppShortcut ? ((AppShortcut) this.item).appInfo.getPackageName() : null;
                        request = new PackageInfoRequest(this.item.key.packageName, packName, sourcePackage);
                        this.assistant.scope.enqueue(this.item, request);
                    }
                }
            }
        }
        // Kotlin callers expect Unit as the result of a Function2.
        return Unit.INSTANCE;
    }
}
