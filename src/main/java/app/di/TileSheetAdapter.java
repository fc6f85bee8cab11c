/*
 * Drives a sheet dialog with two kinds of rows: header rows that show a title, an icon and an
 * optional click action, and a row that hosts a horizontal, rubber-band scrolling list of tiles.
 * The constructor builds a themed context whose night mode follows the theme settings, and the row
 * holders and the nested icon picker adapter draw with it. onCreateViewHolder picks a holder from
 * the layout resource that each item type reports through getLayoutRes. submitTiles fills the
 * nested adapter with one action item per tile, or with a single placeholder icon when there are
 * no tiles.
 */
package app.di;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import dralalio.launcher.ui.RubberBandLayout;
import dralalio.launcher.util.SwitchCaseException;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.CoroutineScope;

public final class TileSheetAdapter extends SheetAdapter {
    public final Context baseContext;
    public final CoroutineScope scope;
    public final IconAssistant assistant;
    public final ThemeSettings themeProvider;
    public final IconPackViewModel iconPackViewModel;
    public final RetryPolicy retryPolicy;
    public final DialogManager dialogs;
    /**
     * Holds the same context as baseContext and is what getHostContext returns.
     */
    public final Context resourceContext;
    public final TileState tileState;
    public final IconPackManager iconPackManager;
    public final Context themedContext;
    public final IconPickerAdapter tileAdapter;

    public TileSheetAdapter(Context resourceContext, CoroutineScope scope,
                            IconAssistant assistant, ThemeSettings themeProvider,
                            IconPackViewModel iconPackViewModel, RetryPolicy retryPolicy,
                            DialogManager dialogs, TileState tileState,
                            IconPackManager iconPackManager, ThemeHolder theme) {
        super(TileItem.class, null, 2);
        this.baseContext = resourceContext;
        this.scope = scope;
        this.assistant = assistant;
        this.themeProvider = themeProvider;
        this.iconPackViewModel = iconPackViewModel;
        this.retryPolicy = retryPolicy;
        this.dialogs = dialogs;
        this.tileState = tileState;
        this.iconPackManager = iconPackManager;

        // Create themed context for sheet dialog
        ContextThemeWrapper tempContext = new ContextThemeWrapper(resourceContext, themeProvider.getThemeResId());
        // Starts from a copy of the current resource configuration so that only the night bits of
        // uiMode change and every other setting is kept.
        Configuration newConfig = new Configuration();
        int uiMode = themeProvider.isDarkTheme() ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO;
        newConfig.setTo(resourceContext.getResources().getConfiguration());
        // Clears the night bits with the mask and sets them from the theme, so a dark theme gives
        // UI_MODE_NIGHT_YES whatever the device setting is, while the other uiMode bits stay as
        // they were.
        newConfig.uiMode = (uiMode | (newConfig.uiMode & ~Configuration.UI_MODE_NIGHT_MASK));
        tempContext.applyOverrideConfiguration(newConfig);
        this.themedContext = tempContext;
        // The nested adapter gets the themed context, so the tiles draw in the sheet's theme
        // rather than the plain resource theme.
        this.tileAdapter = new IconPickerAdapter(tempContext, scope, theme.theme);
        this.resourceContext = resourceContext;
    }

    public static abstract class TileItem implements SheetTypes.SheetResult {
        public final int order;

        public TileItem(int order) {
            this.order = order;
        }

        @Override
        public int compareTo(Object other) {
            // Sorts items in ascending order; for example, orders 1 and 3 give -2, so the first
            // item comes first.
            return this.order - ((TileItem) other).order;
        }
    }

    @Override
    public Context getHostContext() {
        return resourceContext;
    }

    @Override
    public SheetTypes.ViewHolder onCreateViewHolder(View view, int viewType) {
        SheetAdapter.ViewHolder holder;
        // The header layout maps to HeaderViewHolder and the horizontal list layout maps to
        // HorizontalListViewHolder; any other view type throws SwitchCaseException.
        if (viewType != R.layout.dialog_sheet_tile_no_selection_indicator) {
            if (viewType != R.layout.dialog_tile_recycler_view_horizontal) {
                throw new SwitchCaseException(viewType);
            }
            holder = new HorizontalListViewHolder(view);
        } else {
            holder = new HeaderViewHolder(view);
        }
        return holder;
    }

    public final class HorizontalListViewHolder extends SheetAdapter<TileItem>.ViewHolder<RecyclerItem> {
        public HorizontalListViewHolder(View itemView) {
            super(itemView);
            RubberBandLayout rubberBandLayout = (RubberBandLayout) itemView.findViewById(R.id.rubber_band_layout);
            RecyclerView recyclerView = (RecyclerView) rubberBandLayout.findViewById(R.id.recycler_view);
            View hint = itemView.findViewById(R.id.scroll_hint);
            ImageView img = (AppCompatImageView) hint.findViewById(R.id.scroll_hint_icon);

            // The backgrounds and the hint tint come from the themed context, so they follow the
            // sheet's night mode rather than the device's.
            rubberBandLayout.setBackground(AppCompatResources.getDrawable(themedContext, R.drawable.box_rounded_primary_gradient));
            hint.setBackground(AppCompatResources.getDrawable(themedContext, R.drawable.box_scroll_hint_recycler_view_horizontal_primary));
            img.setImageTintList(ColorStateList.valueOf(CoroutineUtils.resolveThemeColor(themedContext, R.attr.onWallpaperColor, null, false, 6)));

            // The helper gets the shared tileAdapter that submitTiles fills, together with the
            // rubber-band layout and the scroll hint; no reference to it is kept here.
            new TileRecyclerHelper(
                    recyclerView,
                    tileAdapter,
                    scope,
                    rubberBandLayout,
                    hint
            );
        }

        @Override
        public void bind(SheetTypes.SheetResult item) {
            // Binding uses nothing from the item, because the list's content comes from
            // tileAdapter and not from the row item.
            RecyclerItem recyclerItem = (RecyclerItem) item;
        }
    }

    public final class HeaderViewHolder extends SheetAdapter<TileItem>.ViewHolder<HeaderItem> {
        public final TextView headerText;
        public final ImageView iconView;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.header_text_view);
            iconView = (ImageView) itemView.findViewById(R.id.icon_image_view);
            // The click callback always receives the holder's item view
            TileSheetAdapter.this.setHeaderClick(this, itemView, (view, header) -> {
                Function1<View, Unit> onClick = ((HeaderItem) header).onClick;
                // Headers built without an onClick ignore clicks.
                if (onClick != null) {
                    onClick.invoke(itemView);
                }
                return Unit.INSTANCE;
            });
        }

        @Override
        public void bind(SheetTypes.SheetResult item) {
            HeaderItem header = (HeaderItem) item;
            headerText.setText(header.title);
            // Set on every bind, so a reused view always shows the icon.
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageDrawable(header.icon);
        }
    }

    public static final class HeaderItem extends TileItem {
        public final CharSequence title;
        public final Drawable icon;
        public final Function1<View, Unit> onClick;

        public HeaderItem(CharSequence title, Drawable icon, Function1<? super View, Unit> onClick, int order) {
            super(order);
            this.title = title;
            this.icon = icon;
            this.onClick = (Function1<View, Unit>) onClick;
        }

        @Override
        public int getLayoutRes() {
            return R.layout.dialog_sheet_tile_no_selection_indicator;
        }

        @Override
        public boolean isSameItem(Object other) {
            // Headers count as the same item when their titles are equal, whatever their icon or
            // click action is.
            HeaderItem otherItem = other instanceof HeaderItem ? (HeaderItem) other : null;
            return otherItem != null && EqualityUtils.areEqual(otherItem.title, this.title);
        }

        @Override
        public boolean areContentsSame(Object other) {
            // Returns true for any argument, so a header with the same title is never reported as
            // changed in content.
            return true;
        }
    }

    public static final class RecyclerItem extends TileItem {
        public RecyclerItem() {
            // Every RecyclerItem has order 0.
            super(0);
        }

        public int getLayoutRes() {
            return R.layout.dialog_tile_recycler_view_horizontal;
        }

        public boolean isSameItem(Object other) {
            // Any two RecyclerItems match, so the list row has a single identity.
            return other instanceof RecyclerItem;
        }

        public boolean areContentsSame(Object other) {
            return true;
        }
    }

    public final Drawable createTileIcon(int drawableRes) {
        // The drawable loads from the base context, but the onWallpaperColor tint resolves against
        // the themed context.
        Drawable drawable = AppCompatResources.getDrawable(baseContext, drawableRes);
        ColorUtils.setDrawableTint(drawable, CoroutineUtils.resolveThemeColor(themedContext, R.attr.onWallpaperColor, null, false, 6));
        // Wraps the tinted icon with a scale factor of two thirds.
        return new ScaledDrawable(drawable, 0.6666667f);
    }

    public final void submitTiles(ListScreenController controller, Collection<? extends TileData> tiles,
                                  Function1<? super ActionData, Unit> onTileClick) {
        // Positions of the new items continue from the adapter's current offset.
        int offset = tileAdapter.adapterItems.offset;

        if (!tiles.isEmpty()) {
            // For a Collection, collectionSizeOrDefault returns its size, so the list is sized to
            // the tile count.
            ArrayList<IconPickerAdapter.BaseItem> tileItems = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tiles, 10));
            int index = 0;

            for (Object tile : tiles) {
                // The index goes negative only if the int overflows; throwIndexOverflow throws
                // first, so the throw null that follows is never reached.
                if (index < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                TileData tileData = (TileData) tile;
                // Each tile gets position offset + index; with offset 4 and three tiles the
                // positions are 4, 5 and 6.
                tileItems.add(new IconPickerAdapter.ActionItem(tileData, offset + index, onTileClick, iconPackManager));
                index += 1;
            }

            // All action items are appended in one addAll call instead of one add per tile.
            tileAdapter.adapterItems.addAll(tileItems);
        } else {
            IconPickerAdapter.DrawableItem placeholderItem;
            // When there are no tiles and tileState is enabled, a block icon with no action is
            // shown; otherwise a pen-tool icon is shown whose action opens the assistant screen
            // for the controller.
            if (tileState.enabled) {
                placeholderItem = new IconPickerAdapter.DrawableItem(
                        offset,
                        createTileIcon(R.drawable.ic_block_white_24dp),
                        null
                );
            } else {
                placeholderItem = new IconPickerAdapter.DrawableItem(
                        offset,
                        createTileIcon(R.drawable.ic_pen_tool),
                        new Function0() {
                            @Override
                            public Object invoke() {
                                assistant.showAssistantScreen(controller);
                                return Unit.INSTANCE;
                            }
                        }
                );
            }

            // In either case exactly one placeholder is added, at the current offset.
            tileAdapter.adapterItems.add(placeholderItem);
        }
    }
}
