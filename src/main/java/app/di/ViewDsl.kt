package app.di

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * The dialog builder DSL (DialogBuilder): a dialog's build block fills one of these, and
 * TitledDialog.DialogContentBuilder collects the settings. Button and content blocks run on the
 * shown dialog (TitledDialogWindow).
 */
@JvmDefaultWithoutCompatibility
interface ViewDsl {
    val host: DialogScope

    val context: Context

    fun setTag(tag: Any?)

    fun setMessage(res: Int, allowLinks: Boolean = false)

    fun setMessage(message: CharSequence, allowLinks: Boolean = false)

    fun setTitle(text: CharSequence)

    fun setTitle(res: Int)

    fun setIcon(drawable: Drawable, tint: Boolean = true)

    fun setIconRes(res: Int, tint: Boolean = true)

    fun setIconHandler(tint: Boolean = true, loader: suspend (Context) -> Drawable?)

    fun setTextInput(
        title: CharSequence,
        hint: CharSequence,
        errorMessage: CharSequence,
        drawable: Drawable?,
        type: Int,
        isSecure: Boolean,
        onEnter: TitledDialogWindow.(CharSequence, TextInputLayout, TextInputEditText) -> Unit,
        onInitialized: TitledDialogWindow.(TextInputLayout, TextInputEditText) -> Unit,
        onModified: TitledDialogWindow.(TextInputLayout, TextInputEditText) -> Unit,
    )

    fun setOnClickAction(enabled: Boolean, action: suspend TitledDialogWindow.(View) -> Unit)

    fun setCancelButton(action: suspend TitledDialogWindow.(View) -> Unit = {})

    fun setOnTouchAction(action: suspend TitledDialogWindow.(View) -> Unit)

    fun setVisible(visible: Boolean = true)

    fun setLoading(expandFully: Boolean = true)

    fun setOnItemAction(action: TitledDialogWindow.(DialogInterface) -> Unit)

    fun setAnimation(res: Int, loop: Boolean = true, play: Boolean = false, block: (LottieAnimationView) -> Unit = {})

    fun setPositiveButton(
        textRes: Int,
        secondaryTextRes: Int = 0,
        clearsPreviousDialog: Boolean = false,
        clearsDialogGroupFromBackstack: Boolean = false,
        onClick: suspend TitledDialogWindow.(View) -> Unit = {}
    )

    fun setStyle(featureStates: FeatureStateProvider, clearsPreviousDialog: Boolean = false)

    fun setContextAction(res: Int, url: String)

    fun setLargeImageRes(res: Int)

    fun setItemClickAction(layoutRes: Int, initializer: TitledDialogWindow.(View) -> Unit)

    fun setClickHandler(text: CharSequence, block: suspend TitledDialogWindow.(View) -> Unit = {})

    fun setClickHandler(res: Int, block: suspend TitledDialogWindow.(View) -> Unit = {})

    fun setToggleWithKeyguard(
        keyguardState: KeyguardState,
        featureStates: FeatureStateProvider,
        isEnabled: Boolean,
        clearsPreviousDialog: Boolean,
        onToggle: suspend TitledDialogWindow.() -> Unit,
        onEnabledChanged: suspend TitledDialogWindow.(Boolean) -> Unit
    )

    fun setToggleAction(
        enabled: Boolean,
        onToggle: suspend TitledDialogWindow.() -> Unit,
        onEnabledChanged: suspend TitledDialogWindow.(Boolean) -> Unit
    )

    /**
     * A content view of its own from [layoutRes]; [binder] gets the shown dialog, the inflated
     * view and the dialog's host when the view is shown.
     */
    fun setCustomContent(layoutRes: Int, binder: (TitledDialogWindow, View, DialogScope) -> Unit) =
        setItemClickAction(layoutRes) { view -> binder(this, view, this@ViewDsl.host) }

    /**
     * Default-argument bridges. The int before the trailing Object is a bit mask: a set bit means
     * "use the default" for that parameter, a clear bit means the passed value wins. Bit positions
     * follow parameter order, starting at 1 for the first parameter after the ViewDsl.
     */
    object Defaults {
        /** Message from a resource; bit 2 set defaults allowLinks to false. */
        @JvmStatic
        fun `setMessage$default`(viewDsl: ViewDsl, res: Int, allowLinks: Boolean, mask: Int, obj: Any?) =
            messageRes(viewDsl, res, allowLinks, mask)

        /** Positive button. */
        @JvmStatic
        fun `setPositiveButton$default`(
            viewDsl: ViewDsl, textRes: Int, secondaryTextRes: Int, clearsPreviousDialog: Boolean,
            clearsGroup: Boolean, onClick: (suspend TitledDialogWindow.(View) -> Unit)?, mask: Int, obj: Any?
        ) = positiveButton(viewDsl, textRes, secondaryTextRes, clearsPreviousDialog, clearsGroup, onClick, mask)

        /** Message as text; bit 2 set defaults allowLinks to false. */
        @JvmStatic
        fun `setMessage$default`(viewDsl: ViewDsl, message: CharSequence, allowLinks: Boolean, mask: Int, obj: Any?) =
            messageText(viewDsl, message, allowLinks, mask)

        internal fun messageRes(viewDsl: ViewDsl, res: Int, allowLinks: Boolean, mask: Int) =
            viewDsl.setMessage(res, if ((mask and 2) != 0) false else allowLinks)

        internal fun messageText(viewDsl: ViewDsl, message: CharSequence, allowLinks: Boolean, mask: Int) =
            viewDsl.setMessage(message, if ((mask and 2) != 0) false else allowLinks)

        /**
         * Mask 2 defaults the secondary text to none (0), mask 4 and 8 default the two clearing
         * flags to false, mask 16 (or a null block) gives a click block that does nothing more
         * than close the dialog.
         */
        internal fun positiveButton(
            viewDsl: ViewDsl, textRes: Int, secondaryTextRes: Int, clearsPreviousDialog: Boolean,
            clearsGroup: Boolean, onClick: (suspend TitledDialogWindow.(View) -> Unit)?, mask: Int
        ) = viewDsl.setPositiveButton(
            textRes,
            if ((mask and 2) != 0) 0 else secondaryTextRes,
            if ((mask and 4) != 0) false else clearsPreviousDialog,
            if ((mask and 8) != 0) false else clearsGroup,
            if ((mask and 16) != 0 || onClick == null) ({}) else onClick
        )
    }

    /** The bridges of the icon and the cancel button. */
    object DefaultImpls {
        /** Bit 2 set defaults tint to true. */
        @JvmStatic
        fun `setIconRes$default`(viewDsl: ViewDsl, res: Int, tint: Boolean, mask: Int, obj: Any?) =
            viewDsl.setIconRes(res, if ((mask and 2) != 0) true else tint)

        /** Cancel button; bit 1 (or a null block) gives a block that only closes the dialog. */
        @JvmStatic
        fun `setCancelButton$default`(viewDsl: ViewDsl, action: (suspend TitledDialogWindow.(View) -> Unit)?, mask: Int, obj: Any?) =
            viewDsl.setCancelButton(if ((mask and 1) != 0 || action == null) ({}) else action)
    }
}
