package app.di;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedList;
import androidx.recyclerview.widget.SortedListAdapterCallback;

import java.util.Collection;
import java.util.Comparator;

import kotlin.jvm.functions.Function2;

/**
 * A RecyclerView adapter over a sorted list of items (adapterItems): items keep their order
 * (compareTo, or the comparator given), a row is inflated from its item's layout in the adapter's
 * context and made a holder by createViewHolder, and a change of the list is shown row by row.
 */
public abstract class BaseAdapter<T extends ItemListAdapter.IItem> extends RecyclerView.Adapter<ItemListAdapter.ViewHolder> {

    public final Items adapterItems;

    /** Bit 2 of defaults leaves the comparator out: the items' own order. */
    public BaseAdapter(Class<T> itemClass, Comparator<? super T> comparator, int defaults) {
        Comparator<? super T> order = (defaults & 2) != 0 || comparator == null ? (a, b) -> a.compareTo(b) : comparator;
        this.adapterItems = new Items(new SortedList<>(itemClass, new SortedListAdapterCallback<T>(this) {
            @Override
            public int compare(T first, T second) {
                return order.compare(first, second);
            }

            @Override
            public boolean areContentsTheSame(T oldItem, T newItem) {
                return oldItem.isEqualTo(newItem);
            }

            @Override
            public boolean areItemsTheSame(T first, T second) {
                return first.isSameKind(second);
            }
        }));
    }

    /** The context the rows are inflated in. */
    public abstract Context getContext();

    /** The holder of a row inflated from the layout layoutResId (an item's getLayoutRes). */
    public abstract ItemListAdapter.ViewHolder createViewHolder(View itemView, int layoutResId);

    @NonNull
    @Override
    public ItemListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View row = LayoutInflater.from(getContext()).inflate(viewType, parent, false);
        return createViewHolder(row, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ItemListAdapter.ViewHolder holder, int position) {
        BaseViewHolder<T> row = (BaseViewHolder<T>) holder;
        row.item = adapterItems.list.get(position);
        row.bindItem(row.item);
    }

    @Override
    public int getItemViewType(int position) {
        return adapterItems.list.get(position).getLayoutRes();
    }

    @Override
    public int getItemCount() {
        return adapterItems.list.size();
    }

    /** Clicks on view go to onClick with the view and the item the holder shows when it is clicked. */
    public final void bindClick(BaseViewHolder<? extends T> holder, View view, Function2<? super View, Object, ?> onClick) {
        view.setOnClickListener(clicked -> onClick.invoke(clicked, holder.item));
    }

    /** Long clicks on view go to onLongClick, which answers whether it took the click. */
    public final void bindLongClick(BaseViewHolder<? extends T> holder, View view, Function2<? super View, Object, ?> onLongClick) {
        view.setOnLongClickListener(clicked -> Boolean.TRUE.equals(onLongClick.invoke(clicked, holder.item)));
    }

    /** A row: it shows the item it was last bound to. */
    public abstract class BaseViewHolder<I extends ItemListAdapter.IItem> extends ItemListAdapter.ViewHolder {
        public T item;

        public BaseViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void bindItem(ItemListAdapter.IItem item);
    }

    /** The adapter's items, in order; offset is the number added, so the next order to give. */
    public final class Items {
        final SortedList<T> list;
        public int offset;

        Items(SortedList<T> list) {
            this.list = list;
        }

        public void add(T item) {
            list.add(item);
            offset++;
        }

        @SuppressWarnings("unchecked")
        public void addAll(Collection<? extends T> items) {
            list.addAll((Collection<T>) items);
            offset += items.size();
        }
    }
}
