package app;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import dralalio.launcher.R;

/** The home list of apps: one row per app, its icon and label; a tap on a row is handed on. */
public final class AppDrawerView extends RecyclerView {
    public interface OnAppClickListener {
        void onAppClick(LauncherModel.AppItem item);
    }

    private final List<LauncherModel.AppItem> apps = new ArrayList<>();
    private OnAppClickListener clickListener;

    public AppDrawerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new AppAdapter());
    }

    public void setOnAppClickListener(OnAppClickListener listener) {
        this.clickListener = listener;
    }

    @SuppressWarnings("NotifyDataSetChanged")
    public void setApps(List<LauncherModel.AppItem> items) {
        apps.clear();
        if (items != null) {
            apps.addAll(items);
        }
        getAdapter().notifyDataSetChanged();
    }

    public List<LauncherModel.AppItem> getApps() {
        return apps;
    }

    private static final class AppRow extends RecyclerView.ViewHolder {
        final TextView label;

        AppRow(TextView label) {
            super(label);
            this.label = label;
        }
    }

    private final class AppAdapter extends RecyclerView.Adapter<AppRow> {
        @NonNull
        @Override
        public AppRow onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            int padding = getResources().getDimensionPixelSize(R.dimen.home_row_padding);
            row.setPadding(padding, padding, padding, padding);
            row.setCompoundDrawablePadding(padding);
            row.setTextAppearance(android.R.style.TextAppearance_Medium);
            return new AppRow(row);
        }

        @Override
        public void onBindViewHolder(@NonNull AppRow holder, int position) {
            LauncherModel.AppItem item = apps.get(position);
            holder.label.setText(item.label);
            Drawable icon = item.icon;
            if (icon != null) {
                int size = getResources().getDimensionPixelSize(R.dimen.medium_icon_size);
                icon.setBounds(0, 0, size, size);
            }
            holder.label.setCompoundDrawablesRelative(icon, null, null, null);
            holder.label.setOnClickListener(v -> {
                if (clickListener != null) {
                    clickListener.onAppClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return apps.size();
        }
    }
}
