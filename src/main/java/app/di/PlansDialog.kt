package app.di

import android.view.ViewGroup
import dralalio.launcher.R

/**
 * The Pro offer's plans, a dialog of the dialog manager: its content is the plan picker
 * (PlanPickerSheet) over the store's products of the three plans, which it loads while the window
 * is open; a plan's button opens the store's purchase flow over the window's activity. While the
 * device is offline the no-network sheet (NetworkErrorSheet) shows instead, its retry trying again.
 */
class PlansDialog(private val ui: PurchaseUiManager) : (ViewDsl) -> Unit {
    override fun invoke(dialog: ViewDsl) {
        dialog.setTitle(R.string.upgrade_to_pro)
        dialog.setCustomContent(R.layout.purchase_sheet_container) { window, view, _ ->
            Host(view as ViewGroup, PurchasePlanState(ui.billing, ui.purchases, window, PurchaseUiManager.PLANS, null), ui).reload()
        }
    }

    /** The dialog's content view holds the sheet; its help is the app's help page. */
    private class Host(private val container: ViewGroup, private val state: PurchasePlanState, private val ui: PurchaseUiManager) : SheetHost {
        override fun getContainer(): ViewGroup = container

        override fun getPlanState(): PurchasePlanState = state

        override fun showHelp() = WebLinks.openUrl(container.context, "https://help.launcher.example")

        override fun reload() {
            container.removeAllViews()
            if (ui.network.isOnline()) {
                state.load(PlanPickerSheet(this, PurchasePlanSheet.Payload(ui.purchases, state)))
            } else {
                NetworkErrorSheet(this, state, ui.network).showError()
            }
        }
    }
}
