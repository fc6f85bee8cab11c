/*
 * Builds and keeps the content of a selection sheet dialog. A configure function fills a
 * SheetBuilder with a title, items (buttons, messages, subheaders, dividers and selectable tiles)
 * and a selection callback. buildResult turns the builder into a BuilderResult and records the ids
 * of the tiles that start checked. buildContent passes that result to a SheetState, and
 * dispatchSelection later passes the recorded ids to the callback. The static mask-taking methods
 * resolve default arguments, turn resource ids into text through the builder's context and then
 * call the instance add methods.
 */
package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import dralalio.launcher.R;
import dralalio.launcher.ui.ButtonDefaultBackground;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public class SelectionSheet<ItemId> extends DialogScope {

    /**
     * Used only to create each SheetBuilder, so every resource text in the sheet is resolved
     * against this context.
     */
    public final Context appContext;
    public final DialogResult.DialogOptions options;
    /**
     * Run again on every build against a new builder, so items never pile up across builds.
     */
    public final Function1<SheetBuilder, Unit> configure;
    /**
     * Null until buildResult first succeeds; dispatchSelection returns at once while it is null.
     */
    public BuilderResult<ItemId> sheetResult;
    /**
     * Starts as the shared empty list, so dispatchSelection never passes null; each buildResult
     * replaces it with the ids checked at build time.
     */
    public Collection<? extends ItemId> selectedIds;
    /**
     * One of the two conditions dispatchSelection checks before reporting; buildResult always
     * resets it to false.
     */
    public boolean reloadPending;

    public SelectionSheet(Context appContext, DialogResult.DialogOptions options, Function1<? super SheetBuilder, Unit> configure) {
        this.appContext = appContext;
        this.options = options;
        this.configure = (Function1<SheetBuilder, Unit>) configure;
        this.selectedIds = EmptyLists.INSTANCE;
    }

    @Override
    public Object buildContent(DialogRequest host, Continuation<? super DialogResult<? extends DialogScope>> completion) {
        // buildResult runs again on every call, so each display reruns configure and resets
        // selectedIds to the ids of the newly built tiles.
        return new SheetState<>(host, this, this.options, buildResult());
    }

    /**
     * Keeps, in list order, the id of every SelectableItem whose checked flag is set, skipping
     * other item types, unchecked tiles and checked tiles with a null id. Example: [divider, tile
     * a checked, tile b unchecked, tile c checked] gives [a, c]. An id used by two checked tiles
     * is added twice.
     */
    public final Collection<ItemId> collectSelectedIds(Iterable<? extends SheetItems.SheetItem> items) {
        Collection<ItemId> output = new ArrayList<>();
        for (SheetItems.SheetItem item : items) {
            ItemId selectedId = null;
            if (item instanceof SheetItems.SelectableItem) {
                SheetItems.SelectableItem selectableItem = (SheetItems.SelectableItem) item;
                if (selectableItem.checked) {
                    selectedId = (ItemId) selectableItem.id;
                }
            }
            if (selectedId != null) {
                output.add(selectedId);
            }
        }
        return output;
    }

    public final BuilderResult<ItemId> buildResult() {
        // A new builder on every build, so nothing left from an earlier configure run carries
        // over.
        SheetBuilder builder = newBuilder();
        this.configure.invoke(builder);
        CharSequence title = builder.title;
        // A missing title throws IllegalStateException before any field changes, so sheetResult
        // and selectedIds keep their previous values.
        if ((title != null ? 1 : 0) == 0) {
            throw new IllegalStateException("Title cannot be null".toString());

        }
        List items = builder.items;
        Object backStackGroupTag = builder.backStackGroupTag;
        // The builder's own items list is handed over, so the result and the builder share one
        // list.
        BuilderResult localResult = new BuilderResult<ItemId>(title, null, builder.tintSmallImage, items, builder.selectionCallback, builder.closeOnSelection, builder.ignoreSelectionOnDismiss, builder.showProBadge, false, backStackGroupTag);
        // These four assignments together form the sheet's current state, and selectedIds is
        // derived from the same items that the result holds.
        this.sheetResult = localResult;
        this.selectedIds = collectSelectedIds(items);
        this.reloadPending = false;
        // Copies the builder's tag onto the field inherited from DialogScope.
        this.backStackGroupTag = backStackGroupTag;
        return localResult;
    }

    @Override
    public void dispatchSelection() {
        BuilderResult<ItemId> result = this.sheetResult;
        if (result == null) {
            return;
        }
        // Reports when a reload is pending, or when the result does not ignore selection on
        // dismiss. Example: a sheet configured through setOnComplete has ignoreSelectionOnDismiss
        // false, so it always reports. The callback receives this sheet and selectedIds as
        // buildResult last computed them.
        if (this.reloadPending || !result.ignoreSelectionOnDismiss) {
            Function2 callback = result.multiSelectionCompleteCallback;
            if (callback != null) {
                callback.invoke(this, this.selectedIds);
            }
        }
    }

    /**
     * Builds the sheet only when it has not been built yet, so the selection is kept; the
     * returned text never shows the title.
     */
    public String toString() {
        if (this.sheetResult == null) buildResult();
        return "Ssm(t=***)";
    }

    public SheetBuilder newBuilder() {
        return new SheetBuilder(this.appContext);
    }

    /**
     * Value object for one configured sheet: equals and hashCode cover every field, so two results
     * are equal only if their titles, items, callbacks and flags are all equal.
     */
    public static final class BuilderResult<ItemId> {
        public final CharSequence title;
        public final Drawable smallImage;
        public final boolean tintSmallImage;
        public final List<SheetItems.SheetItem> items;
        public final Function2<SelectionSheet<ItemId>, Collection<? extends ItemId>, Unit> multiSelectionCompleteCallback;
        public final boolean closeOnSelection;
        public final boolean ignoreSelectionOnDismiss;
        public final boolean showProBadge;
        public final Object backStackGroupTag;
        public final boolean fullyExpandOnOpen;

        public BuilderResult(CharSequence title, Drawable smallImage, boolean tintSmallImage, List<? extends SheetItems.SheetItem> items, Function2<? super SelectionSheet<ItemId>, ? super Collection<? extends ItemId>, Unit> multiSelectionCompleteCallback, boolean closeOnSelection, boolean ignoreSelectionOnDismiss, boolean showProBadge, boolean fullyExpandOnOpen, Object backStackGroupTag) {
            this.title = title;
            this.smallImage = null;
            this.tintSmallImage = tintSmallImage;
            this.items = (List<SheetItems.SheetItem>) items;
            this.multiSelectionCompleteCallback = (Function2<SelectionSheet<ItemId>, Collection<? extends ItemId>, Unit>) (Function2) multiSelectionCompleteCallback;
            this.closeOnSelection = closeOnSelection;
            this.ignoreSelectionOnDismiss = ignoreSelectionOnDismiss;
            this.showProBadge = showProBadge;
            this.fullyExpandOnOpen = fullyExpandOnOpen;
            this.backStackGroupTag = backStackGroupTag;
        }

        public boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof BuilderResult)) return false;
            BuilderResult<?> that = (BuilderResult<?>) other;
            return EqualityUtils.equals(this.title, that.title)
                    && EqualityUtils.equals(this.smallImage, that.smallImage)
                    && this.tintSmallImage == that.tintSmallImage
                    && EqualityUtils.equals(this.items, that.items)
                    && EqualityUtils.equals(this.multiSelectionCompleteCallback, that.multiSelectionCompleteCallback)
                    && this.closeOnSelection == that.closeOnSelection
                    && this.ignoreSelectionOnDismiss == that.ignoreSelectionOnDismiss
                    && this.showProBadge == that.showProBadge
                    && this.fullyExpandOnOpen == that.fullyExpandOnOpen
                    && EqualityUtils.equals(this.backStackGroupTag, that.backStackGroupTag);
        }

        @Override
        public int hashCode() {
            // Combines the fields with the multiply-by-31 scheme, in the same order that equals
            // compares them. title has no null guard here; buildResult never creates a result with
            // a null title.
            int result = this.title.hashCode();
            result = result * 31 + (this.smallImage != null ? this.smallImage.hashCode() : 0);
            result = result * 31 + (this.tintSmallImage ? 1 : 0);
            result = result * 31 + this.items.hashCode();
            result = result * 31 + (this.multiSelectionCompleteCallback != null ? this.multiSelectionCompleteCallback.hashCode() : 0);
            result = result * 31 + (this.closeOnSelection ? 1 : 0);
            result = result * 31 + (this.ignoreSelectionOnDismiss ? 1 : 0);
            result = result * 31 + (this.showProBadge ? 1 : 0);
            result = result * 31 + (this.fullyExpandOnOpen ? 1 : 0);
            result = result * 31 + (this.backStackGroupTag != null ? this.backStackGroupTag.hashCode() : 0);
            return result;
        }

        public String toString() {
            // Unlike the sheet's own toString, this writes out the title and every item in full.
            return new StringBuilder("BuilderResult(title=").append((Object) this.title)
                    .append(", smallImage=").append(this.smallImage).append(", tintSmallImage=")
                    .append(this.tintSmallImage).append(", items=").append(this.items)
                    .append(", multiSelectionCompleteCallback=").append(this.multiSelectionCompleteCallback).append(", closeOnSelection=")
                    .append(this.closeOnSelection).append(", ignoreSelectionOnDismiss=").append(this.ignoreSelectionOnDismiss)
                    .append(", showProBadge=").append(this.showProBadge).append(", fullyExpandOnOpen=")
                    .append(this.fullyExpandOnOpen).append(", backStackGroupTag=").append(this.backStackGroupTag)
                    .append(')').toString();
        }
    }

    /**
     * Mutable collector that configure fills. Every add method gives its item a position index
     * equal to the list size at that moment, so the indexes run 0, 1, 2 and so on in the order
     * items are added.
     */
    public class SheetBuilder {
        public final Context context;
        public final List<SheetItems.SheetItem> items;
        public boolean tintSmallImage;
        public CharSequence title;
        /**
         * Stays null unless setOnComplete or one of the selection-callback bridges runs; with
         * null, dispatchSelection reports nothing.
         */
        public Function2<? super SelectionSheet<ItemId>, ? super Collection<? extends ItemId>, Unit> selectionCallback;
        public boolean ignoreSelectionOnDismiss;
        public boolean showProBadge;
        public Object backStackGroupTag;
        public boolean closeOnSelection;
        /**
         * Callers may clear it, but buildResult always passes fullyExpandOnOpen as false, so the
         * sheet never opens fully expanded.
         */
        public boolean fullyExpandOnOpen;

        public SheetBuilder(Context context) {
            this.context = context;
            this.items = new ArrayList<>();
            // Defaults: small images are tinted and the sheet closes once a selection is made,
            // unless configure clears these flags.
            this.tintSmallImage = true;
            this.closeOnSelection = true;
        }

        public final void setTitleRes(int titleRes) {
            // getText keeps any styling in the resource; buildResult rejects a builder whose title
            // was never set.
            this.title = this.context.getText(titleRes);
        }

        public final Function2<Context, Continuation<? super Drawable>, Object> createDrawableProvider(int drawableRes) {
            // The template is built with a null continuation; each call through invoke or create
            // makes a copy bound to the Context it is given.
            return (Function2<Context, Continuation<? super Drawable>, Object>) (Function2) new DrawableCoroutine(drawableRes, null);
        }

        public final Function2<Context, Continuation<? super Drawable>, Object> createIconProvider(int iconRes, ColorProvider colorProvider, int index) {
            // The third argument becomes the tint resource id, which the provider resolves through
            // colorProvider.
            return (Function2<Context, Continuation<? super Drawable>, Object>) (Function2) new IconTileCoroutine(iconRes, colorProvider, index, null);
        }

        /**
         * The positive button reads "keep enabled" when enabled is true and "enable" otherwise. Each
         * action handles only the case that changes state; the other case runs onAction.
         */
        public final void addToggleEnable(boolean enabled, Function0<Unit> onAction, Function1<? super Boolean, Unit> callback) {
            // Mask 2 makes the bridge set subtitleRes to 0, which leaves the positive button
            // without a subtitle.
            addPositiveButtonDefaults(this, enabled ? R.string.button_keep_enabled : R.string.button_enable, 0, new ToggleEnableAction(enabled, callback, onAction), 2, null);
            // Example: enabled true labels this button "disable", and its KeepStateAction calls
            // callback with false when clicked.
            addNegativeButton(enabled ? R.string.button_disable : R.string.button_keep_disabled, new KeepStateAction(enabled, callback, onAction));
        }

        public final void addDivider() {
            int size = this.items.size();
            // A divider carries nothing but its position in the list.
            this.items.add(new SheetItems.DividerItem(size));
        }

        public final void addPositiveButton(CharSequence title, CharSequence subtitle, Function1<? super View, Unit> onClick) {
            // Title and subtitle are combined into one CharSequence, which becomes the button's
            // only text.
            CharSequence text = ButtonDefaultBackground.Companion.withDefaults(title, subtitle);
            this.items.add(new SheetItems.ButtonItem(text, this.items.size(), R.layout.dialog_sheet_button_positive, onClick));
        }

        public final void addNegativeButton(int textRes, Function1<? super View, Unit> onClick) {
            this.items.add(new SheetItems.ButtonItem(this.context.getText(textRes), this.items.size(), R.layout.dialog_sheet_button_negative, onClick));
        }

        public final void addMessage(CharSequence message, boolean centered) {
            // The centered flag only chooses between the two message layouts.
            this.items.add(new SheetItems.TextItem(message, this.items.size(), centered ? R.layout.dialog_sheet_message_centered : R.layout.dialog_sheet_message));
        }

        public final void addSubheader(int textRes) {
            // getString returns plain text, unlike the getText used for the other items.
            String text = this.context.getString(textRes);
            this.items.add(new SheetItems.TextItem(text, this.items.size(), R.layout.dialog_sheet_tile_subheader));
        }

        public final void addTile(int tileType, Object id, CharSequence title, CharSequence subtitle, Function2 initializeSmallImage, Function2 initializeLargeImage, boolean checked, boolean addBackgroundPadding) {
            int layout;
            // tileType runs from 1 to 4: 1 switch, 2 radio button, 3 checkbox, 4 no selection
            // indicator. 0 throws NullPointerException, and any other value throws
            // NoWhenBranchMatchedException.
            if (tileType == 0) {
                throw null;
            }
            switch (tileType - 1) {
                case 0:
                    layout = R.layout.dialog_sheet_tile_switch;
                    break;
                case 1:
                    layout = R.layout.dialog_sheet_tile_radio_button;
                    break;
                case 2:
                    layout = R.layout.dialog_sheet_tile_checkbox;
                    break;
                case 3:
                    layout = R.layout.dialog_sheet_tile_no_selection_indicator;
                    break;
                default:
                    throw new NoWhenBranchMatchedException();
            }
            // Only radio-button tiles are marked exclusive.
            boolean exclusive = tileType == 2;
            this.items.add(new SheetItems.SelectableItem(title, subtitle, initializeSmallImage, initializeLargeImage, this.items.size(), id, checked, layout, exclusive, addBackgroundPadding));
        }

        public static void setShowProBadgeDefaults(SelectionSheet.SheetBuilder builder, boolean showProBadge, int mask, Object unused) {
            // Bit 1 of mask forces the badge on, whatever showProBadge is.
            builder.showProBadge = (mask & 1) != 0 ? true : showProBadge;
        }

        /**
         * Mask bit 1 defaults ignoreSelectionOnDismiss to true, and the callback is stored wrapped
         * in a SelectionWrapper.
         */
        public static void setSelectionCallbackDefaults(SelectionSheet.SheetBuilder builder, boolean ignoreSelectionOnDismiss, Function2 callback, int mask, Object unused) {
            if ((mask & 1) != 0) {
                ignoreSelectionOnDismiss = true;
            }
            builder.selectionCallback = new SelectionWrapper(callback);
            builder.ignoreSelectionOnDismiss = ignoreSelectionOnDismiss;
        }

        /**
         * Same as the bridge above, except that the default for ignoreSelectionOnDismiss is false
         * and the callback is stored as given.
         */
        public static void setSelectionCallbackNoWrapDefaults(SelectionSheet.SheetBuilder builder, boolean ignoreSelectionOnDismiss, Function2 callback, int mask, Object unused) {
            if ((mask & 1) != 0) {
                ignoreSelectionOnDismiss = false;
            }
            builder.selectionCallback = callback;
            builder.ignoreSelectionOnDismiss = ignoreSelectionOnDismiss;
        }

        /**
         * Hands the ids checked when the sheet closes to onComplete (the dialog manager's
         * show-and-wait); closing by dismissal delivers the selection too.
         */
        public final void setOnComplete(Function1<? super Collection<? extends ItemId>, Unit> onComplete) {
            // The sheet argument is dropped, so onComplete receives only the ids.
            this.selectionCallback = (sheet, ids) -> onComplete.invoke(ids);
            this.ignoreSelectionOnDismiss = false;
        }

        /**
         * Checks every unchecked SelectableItem whose id equals itemId by putting its toggled copy
         * in its place. Items that are already checked are left alone, so this never unchecks, and
         * other radio tiles are not cleared. set keeps the list size, so replacing items during
         * the loop does not break the iteration. The change reaches selectedIds when buildResult
         * collects the items after configure returns.
         */
        public final void markSelected(ItemId itemId) {
            int index = 0;
            for (Object item : this.items) {
                int nextIndex = index + 1;
                // This guard trips only if the counter wraps past Integer.MAX_VALUE.
                if (index < 0) {
                    CollectionUtils.throwIndexOverflow();
                    throw null;
                }
                SheetItems.SheetItem sheetItem = (SheetItems.SheetItem) item;
                if (sheetItem instanceof SheetItems.SelectableItem) {
                    SheetItems.SelectableItem selectableItem = (SheetItems.SelectableItem) sheetItem;
                    if (EqualityUtils.equals(selectableItem.id, itemId) && !selectableItem.checked) {
                        this.items.set(index, selectableItem.toggled());
                    }
                }
                index = nextIndex;
            }
        }

        // Default-argument bridge: each bit set in mask makes the matching parameter take its default value.
        public static void addTileCoreDefaults(SelectionSheet.SheetBuilder builder, int tileType, Object id, int titleRes, CharSequence title, int subtitleRes, CharSequence subtitle, Function2 initializeSmallImage, Function2 initializeLargeImage, boolean checked, boolean addBackgroundPadding, int mask, Object superMarker) {
            // A non-null marker means a super call, and this bridge rejects those.
            if (superMarker != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: selection");
            }
            // Bit 4 sets titleRes to 0, and bit 8 builds the title from the resolved titleRes;
            // without bit 8 the title argument is used as given.
            int resolvedTitleRes = (mask & 4) != 0 ? 0 : titleRes;
            CharSequence resolvedTitle = (mask & 8) != 0 ? builder.context.getText(resolvedTitleRes) : title;
            if ((mask & 0x10) != 0) {
                subtitleRes = 0;
            }
            // Bit 0x20 turns subtitleRes into text, or into null when it is 0. Bit 0x80 drops the
            // large image, 0x100 forces checked to false and 0x200 forces padding on. The small
            // image is passed as given for any mask.
            builder.addTile(tileType, id, resolvedTitle,
                    (mask & 0x20) != 0 ? subtitleRes == 0 ? null : builder.context.getText(subtitleRes) : subtitle, initializeSmallImage,
                    (mask & 0x80) == 0 ? initializeLargeImage : null, (mask & 0x100) != 0 ? false : checked, (mask & 0x200) != 0 ? true : addBackgroundPadding);
        }

        public static void addTileDefaults(SelectionSheet.SheetBuilder builder, Object id, int titleRes, CharSequence title, int subtitleRes, CharSequence subtitle, Function2 initializeSmallImage, Function2 initializeLargeImage, boolean addBackgroundPadding, int mask, Object unused) {
            int resolvedSubtitleRes = 0;
            // The tile type is fixed at 4 and checked at false. Bits 2 and 4 build the title, bits
            // 8 and 0x10 the subtitle, 0x20 and 0x40 drop the small and the large image, and 0x80
            // forces padding on.
            int resolvedTitleRes = (mask & 2) != 0 ? 0 : titleRes;
            CharSequence resolvedTitle = (mask & 4) != 0 ? builder.context.getText(resolvedTitleRes) : title;
            if ((mask & 8) == 0) {
                resolvedSubtitleRes = subtitleRes;
            }
            builder.addTile(4, id, resolvedTitle,
                    (mask & 0x10) != 0 ? resolvedSubtitleRes == 0 ? null : builder.context.getText(resolvedSubtitleRes) : subtitle,
                    (mask & 0x20) != 0 ? null : initializeSmallImage, (mask & 0x40) == 0 ? initializeLargeImage : null, false, (mask & 0x80) != 0 ? true : addBackgroundPadding);
        }

        public static void addSwitchTileDefaults(SelectionSheet.SheetBuilder builder, Object id, int titleRes, CharSequence title, int subtitleRes, CharSequence subtitle, Function2 initializeSmallImage, Function2 initializeLargeImage, boolean checked, int mask, Object unused) {
            if ((mask & 2) != 0) {
                titleRes = 0;
            }
            CharSequence resolvedTitle = (mask & 4) != 0 ? builder.context.getText(titleRes) : title;
            if ((mask & 8) != 0) {
                subtitleRes = 0;
            }
            // Title and subtitle arrive here already resolved. Mask 512 sets only bit 0x200, so
            // the core bridge passes them through unchanged and forces padding on, overriding the
            // false argument.
            addTileCoreDefaults(builder, 1, id, titleRes, resolvedTitle, subtitleRes,
                    (mask & 0x10) != 0 ? subtitleRes == 0 ? null : builder.context.getText(subtitleRes) : subtitle,
                    (mask & 0x20) != 0 ? null : initializeSmallImage, (mask & 0x40) != 0 ? null : initializeLargeImage, checked, false, 512, null);
        }

        public static void addRadioButtonTileDefaults(SelectionSheet.SheetBuilder builder, Object id, int titleRes, CharSequence title, int subtitleRes, CharSequence subtitle, Function2 initializeSmallImage, Function2 initializeLargeImage, boolean checked, int mask, Object unused) {
            if ((mask & 2) != 0) {
                titleRes = 0;
            }
            CharSequence resolvedTitle = (mask & 4) != 0 ? builder.context.getText(titleRes) : title;
            if ((mask & 8) != 0) {
                subtitleRes = 0;
            }
            // Radio tiles never get a large image. Bit 0x80 forces checked to false, and mask 512
            // again turns padding on.
            addTileCoreDefaults(builder, 2, id, titleRes, resolvedTitle, subtitleRes,
                    (mask & 0x10) != 0 ? subtitleRes == 0 ? null : builder.context.getText(subtitleRes) : subtitle,
                    (mask & 0x20) == 0 ? initializeSmallImage : null, null, (mask & 0x80) != 0 ? false : checked, false, 512, null);
        }

        public static void addMessageDefaults(SelectionSheet.SheetBuilder builder, CharSequence message, boolean centered, int mask, Object unused) {
            // Bit 2 chooses the message layout that is not centered.
            if ((mask & 2) != 0) {
                centered = false;
            }
            builder.addMessage(message, centered);
        }

        public static void addMessageResDefaults(SelectionSheet.SheetBuilder builder, int messageRes, boolean centered, int mask, Object unused) {
            if ((mask & 2) != 0) {
                centered = false;
            }
            // Same as addMessageDefaults, except that the text comes from messageRes and is read
            // through getText.
            builder.addMessage(builder.context.getText(messageRes), centered);
        }

        public static void addPositiveButtonDefaults(SelectionSheet.SheetBuilder builder, int textRes, int subtitleRes, Function1 callback, int mask, Object unused) {
            if ((mask & 2) != 0) {
                subtitleRes = 0;
            }
            if ((mask & 4) != 0) {
                callback = null;
            }
            // textRes is always resolved through getText; a subtitleRes of 0 means no subtitle.
            // Example: mask 6 gives a button with no subtitle and a null click handler.
            builder.addPositiveButton(builder.context.getText(textRes), subtitleRes != 0 ? builder.context.getText(subtitleRes) : null, callback);
        }

        public static void addCheckboxTileDefaults(SelectionSheet.SheetBuilder builder, Object id, int titleRes, CharSequence title, int subtitleRes, CharSequence subtitle, Function2 initializeSmallImage, Function2 initializeLargeImage, boolean checked, int mask, Object unused) {
            if ((mask & 2) != 0) {
                titleRes = 0;
            }
            CharSequence resolvedTitle = (mask & 4) != 0 ? builder.context.getText(titleRes) : title;
            if ((mask & 8) != 0) {
                subtitleRes = 0;
            }
            // Same resolution as the radio-button bridge, but with tile type 3.
            addTileCoreDefaults(builder, 3, id, titleRes, resolvedTitle, subtitleRes,
                    (mask & 0x10) != 0 ? subtitleRes == 0 ? null : builder.context.getText(subtitleRes) : subtitle,
                    (mask & 0x20) == 0 ? initializeSmallImage : null, null, (mask & 0x80) != 0 ? false : checked, false, 512, null);
        }

        // The names the Java callers use for the default-argument bridges above; each takes the
        // same arguments and mask as the bridge it forwards to.

        /** A tile with no selection indicator: addTileDefaults. */
        public static void addTile$default(SelectionSheet.SheetBuilder builder, Object id, int titleRes, CharSequence title, int subtitleRes, CharSequence subtitle, Function2 initializeSmallImage, Function2 initializeLargeImage, boolean addBackgroundPadding, int mask, Object unused) {
            addTileDefaults(builder, id, titleRes, title, subtitleRes, subtitle, initializeSmallImage, initializeLargeImage, addBackgroundPadding, mask, unused);
        }

        /** A tile with no selection indicator: addTileDefaults. */
        public static void addTile(SelectionSheet.SheetBuilder builder, Object id, int titleRes, CharSequence title, int subtitleRes, CharSequence subtitle, Function2 initializeSmallImage, Function2 initializeLargeImage, boolean addBackgroundPadding, int mask, Object unused) {
            addTileDefaults(builder, id, titleRes, title, subtitleRes, subtitle, initializeSmallImage, initializeLargeImage, addBackgroundPadding, mask, unused);
        }

        /** A tile with no selection indicator: addTileDefaults. */
        public static void addEntry(SelectionSheet.SheetBuilder builder, Object id, int titleRes, CharSequence title, int subtitleRes, CharSequence subtitle, Function2 initializeSmallImage, Function2 initializeLargeImage, boolean addBackgroundPadding, int mask, Object unused) {
            addTileDefaults(builder, id, titleRes, title, subtitleRes, subtitle, initializeSmallImage, initializeLargeImage, addBackgroundPadding, mask, unused);
        }

        /** A switch tile: addSwitchTileDefaults. */
        public static void addSwitch(SelectionSheet.SheetBuilder builder, Object id, int titleRes, CharSequence title, int subtitleRes, CharSequence subtitle, Function2 initializeSmallImage, Function2 initializeLargeImage, boolean checked, int mask, Object unused) {
            addSwitchTileDefaults(builder, id, titleRes, title, subtitleRes, subtitle, initializeSmallImage, initializeLargeImage, checked, mask, unused);
        }

        /** A message: addMessageDefaults. */
        public static void addMessage$default(SelectionSheet.SheetBuilder builder, CharSequence message, boolean centered, int mask, Object unused) {
            addMessageDefaults(builder, message, centered, mask, unused);
        }

        /** A positive button: addPositiveButtonDefaults. */
        public static void addButton$default(SelectionSheet.SheetBuilder builder, int textRes, int subtitleRes, Function1 onClick, int mask, Object unused) {
            addPositiveButtonDefaults(builder, textRes, subtitleRes, onClick, mask, unused);
        }
    }
}
