package app.di;

import android.content.Context;
import android.view.View;

import kotlin.jvm.functions.Function2;

/**
 * The adapter of a sheet's rows: a sorted list adapter (BaseAdapter) whose rows are inflated in the
 * sheet's context (getHostContext) and bound through their holder's bind.
 */
public abstract class SheetAdapter<T extends SheetTypes.SheetResult> extends BaseAdapter<T> {

    public SheetAdapter(Class<T> itemClass, java.util.Comparator<? super T> comparator, int defaults) {
        super(itemClass, comparator, defaults);
    }

    public abstract Context getHostContext();

    public abstract SheetTypes.ViewHolder onCreateViewHolder(View view, int viewType);

    @Override
    public final Context getContext() {
        return getHostContext();
    }

    @Override
    public final ItemListAdapter.ViewHolder createViewHolder(View itemView, int layoutResId) {
        return (ItemListAdapter.ViewHolder) onCreateViewHolder(itemView, layoutResId);
    }

    /** A click on a header's view goes to onClick with the view and the header shown. */
    public final void setHeaderClick(ViewHolder<? extends T> holder, View view, Function2<? super View, Object, ?> onClick) {
        bindClick(holder, view, onClick);
    }

    /** A sheet row's holder: bind shows the row's item. */
    public abstract class ViewHolder<I extends SheetTypes.SheetResult> extends BaseViewHolder<I> implements SheetTypes.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bind(SheetTypes.SheetResult item);

        @Override
        public final void bindItem(ItemListAdapter.IItem item) {
            bind((SheetTypes.SheetResult) item);
        }
    }
}
