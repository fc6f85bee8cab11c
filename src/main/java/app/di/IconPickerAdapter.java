/*
 * Adapter for an icon picker list made of dividers and clickable icon entries, which compare by
 * their order field. Each item reports a layout, and createViewHolder turns that layout into
 * either a divider holder or an icon holder. An icon holder shows the drawable the item already
 * holds. Unless skipAnimation is set, it starts a coroutine in the adapter's scope to load the
 * icon, and it cancels that job when it is rebound. Clicks and long clicks go through shared
 * function objects back to the bound item, which runs its handler or, for an action, shows a label
 * toast.
 */
package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import dralalio.launcher.R;
import dralalio.launcher.util.SwitchCaseException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

public final class IconPickerAdapter
        extends BaseAdapter<IconPickerAdapter.BaseItem> {

    public final IconPackManager iconPackManager;
    /**
     * Scope that owns the icon-loading jobs started by ItemViewHolder.bindItem.
     */
    public final CoroutineScope scope;
    public final Context context;

    public IconPickerAdapter(
            Context context,
            CoroutineScope scope,
            IconPackManager iconPackManager) {
        super(BaseItem.class, null, 2);
        this.scope = scope;
        this.iconPackManager = iconPackManager;
        this.context = context;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public ItemListAdapter.ViewHolder createViewHolder(
            View itemView,
            int layoutResId) {
        BaseAdapter<BaseItem>.BaseViewHolder<? extends BaseItem> viewHolder;
        // The id comes from the item's getLayoutRes. Clickable items always give the icon layout
        // and dividers give the divider layout; any other id throws SwitchCaseException.
        switch (layoutResId) {
            case R.layout.custom_icon_dialog_divider:
                viewHolder = new DividerViewHolder(itemView);
                break;

            case R.layout.custom_icon_dialog_item:
                viewHolder = new ItemViewHolder(itemView);
                break;

            default:
                throw new SwitchCaseException(layoutResId);
        }
        return viewHolder;
    }

    /**
     * Base for entries that show an icon and react to clicks. drawable and skipAnimation are
     * mutable state that ItemViewHolder.bindItem reads each time the item is bound.
     */
    public static abstract class ClickableItem extends BaseItem {

        public ClickableItem(int order) {
            super(order);
        }

        /**
         * Suspend-style entry point: returns either the drawable or the coroutine suspension
         * marker, in which case continuation is resumed later with the result.
         */
        public abstract Object loadDrawable(
                Continuation<? super Drawable> continuation);

        public abstract void onItemClick(View view);

        public abstract boolean onLongClick(View view);

        @Override
        public final int getLayoutRes() {
            return R.layout.custom_icon_dialog_item;
        }

        public Drawable drawable;
        public boolean skipAnimation;
    }


    public static abstract class BaseItem
            implements ItemListAdapter.IItem {

        public final int order;

        public BaseItem(int order) {
            this.order = order;
        }

        /**
         * Ascending by order: orders 3 and 5 give 3 - 5 = -2, so this item sorts first, and equal
         * orders give 0.
         */
        @Override
        public int compareTo(Object other) {
            BaseItem otherItem = (BaseItem) other;
            return order - otherItem.order;
        }
    }


    public static final class DividerItem extends BaseItem {

        public DividerItem(int order) {
            super(order);
        }

        @Override
        public int getLayoutRes() {
            return R.layout.custom_icon_dialog_divider;
        }

        @Override
        public boolean isSameKind(Object other) {
            return other instanceof DividerItem;
        }

        @Override
        public boolean isEqualTo(Object other) {
            // Always true, because a divider carries no content to compare.
            return true;
        }
    }

    public static final class DrawableItem extends ClickableItem {

        public final Drawable icon;
        public final Function0<Unit> clickHandler;

        public DrawableItem(
                int order,
                Drawable drawable,
                Function0<Unit> clickHandler) {
            super(order);
            this.icon = drawable;
            this.clickHandler = clickHandler;
        }

        @Override
        public Object loadDrawable(
                Continuation<? super Drawable> continuation) {
            // Returns the stored icon at once without suspending; continuation is not used.
            return icon;
        }

        @Override
        public void onItemClick(View view) {
            // A null handler turns a click into a no-op.
            if (clickHandler != null) clickHandler.invoke();
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }

        @Override
        public boolean isSameKind(Object other) {
            return other instanceof DrawableItem;
        }

        @Override
        public boolean isEqualTo(Object other) {
            return true;
        }
    }

    public static class LauncherIconItem extends ClickableItem {

        public final IconPackViewModel model;
        public final ListItem item;
        public final Function0<Unit> clickHandler;

        public LauncherIconItem(
                int order,
                IconPackViewModel model,
                ListItem item,
                Function0<Unit> clickHandler) {
            super(order);
            this.model = model;
            this.item = item;
            this.clickHandler = clickHandler;
        }

        @Override
        public Object loadDrawable(
                Continuation<? super Drawable> continuation) {
            // Runs SubmitIconsBlock on the IO dispatcher and suspends the caller until its result
            // is ready.
            return BuildersKt.withContext(Dispatchers.getIO(),
                    new SubmitIconsBlock(model,
                            item,
                            null),
                    continuation);
        }

        @Override
        public void onItemClick(View view) {
            clickHandler.invoke();
        }

        @Override
        public boolean onLongClick(View view) {
            return false;
        }

        @Override
        public boolean isSameKind(Object other) {
            return other instanceof LauncherIconItem;
        }

        @Override
        public boolean isEqualTo(Object other) {
            return true;
        }
    }

    public static class ActionItem extends ClickableItem {

        public final ActionData item;
        public final Function1<ActionData, Unit> onAction;
        public final IconPackManager iconPackManager;

        public ActionItem(
                ActionData item,
                int order,
                Function1<? super ActionData, Unit> onAction,
                IconPackManager iconPackManager) {
            super(order);
            this.item = item;
            // Narrows the wildcard type so onItemClick can pass item straight to invoke.
            this.onAction = (Function1<ActionData, Unit>) onAction;
            this.iconPackManager = iconPackManager;
        }

        @Override
        public Object loadDrawable(
                Continuation<? super Drawable> continuation) {
            // Loads the action's drawable on the IO dispatcher through iconPackManager.
            return BuildersKt.withContext(Dispatchers.getIO(),
                    new LoadDrawableBlock(item,
                            iconPackManager,
                            null),
                    continuation);
        }

        @Override
        public void onItemClick(View view) {
            onAction.invoke(item);
        }

        @Override
        public boolean onLongClick(View view) {
            // Resolves the label from labelKey, passing false, and shows it in a short toast.
            // Returning true marks the long click as consumed, while the other item types return
            // false.
            CharSequence label =
                    TextResolver.Companion.resolveText(item.labelKey,
                            false);
            Toast.makeText(view.getContext(),
                    label,
                    Toast.LENGTH_SHORT).show();
            return true;
        }

        @Override
        public boolean isSameKind(Object other) {
            // Another item is the same kind only if it is an ActionItem whose ActionData
            // EqualityUtils.areEqual reports equal, so different actions count as different
            // entries.
            return (other instanceof ActionItem) && EqualityUtils.areEqual(((ActionItem) other).item,
                    item);
        }

        @Override
        public boolean isEqualTo(Object other) {
            return true;
        }
    }

    /**
     * Holder for clickable items; loadJob tracks the coroutine loading the icon of the item bound
     * last.
     */
    public final class ItemViewHolder extends BaseViewHolder<ClickableItem> {

        public Job loadJob;
        public final ImageView iconView;

        public ItemViewHolder(View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.icon_image_view);
            iconPackManager.applyIconSize(iconView, 2);

            // The shared singletons receive the view and an item, cast the item to ClickableItem
            // and pass the event to it.
            IconPickerAdapter.this.bindClick(this,
                    itemView,
                    ClickFunction.INSTANCE);

            IconPickerAdapter.this.bindLongClick(this,
                    itemView,
                    LongClickFunction.INSTANCE);
        }

        @Override
        public void bindItem(ItemListAdapter.IItem item) {
            ClickableItem clickableItem = (ClickableItem) item;

            // Stop the icon load started for the previously bound item.
            Job job = this.loadJob;
            // A load started for an earlier item could still be running after this holder is
            // reused, so it is stopped before the new item is shown.
            if (job != null) {
                job.cancel(null);
            }

            // Shows the drawable the item already holds, which is null unless something has set
            // it.
            iconView.setImageDrawable(clickableItem.drawable);

            if (!clickableItem.skipAnimation) {
                // Load the icon asynchronously in the adapter's scope.
                loadJob = BuildersKt.launch(scope,
                        EmptyCoroutineContext.INSTANCE,
                        CoroutineStart.DEFAULT,
                        new LoadIconBlock(clickableItem,
                                this,
                                null));
            } else {
                // With skipAnimation set, no load is started: the view begins fully transparent
                // and fades in over 200 ms.
                iconView.setAlpha(0.0F);
                ActivityOptionsHelper.animator.fadeIn(iconView,
                        200L);
            }
        }
    }

    public final class DividerViewHolder extends BaseViewHolder<BaseItem> {

        public DividerViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bindItem(ItemListAdapter.IItem item) {
            // A divider has nothing to bind.
        }
    }
}
