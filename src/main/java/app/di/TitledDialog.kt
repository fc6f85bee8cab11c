/*
 * Describes a titled dialog as a configuration lambda and turns it into a window. Each time
 * content is needed, buildResult runs onBuild against a fresh DialogContentBuilder, whose setters
 * fill single-use slots (title, message, positive and negative buttons, small icon, content
 * layout, large image, close callback) and throw if a slot is filled twice. The filled builder is
 * then copied into an immutable BuilderResult, whose title first gets optional icon spans in front
 * of it. buildContent hands that result to TitledDialogWindow, and toString reruns onBuild only to
 * report whether a title was set.
 */
package app.di

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.InputType
import android.text.SpannableStringBuilder
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import dralalio.launcher.R
import com.airbnb.lottie.LottieAnimationView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Holds only the inputs needed to rebuild the dialog. onBuild is invoked again on a new builder by
 * every buildResult and toString call, so it must be repeatable and should not rely on running
 * once.
 */
open class TitledDialog(
    val context: Context,
    val options: DialogResult.DialogOptions,
    val expandable: Boolean,
    val onBuild: (ViewDsl) -> Unit
) : DialogScope() {

    companion object {}

    /**
     * Closes the dialog from its own content: the dialog manager takes it off (which takes its
     * window down) and the dialog it replaced becomes current again.
     */
    fun close() {
        options.host.close(this, false, null)
    }

    /**
     * The result is built before the window exists, so backStackGroupTag is already assigned from
     * the builder's tag when TitledDialogWindow receives this dialog. The title icons are resolved
     * against host.environment, not against the constructor context.
     */
    override suspend fun buildContent(host: DialogRequest): DialogResult<out DialogScope> {
        val result = buildResult(host.environment)
        return TitledDialogWindow(host, this, options, result)
    }

    /**
     * Uses a throwaway builder, so onBuild's side effects, such as resource lookups, happen again
     * here. The title text itself never appears: a set title prints as a fixed mask, and an unset
     * one appends the string "null".
     */
    override fun toString(): String = buildString {
        val config = DialogContentBuilder(this@TitledDialog, context)
        onBuild(config)
        append("Ssm(")
        append("t=").append(
            if (config.titleText != null) "***" else null
        )
        append(")")
    }

    /**
     * The context parameter shadows the context property. Builder text lookups use the constructor
     * context (this.context), while title icons use the parameter. A fresh builder per call is
     * what lets the single-assignment checks pass on every rebuild.
     */
    suspend fun buildResult(context: Context): BuilderResult {
        val builder = DialogContentBuilder(this, this.context)
        onBuild(builder)
        backStackGroupTag = builder.dialogTag
        val fullTitle = buildTitle(context, builder)
        return with(builder) {
            // Arguments are positional, so their order must match BuilderResult's constructor
            // exactly. Swapping two neighbours of the same type, such as the two clear flags or
            // two CharSequence texts, would compile and silently mix them up. hasIcon lands in
            // showProBadge.
            BuilderResult(
                fullTitle,
                message,
                positiveButtonAction,
                negativeButtonAction,
                onDialogClosed,
                positiveButtonText,
                positiveButtonSecondaryText,
                positiveButtonClearsPreviousDialog,
                positiveButtonClearsDialogGroupFromBackstack,
                negativeButtonText,
                largeImage,
                smallImageLoader,
                tintSmallImage,
                allowLinksInMessage,
                contentViewLayoutRes,
                contentInitializer,
                hasIcon,
                fullyExpandOnOpen,
            )
        }
    }

    /**
     * Builds the title as spans in a fixed order: the fixed icon when hasIcon is set, then the
     * loaded small icon, then the title text. Throws IllegalStateException when onBuild never set
     * a title.
     */
    suspend fun buildTitle(context: Context, builder: DialogContentBuilder): CharSequence {
        val title = builder.titleText ?: throw IllegalStateException("Title cannot be null")
        return SpannableStringBuilder().apply {
            if (builder.hasIcon) {
                // checkNotNull below turns a missing drawable for this resource into an
                // IllegalStateException instead of skipping the icon.
                val icon = AppCompatResources.getDrawable(
                    context,
                    R.drawable.ic_niagara_outlined_with_spark
                )
                appendIcon(
                    context,
                    this,
                    checkNotNull(icon),
                    R.attr.primaryColor,
                    24
                )
            }

            val smallIconFactory = builder.smallImageLoader
            if (smallIconFactory != null) {
                // The loader may suspend and may return null. A null result leaves out the small
                // icon and its spacing without failing.
                val smallIconDrawable = smallIconFactory(context)
                if (smallIconDrawable != null) {
                    appendIcon(
                        context,
                        this,
                        smallIconDrawable,
                        if (builder.tintSmallImage) {
                            R.attr.onBackgroundColor
                        } else {
                            null
                        },
                        36
                    )
                }
            }

            append(title)
        }
    }

    /**
     * Each call adds two characters: a space carrying the image span, then a plain space that
     * separates the image from whatever follows. The tint, when given, is an attribute passed to
     * getTintColor.
     */
    fun appendIcon(
        context: Context,
        builder: SpannableStringBuilder,
        drawable: Drawable,
        tint: Int?,
        iconSize: Int
    ) {
        val icon = drawable.mutateAndWrap()
        if (tint != null) {
            androidx.core.graphics.drawable.DrawableCompat.setTint(
                icon,
                context.getTintColor(tint)
            )
        }
        // Icon size is given in sp
        val scaledIconSize =
            DimensionUtils.checkNonNegative(
                iconSize * context.resources.displayMetrics.scaledDensity
            )
        icon.setBounds(0, 0, scaledIconSize, scaledIconSize)
        // The span covers only the single placeholder space, and flags 0 are passed as the span
        // flags.
        builder.append(" ", CenteredImageSpan(icon), 0)
            .append(' ')
    }

    /**
     * Collects everything onBuild sets. Most setters guard a slot with check and throw
     * IllegalStateException on a second fill, including when two different setters share the same
     * slot.
     */
    class DialogContentBuilder(
        override val host: DialogScope,
        override val context: Context
    ) : ViewDsl {
        var titleText: CharSequence? = null
        var message: CharSequence? = null
        var onDialogClosed: (TitledDialogWindow.(DialogInterface) -> Unit)? = null
        var positiveButtonClearsPreviousDialog = false
        var positiveButtonClearsDialogGroupFromBackstack = false
        var positiveButtonAction: (suspend TitledDialogWindow.(View) -> Unit)? = null
        var positiveButtonText: CharSequence? = null
        var positiveButtonSecondaryText: CharSequence? = null
        var negativeButtonText: CharSequence? = null
        var negativeButtonAction: (suspend TitledDialogWindow.(View) -> Unit)? = null
        var largeImage: Drawable? = null
        var smallImageLoader: (suspend (Context) -> Drawable?)? = null
        /**
         * Defaults to true, so a small icon is tinted unless the setter says otherwise.
         */
        var tintSmallImage: Boolean = true
        var allowLinksInMessage = false
        @LayoutRes
        var contentViewLayoutRes: Int = 0
        var contentInitializer: (TitledDialogWindow.(View) -> Unit)? = null
        var hasIcon = false
        var fullyExpandOnOpen = false
        var dialogTag: Any? = null

        override fun setTag(tag: Any?) {
            this.dialogTag = tag
        }

        override fun setMessage(@StringRes res: Int, allowLinks: Boolean) {
            setMessage(context.getText(res), allowLinks)
        }

        override fun setMessage(message: CharSequence, allowLinks: Boolean) {
            // A second message, whether set directly, from a resource or through setContextAction,
            // throws here.
            check(this.message == null)
            this.message = message
            this.allowLinksInMessage = allowLinks
        }

        override fun setTitle(text: CharSequence) {
            check(titleText == null)
            titleText = text
        }

        override fun setTitle(@StringRes res: Int) {
            setTitle(context.getText(res))
        }

        /**
         * setIcon, setIconRes and setIconHandler all feed the one smallImageLoader slot, so only
         * one of them may be called per build.
         */
        override fun setIcon(drawable: Drawable, tint: Boolean) {
            setIconHandler(tint, ImageContentLambda(drawable, null))
        }

        override fun setIconRes(@DrawableRes res: Int, tint: Boolean) {
            val drawable = AppCompatResources.getDrawable(context, res)
            setIconHandler(tint, ImageContentLambda(drawable, null))
        }

        override fun setIconHandler(tint: Boolean, loader: suspend (Context) -> Drawable?) {
            check(smallImageLoader == null)
            smallImageLoader = loader
            tintSmallImage = tint
        }

        override fun setTextInput(
            title: CharSequence,
            hint: CharSequence,
            errorMessage: CharSequence,
            drawable: Drawable?,
            type: Int,
            isSecure: Boolean,
            onEnter: TitledDialogWindow.(CharSequence, TextInputLayout, TextInputEditText) -> Unit,
            onInitialized: TitledDialogWindow.(TextInputLayout, TextInputEditText) -> Unit,
            onModified: TitledDialogWindow.(TextInputLayout, TextInputEditText) -> Unit,
        ) {
            // TYPE_MASK_CLASS keeps the low class bits. For example, TYPE_CLASS_TEXT or'd with
            // flags passes, but a flags-only value such as TYPE_TEXT_FLAG_CAP_WORDS leaves 0 here
            // and throws IllegalArgumentException.
            require(
                (type and InputType.TYPE_MASK_CLASS) != InputType.TYPE_NULL
            ) { "You need to set the class of the input type, e.g. InputType.TYPE_CLASS_TEXT" }
            // Uses the single content-view slot, so it cannot be combined with setOnTouchAction,
            // setAnimation or another setItemClickAction.
            setItemClickAction(
                R.layout.dialog_content_text_input,
                ContentTextInputLambda(
                    onModified,
                    hint,
                    drawable,
                    isSecure,
                    onEnter,
                    title,
                    errorMessage,
                    type,
                    onInitialized
                )
            )
        }

        /**
         * Fills the negative button slot, so it cannot be combined with setCancelButton,
         * setToggleAction or the disabled branch of setToggleWithKeyguard.
         */
        override fun setOnClickAction(enabled: Boolean, action: suspend TitledDialogWindow.(View) -> Unit) {
            setClickHandler(
                if (enabled) {
                    R.string.button_disable
                } else {
                    R.string.button_keep_disabled
                },
                action
            )
        }

        override fun setCancelButton(action: suspend TitledDialogWindow.(View) -> Unit) {
            setClickHandler(R.string.button_cancel, action)
        }

        override fun setOnTouchAction(action: suspend TitledDialogWindow.(View) -> Unit) {
            // Takes the content-view slot with the loading layout; the action is run from that
            // content, not from a button.
            setItemClickAction(
                R.layout.dialog_content_loading_location,
                LoadingLocationLambda(
                    action
                )
            )
        }

        /**
         * Despite the name, this only controls hasIcon, which adds the leading title icon and
         * becomes showProBadge in the result.
         */
        override fun setVisible(visible: Boolean) {
            hasIcon = visible
        }

        /**
         * Only sets whether the window opens fully expanded.
         */
        override fun setLoading(expandFully: Boolean) {
            this.fullyExpandOnOpen = expandFully
        }

        override fun setOnItemAction(action: TitledDialogWindow.(DialogInterface) -> Unit) {
            // Guards the single close callback, which ends up as onDialogClosed in the result.
            check(
                onDialogClosed == null
            ) { "Another onDialogClosed callback was already registered" }
            onDialogClosed = action
        }

        override fun setAnimation(
            res: Int,
            loop: Boolean,
            play: Boolean,
            block: (LottieAnimationView) -> Unit
        ) {
            setItemClickAction(
                R.layout.dialog_content_animation,
                AnimationContentLambda(
                    loop,
                    play,
                    block,
                    res
                )
            )
        }

        override fun setPositiveButton(
            @StringRes textRes: Int,
            @StringRes secondaryTextRes: Int,
            clearsPreviousDialog: Boolean,
            clearsDialogGroupFromBackstack: Boolean,
            onClick: suspend TitledDialogWindow.(View) -> Unit
        ) {
            setPositiveButton(
                context.getText(textRes),
                if (secondaryTextRes != 0) {
                    context.getText(secondaryTextRes)
                } else null,
                clearsPreviousDialog,
                clearsDialogGroupFromBackstack,
                onClick
            )
        }

        /**
         * Turns on the title icon and fills the positive slot with the FEATURE_PREVIEW state's
         * title and message. It never clears the dialog group from the back stack.
         */
        override fun setStyle(featureStates: FeatureStateProvider, clearsPreviousDialog: Boolean) {
            setVisible(true)
            val featureState =
                featureStates.getFeatureState(
                    false,
                    Feature.FEATURE_PREVIEW
                )
            setPositiveButton(
                featureState.title,
                featureState.message,
                clearsPreviousDialog,
                false,
                FeaturePreviewLambda(
                    featureState,
                    null
                )
            )
        }

        override fun setContextAction(
            @StringRes res: Int,
            url: String
        ) {
            // Builds the message as the resource text, a space, then a styled learn-more link that
            // opens url. Links are allowed, and the message slot is filled.
            val message = SpannableStringBuilder()
            message.append(context.getText(res))
            message.append(' ')
            message.appendStyledText(
                context,
                R.string.button_learn_more,
                onClickListener = UrlClickListener(context, url)
            )
            setMessage(message, true)
        }

        override fun setLargeImageRes(@DrawableRes res: Int) {
            // The drawable is fetched before the check. If it resolves to null, largeImage stays
            // null and a later call will not be rejected.
            val drawable = AppCompatResources.getDrawable(context, res)
            check(largeImage == null)
            largeImage = drawable
        }

        override fun setItemClickAction(
            @LayoutRes layoutRes: Int,
            initializer: TitledDialogWindow.(View) -> Unit
        ) {
            // The guard keys on 0, so passing layoutRes 0 would leave the slot looking empty to
            // later calls.
            check(
                contentViewLayoutRes == 0
            )
            this.contentViewLayoutRes = layoutRes
            this.contentInitializer = initializer
        }

        override fun setClickHandler(text: CharSequence, block: suspend TitledDialogWindow.(View) -> Unit) {
            check(negativeButtonText == null)
            this.negativeButtonText = text
            this.negativeButtonAction = block
        }

        override fun setClickHandler(@StringRes res: Int, block: suspend TitledDialogWindow.(View) -> Unit) {
            setClickHandler(context.getText(res), block)
        }

        /**
         * Whichever branch runs, both the positive and the negative slot are filled and hasIcon is
         * set. Any other positive or negative setter in the same build will therefore throw.
         */
        override fun setToggleWithKeyguard(
            keyguardState: KeyguardState,
            featureStates: FeatureStateProvider,
            isEnabled: Boolean,
            clearsPreviousDialog: Boolean,
            onToggle: suspend TitledDialogWindow.() -> Unit,
            onEnabledChanged: suspend TitledDialogWindow.(Boolean) -> Unit
        ) {
            setVisible(true)
            if (keyguardState.isEnabled) {
                setToggleAction(isEnabled, onToggle, onEnabledChanged)
            } else {
                // This branch puts the feature-preview button in the positive slot instead of a
                // toggle; only the negative button carries the toggle callbacks.
                setStyle(featureStates, clearsPreviousDialog)
                setClickHandler(
                    if (isEnabled) {
                        R.string.button_disable
                    } else {
                        R.string.button_keep_disabled
                    },
                    ToggleDisabledLambda(
                        isEnabled,
                        onEnabledChanged,
                        onToggle,
                        null
                    )
                )
            }
        }

        /**
         * Labels follow the current state: enabled gives keep_enabled and disable, disabled gives
         * enable and keep_disabled. Both lambdas receive the same onToggle and onEnabledChanged
         * callbacks.
         */
        override fun setToggleAction(
            enabled: Boolean,
            onToggle: suspend TitledDialogWindow.() -> Unit,
            onEnabledChanged: suspend TitledDialogWindow.(Boolean) -> Unit
        ) {
            setPositiveButton(
                if (enabled) {
                    R.string.button_keep_enabled
                } else {
                    R.string.button_enable
                },
                onClick = ToggleEnabledLambda(
                    enabled,
                    onEnabledChanged,
                    onToggle,
                    null
                )
            )
            setClickHandler(
                if (enabled) {
                    R.string.button_disable
                } else {
                    R.string.button_keep_disabled
                },
                ToggleDisabledLambda(
                    enabled,
                    onEnabledChanged,
                    onToggle,
                    null
                )
            )
        }

        /**
         * Only positiveButtonText is checked. A null secondary text is stored as is, and the clear
         * flags travel unchanged into BuilderResult.
         */
        fun setPositiveButton(
            text: CharSequence,
            secondaryText: CharSequence?,
            clearsPreviousDialog: Boolean,
            clearsDialogGroupFromBackstack: Boolean,
            onClick: suspend TitledDialogWindow.(View) -> Unit
        ) {
            check(positiveButtonText == null)
            positiveButtonText = text
            positiveButtonSecondaryText = secondaryText
            positiveButtonClearsPreviousDialog = clearsPreviousDialog
            positiveButtonClearsDialogGroupFromBackstack = clearsDialogGroupFromBackstack
            positiveButtonAction = onClick
        }
    }

    /**
     * Immutable snapshot handed to TitledDialogWindow. Some names differ from the builder's:
     * smallImageLoader becomes loadSmallImage, contentInitializer becomes
     * onContentViewInitialized, and hasIcon becomes showProBadge. fullTitle already includes the
     * icon spans.
     */
    data class BuilderResult(
        val fullTitle: CharSequence,
        val message: CharSequence?,
        val onPositiveButtonPressed: (suspend TitledDialogWindow.(View) -> Unit)?,
        val onNegativeButtonPressed: (suspend TitledDialogWindow.(View) -> Unit)?,
        val onDialogClosed: (TitledDialogWindow.(DialogInterface) -> Unit)?,
        val positiveButtonText: CharSequence?,
        val positiveButtonSecondaryText: CharSequence?,
        val positiveButtonClearsPreviousDialog: Boolean,
        val positiveButtonClearsDialogGroupFromBackstack: Boolean,
        val negativeButtonText: CharSequence?,
        val largeImage: Drawable?,
        val loadSmallImage: (suspend (Context) -> Drawable?)?,
        val tintSmallImage: Boolean,
        val allowLinksInMessage: Boolean,
        @LayoutRes val contentViewLayoutRes: Int,
        val onContentViewInitialized: (TitledDialogWindow.(View) -> Unit)?,
        val showProBadge: Boolean,
        val fullyExpandOnOpen: Boolean
    )
}
