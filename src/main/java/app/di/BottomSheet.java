package app.di;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;

import dralalio.launcher.R;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Base of the purchase flow's sheets: inflates the sheet's layout into the host's container and
 * holds the views the sheets share (the status animation, the message and the retry button, the
 * main button and the notice), the host's plan state and the resources.
 */
public abstract class BottomSheet implements CountdownHost {
    public final SheetHost host;
    public final SheetParams params;
    public final Context context;
    public final View rootView;
    public final TextView retryButton;
    public final TextView textView;
    public final TextView noticeView;
    public final Resources strings;
    public final PurchasePlanState planState;
    /** The animation view is looked up on first use. */
    public final Lazy<LottieAnimationView> animation;

    public BottomSheet(SheetHost host, SheetParams params, int layoutRes) {
        this.host = host;
        this.params = params;
        ViewGroup container = host.getContainer();
        this.context = container.getContext();
        this.rootView = LayoutInflater.from(this.context).inflate(layoutRes, container, false);
        container.addView(this.rootView);
        this.retryButton = (TextView) this.rootView.findViewById(R.id.button_retry);
        this.textView = (TextView) this.rootView.findViewById(R.id.button_primary);
        this.noticeView = (TextView) this.rootView.findViewById(R.id.notice_text_view);
        this.strings = this.context.getResources();
        this.planState = host.getPlanState();
        this.animation = LazyKt.lazy(new AnimationViewLookup(this.rootView));
    }

    @Override
    public Context getContext() {
        return this.context;
    }

    public TextView messageView() {
        return (TextView) this.rootView.findViewById(R.id.status_message);
    }

    /** Shows the sheet's error state. */
    public abstract void showError();

    /** Fills the sheet's views from the plan state; the status sheet has nothing to fill. */
    public void bind() {
    }

    /** The sheet's main button. */
    public TextView getMainTextView() {
        return this.textView;
    }

    public static final class AnimationViewLookup implements Function0<LottieAnimationView> {
        public final View rootView;

        public AnimationViewLookup(View rootView) {
            this.rootView = rootView;
        }

        @Override
        public LottieAnimationView invoke() {
            return (LottieAnimationView) this.rootView.findViewById(R.id.status_animation);
        }
    }
}
