/*
 * Shows the launcher's app rows in a RecyclerView and hands taps on them to one listener. setApps
 * copies the given items into the view's own list. The inner adapter builds each row in code and
 * binds it from that list, reading the label switch and the notification count at bind time.
 * setLabelsHidden and setApps both rebind every row, while setColumns only changes the grid's span
 * count.
 */
package app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.os.Process;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.koin.java.KoinJavaComponent;

import java.util.ArrayList;
import java.util.List;

import app.di.IconPackManager;
import app.di.PackageKey;
import dralalio.launcher.R;
import dralalio.launcher.notification.NotificationListener;

/**
 * The home list of apps: one row per app, its icon, label and notification count (hidden at 0); a
 * tap on a row, or on its count, and a long press on a row are handed on.
 */
public final class AppDrawerView extends RecyclerView {
    /**
     * row is the tapped row view; for onBadgeClick, badge is the count view, not the row.
     */
    public interface OnAppClickListener {
        void onAppClick(LauncherModel.AppItem item, View row);

        void onAppLongClick(LauncherModel.AppItem item, View row);

        void onBadgeClick(LauncherModel.AppItem item, View badge);
    }

    /**
     * The adapter reads this list directly. getApps returns it as it is, so a change made through
     * it skips the adapter's notify.
     */
    private final List<LauncherModel.AppItem> apps = new ArrayList<>();
    private OnAppClickListener clickListener;
    private boolean labelsHidden;

    public AppDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A grid of one span lays out like a plain list. setColumns relies on this manager being a
        // GridLayoutManager when it casts it.
        setLayoutManager(new GridLayoutManager(context, 1));
        setAdapter(new AppAdapter());
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        this.clickListener = listener;
    }

    @SuppressWarnings("NotifyDataSetChanged")
    public void setApps(List<LauncherModel.AppItem> items) {
        // A null list leaves the view empty. Because the items are copied, later changes to the
        // caller's list do not reach the rows.
        apps.clear();
        if (items != null) {
            apps.addAll(items);
        }
        getAdapter().notifyDataSetChanged();
    }

    /** The rows show only their icons while the labels are hidden (the look settings' switch). */
    @SuppressWarnings("NotifyDataSetChanged")
    public void setLabelsHidden(boolean hidden) {
        // Setting the same value again skips a full rebind.
        if (hidden != labelsHidden) {
            labelsHidden = hidden;
            getAdapter().notifyDataSetChanged();
        }
    }

    /** The list's columns: two on a large screen while the features' switch asks for them. */
    public void setColumns(int columns) {
        ((GridLayoutManager) getLayoutManager()).setSpanCount(columns);
    }

    public List<LauncherModel.AppItem> getApps() {
        return apps;
    }

    /**
     * Keeps the two text views made in onCreateViewHolder, so binding needs no view lookups.
     */
    private static final class AppRow extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView badge;

        AppRow(LinearLayout row, TextView label, TextView badge) {
            super(row);
            this.label = label;
            this.badge = badge;
        }
    }

    private final class AppAdapter extends RecyclerView.Adapter<AppRow> {
        @NonNull
        @Override
        public AppRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            row.setGravity(android.view.Gravity.CENTER_VERTICAL);
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            TextView label = new TextView(parent.getContext());
            // One dimension serves as the label's padding on all sides, the gap between icon and
            // text, and the badge's side padding.
            int padding = getResources().getDimensionPixelSize(R.dimen.home_row_padding);
            label.setPadding(padding, padding, padding, padding);
            label.setCompoundDrawablePadding(padding);
            label.setTextAppearance(android.R.style.TextAppearance_Medium);
            // Width 0 with weight 1 gives the label whatever the wrap-content badge leaves free.
            row.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            TextView badge = new TextView(parent.getContext());
            badge.setId(R.id.app_badge);
            badge.setTextAppearance(android.R.style.TextAppearance_Small);
            badge.setPadding(padding, 0, padding, 0);
            row.addView(badge);
            return new AppRow(row, label, badge);
        }

        @Override
        public void onBindViewHolder(@NonNull AppRow holder, int position) {
            LauncherModel.AppItem item = apps.get(position);
            // With labels hidden, the text is null and only the compound icon remains.
            holder.label.setText(labelsHidden ? null : item.label);
            Drawable icon = item.icon;
            if (icon != null) {
                // The size the icon-size setting gives (IconPackManager follows it).
                int size = KoinJavaComponent.<IconPackManager>get(IconPackManager.class).getAppIconSize();
                // setCompoundDrawablesRelative draws a drawable at its current bounds, so they are
                // set here to the configured square size.
                icon.setBounds(0, 0, size, size);
            }
            holder.label.setCompoundDrawablesRelative(icon, null, null, null);
            // The count of the app's notifications the listener holds, while the system has it bound.
            NotificationListener listener = NotificationListener.Companion.getInstance();
            // With no listener instance, the count is 0 and the badge is hidden. The key pairs the
            // package with this process's user handle.
            int count = listener == null ? 0 : listener.getBadgeCount(new PackageKey(item.component.getPackageName(), Process.myUserHandle()));
            holder.badge.setText(String.valueOf(count));
            // GONE rather than INVISIBLE, so a row without notifications gives the label the full
            // width.
            holder.badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            // Each lambda captures the item bound now and checks the listener only when tapped, so
            // a listener set after binding still receives the tap.
            holder.itemView.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onAppClick(item, v);
                }
            });
            holder.itemView.setOnLongClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onAppLongClick(item, v);
                }
                // The long press counts as handled only when a listener received it.
                return clickListener != null;
            });
            // The badge is made clickable here, so a tap on it goes to onBadgeClick instead of the
            // row's onAppClick.
            holder.badge.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onBadgeClick(item, v);
                }
            });
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
