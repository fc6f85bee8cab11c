package app.di;

import kotlin.Unit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

public final class TintedDrawable extends BaseDrawableItem {
    public final AppKey tintSpec;
    public final String tag;
    public final boolean enabled;
    public final boolean tintOnly;
    public final PackageKey tintMode;

    public TintedDrawable(
            Context context,
            int iconResId,
            String label,
            int width,
            Drawable drawable,
            AppKey tintSpec,
            String tag,
            ItemActionListener<? super BaseDrawableItem, ? super View, ? super ActionSource, ? super Bundle, Unit> onClick,
            int position,
            boolean shouldResolve,
            boolean overlay,
            ListItem.ShellCallback shellCallback,
            PackageKey tintMode
    ) {
        super(shellCallback, label, drawable, onClick, position, shouldResolve, overlay);
        this.tintSpec = tintSpec;
        this.tag = tag;
        // enabled mirrors shouldResolve, the same flag the base class receives.
        this.enabled = shouldResolve;
        // tintOnly mirrors overlay, also passed to the base class.
        this.tintOnly = overlay;
        this.tintMode = tintMode;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public Drawable getDrawable(Context context) {
        // A missing base drawable yields null rather than a decorated empty one.
        Drawable drawable = super.getDrawable(context);
        if (drawable == null) {
            return null;
        }
        // Each call wraps the base drawable again with tintSpec, tag and tintMode, so callers get
        // the decorated form, never the raw one.
        return IconDecorator.getInstance().wrapDrawable(
                drawable,
                this.tintSpec,
                this.tag,
                this.tintMode
        );
    }

    @Override
    public boolean isTintOnly() {
        return this.tintOnly;
    }
}
