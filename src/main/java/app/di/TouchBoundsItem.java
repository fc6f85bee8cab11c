/*
 * Toggleable list row that shows an optional title, an optional drag handle and a checkbox
 * mirroring its checked flag. Its view type is 11 when the setting is required and 10 otherwise. A
 * click on the touch-bounds button plays a spring on the row's vertical translation and shows a
 * drag hint. Any other click reports the inverted state to the listener without changing checked
 * here.
 */
package app.di;

import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.content.Context;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Toast;

import dralalio.launcher.R;

public final class TouchBoundsItem extends ConfigViewItem implements ToggleableItem {
    public static final TouchBoundsItem.Companion Companion = new TouchBoundsItem.Companion(null);
    public final Context context;
    public boolean checked;
    /**
     * Spring with final position 0, damping ratio 0.5 so it overshoots and bounces, and stiffness
     * 150. The same force is reused by every click animation.
     */
    public final SpringForce touchBounds;
    public final String title;
    public final ToggleListener listener;
    public final ToggleSetting setting;
    public final boolean showHandle;

    public TouchBoundsItem(Context context, ListItem config, String title, long id, ItemType type, ToggleListener listener, ToggleSetting setting, boolean checked, boolean showHandle) {
        // Required settings get type 11, which toggle keeps checked, and optional settings get
        // type 10.
        super(setting.required ? 11 : 10, config, id, type);
        this.context = context;
        this.title = title;
        this.listener = listener;
        this.setting = setting;
        this.checked = checked;
        this.showHandle = showHandle;

        SpringForce touchBounds = new SpringForce(0f);
        touchBounds.setDampingRatio(0.5f);
        touchBounds.setStiffness(150.0f);
        this.touchBounds = touchBounds;
    }

    @Override
    public void toggle() {
        // Items of type 11 stay checked.
        this.checked = !this.checked || typeId == 11;
    }

    @Override
    public void bind(ViewHolder holder) {
        // Binding needs a ToggleViewHolder, and the check runs before super.bind touches the
        // holder.
        if (!(holder instanceof ToggleViewHolder)) {
            throw new IllegalArgumentException("Failed requirement.");
        }
        super.bind(holder);
        ToggleViewHolder toggleHolder = (ToggleViewHolder) holder;
        // A null or empty title hides the title view and skips setText.
        boolean showTitle = this.title != null && this.title.length() != 0;
        toggleHolder.titleView.setVisibility(showTitle ? View.VISIBLE : View.GONE);
        if (showTitle) {
            toggleHolder.titleView.setText(this.title);
        }
        // Some layouts have no handle view, so a null handle is skipped.
        if (toggleHolder.handleView != null) {
            toggleHolder.handleView.setVisibility(this.showHandle ? View.VISIBLE : View.GONE);
        }
        toggleHolder.checkBox.setChecked(this.checked);
    }

    @Override
    public boolean areContentsTheSame(ViewItem other) {
        boolean same = false;
        if (super.areContentsTheSame(other)) {
            TouchBoundsItem touchBoundsItem = other instanceof TouchBoundsItem ? (TouchBoundsItem) other : null;
            if (touchBoundsItem != null) {
                if (touchBoundsItem.checked == this.checked && touchBoundsItem.showHandle == this.showHandle) {
                    same = true;
                }
            }
        }
        return same;
    }

    @Override
    public void onClick(LauncherItemHost host, ViewHolder holder, View view) {
        if (view.getId() == R.id.button_touch_bounds) {
            // Spring the item back into place to hint that it can be dragged.
            SpringAnimation spring = new SpringAnimation(holder.itemView, DynamicAnimation.TRANSLATION_Y);
            spring.setSpring(this.touchBounds);
            // Starts at ten times the device's scaled minimum fling velocity so the bounce is
            // visible.
            spring.setStartVelocity((float) ViewConfiguration.get(this.context).getScaledMinimumFlingVelocity() * 10f);
            spring.animateToFinalPosition(0f);
            Toast.makeText(this.context, R.string.tutorial_drag_handle, Toast.LENGTH_SHORT).show();
            return;
        }
        // Reports the flipped value with the config and setting. This item's own checked field is
        // left unchanged.
        this.listener.onToggle(config, !this.checked, this.setting);
    }

    @Override
    public ToggleSetting getSetting() {
        return setting;
    }

    @Override
    public void updateCheckedState(ToggleViewHolder holder) {
        holder.checkBox.setChecked(this.checked);
    }

    public static final class Companion {
        /**
         * The companion holds no state, and its constructor ignores the marker argument.
         */
        public Companion(DefaultConstructorMarker constructor) {
        }
    }
}
