/*
 * A list item that carries an app key, package name and owner and shows its icon in the form
 * IconDecorator produces. The constructor passes the label, drawable, click listener, position and
 * both flags to BaseDrawableItem and keeps its own copies of the flags, which isEnabled and
 * isTintOnly return. getDrawable takes the base class's drawable and wraps it with this item's
 * keys.
 */
package app.di;

import kotlin.Unit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

public final class TintedDrawable extends BaseDrawableItem {
    /**
     * appKey, packageName and owner are read only by getDrawable, which hands them to the
     * decorator.
     */
    public final AppKey appKey;
    public final String packageName;
    public final boolean enabled;
    public final boolean tintOnly;
    public final PackageKey owner;

    public TintedDrawable(
            Context context,
            int iconResId,
            String label,
            int drawableResId,
            Drawable drawable,
            AppKey appKey,
            String packageName,
            ItemActionListener<? super BaseDrawableItem, ? super View, ? super ActionSource, ? super Bundle, Unit> onClick,
            int position,
            boolean enabled,
            boolean tintOnly,
            ListItem.ShellCallback shellCallback,
            PackageKey owner
    ) {
        super(shellCallback, label, drawable, onClick, position, enabled, tintOnly);
        this.appKey = appKey;
        this.packageName = packageName;
        // The same flag the base class receives.
        this.enabled = enabled;
        // Also passed to the base class.
        this.tintOnly = tintOnly;
        this.owner = owner;
    }

    @Override
    public boolean isEnabled() {
        return this.enabled;
    }

    @Override
    public Drawable getDrawable(Context context) {
        Drawable drawable = super.getDrawable(context);
        // A null from the base class is returned as is, so the decorator is never given null.
        if (drawable == null) {
            return null;
        }
        // Each call wraps the base drawable again with appKey, packageName and owner, so callers get
        // the decorated form, never the raw one.
        return IconDecorator.getInstance().wrapDrawable(
                drawable,
                this.appKey,
                this.packageName,
                this.owner
        );
    }

    @Override
    public boolean isTintOnly() {
        return this.tintOnly;
    }
}
