package dralalio.launcher.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.motion.widget.MotionLayout;

/**
 * A MotionLayout (the settings header) that moves with a RubberBandLayout's stretch, so the header
 * and the list below it are pulled together.
 */
public class MotionLayoutRubberBandChild extends MotionLayout implements RubberBandLayout.OffsetListener {
    private RubberBandLayout rubberBandLayout;

    public MotionLayoutRubberBandChild(Context context) {
        super(context);
    }

    public MotionLayoutRubberBandChild(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRubberBandLayout(RubberBandLayout layout) {
        if (layout == rubberBandLayout) {
            return;
        }
        rubberBandLayout = layout;
        if (layout != null) {
            layout.addOffsetListener(this);
        }
    }

    @Override
    public void onOffsetChanged(float offset) {
        // Only stretches pulled downward move the header; pulls past the bottom leave it in place.
        if (rubberBandLayout != null) {
            setTranslationY(Math.max(offset, 0f));
        }
    }
}
