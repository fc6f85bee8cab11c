/*
 * Builds one settings screen inside a host's container. It inflates the layout, binds a
 * PreferencesAdapter rooted at the node's PreferenceScreen to the recycler view, and fills in the
 * header title, logo visibility and rubber-band layout. It registers itself as the adapter's
 * before-screen-change listener, so opening a subscreen becomes a new PreferenceNode sent through
 * the host's dispatcher. PreferenceNode objects chain through their parent fields into a path of
 * screens. animateOut removes that listener and shrinks and fades the content.
 */
package app.di;

import android.animation.AnimatorInflater;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import dralalio.launcher.R;
import dralalio.launcher.ui.MotionLayoutRubberBandChild;
import dralalio.launcher.ui.RubberBandLayout;

import de.Maxr1998.modernpreferences.PreferenceScreen;
import de.Maxr1998.modernpreferences.PreferencesAdapter;
import de.Maxr1998.modernpreferences.helpers.UtilsKt;

import java.util.Iterator;
import java.util.WeakHashMap;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlinx.coroutines.CoroutineScope;

public class PreferencesScreenController implements PreferencesAdapter.BeforeScreenChangeListener {
    public static final Companion Companion = new Companion(null);
    /**
     * The settings component paired with its screen; the screen is the adapter's root, and the
     * component's children are searched on navigation.
     */
    public final PreferenceNode node;
    public final Context context;
    public final CoroutineScope scope;
    public final PreferenceHost.Dispatcher dispatcher;
    public final ViewGroup container;
    public final ViewGroup contentView;
    public final RecyclerView recyclerView;
    public final PreferencesAdapter adapter;

    /**
     * defaultsMask overrides arguments: bit 4 swaps in the default layout and bit 8 hides the
     * logo. For example, mask 12 ignores both the given layoutId and showNiagaraLogo.
     */
    public PreferencesScreenController(PreferenceHost host, PreferenceNode node, int layoutId, boolean showNiagaraLogo, int defaultsMask) {
        if ((defaultsMask & 4) != 0) {
            layoutId = R.layout.settings_screen_default;
        }
        if ((defaultsMask & 8) != 0) {
            showNiagaraLogo = false;
        }

        this.node = node;
        this.context = host.getContext();
        // Each controller creates its own main-thread coroutine scope.
        this.scope = kotlinx.coroutines.CoroutineScopeKt.MainScope();
        this.dispatcher = host.getDispatcher();
        this.container = host.getContainer();
        // Inflated without attaching so the next line adds it to the container exactly once.
        View inflatedView = host.getContext().getLayoutInflater().inflate(layoutId, this.container, false);
        this.container.addView(inflatedView);
        this.contentView = (ViewGroup) inflatedView;
        PreferencesAdapter preferencesAdapter = new PreferencesAdapter(null);
        preferencesAdapter.setRootScreen(node.item);
        preferencesAdapter.setStateListAnimator(AnimatorInflater.loadStateListAnimator(this.context, R.animator.selection_scale_down));
        // Routes subscreen taps to beforeScreenChange instead of letting the adapter navigate on
        // its own.
        preferencesAdapter.setBeforeScreenChangeListener(this);
        this.adapter = preferencesAdapter;
        RecyclerView androidRecyclerView = this.contentView.findViewById(R.id.recycler_view);
        androidRecyclerView.setLayoutManager(new LinearLayoutManager(androidRecyclerView.getContext()));
        androidRecyclerView.setAdapter(this.adapter);

        WeakHashMap<View, Object> viewStates = new WeakHashMap<>();
        boolean laidOut = false;
        // Toolbar sizes are only valid once the list is laid out with no pending layout request;
        // otherwise the same setup is deferred to RecyclerLayoutListener.
        if (androidRecyclerView.isLaidOut()) {
            boolean layoutRequested = androidRecyclerView.isLayoutRequested();
            if (!layoutRequested) laidOut = true;
        }

        if (laidOut) {
            View view = this.contentView.findViewById(R.id.toolbar_background);
            if (view != null) {
                int height = view.getHeight();
                // With a toolbar 120 px tall, content is clipped above y = 60 and top padding
                // grows by 120. The first item then starts below the toolbar, while scrolled items
                // vanish halfway under it.
                androidRecyclerView.setClipBounds(new Rect(0, height / 2, androidRecyclerView.getWidth(), Integer.MAX_VALUE));
                androidRecyclerView.setPadding(androidRecyclerView.getPaddingLeft(), height + androidRecyclerView.getPaddingTop(), androidRecyclerView.getPaddingRight(), androidRecyclerView.getPaddingBottom());
                // Keeps the list at its first item after the padding change.
                androidRecyclerView.scrollToPosition(0);
            }
        } else {
            androidRecyclerView.addOnLayoutChangeListener(new RecyclerLayoutListener(this, androidRecyclerView));
        }

        this.recyclerView = androidRecyclerView;
        View logoView = this.contentView.findViewById(R.id.niagara_logo);
        if (logoView != null) {
            // INVISIBLE hides the logo but keeps its layout space.
            logoView.setVisibility(showNiagaraLogo ? View.VISIBLE : View.INVISIBLE);
        }

        TextView textView = (TextView) this.contentView.findViewById(R.id.header_text_view);
        PreferenceScreen category = this.adapter.getCurrentScreen();
        CharSequence categoryCharSequence;
        String title = String.valueOf(category.getTitle());
        int titleRes = category.getTitleRes();
        // A title resource takes precedence; without one, the title text must be non-empty or
        // construction throws IllegalStateException.
        if (titleRes != UtilsKt.DEFAULT_RES_ID) {
            categoryCharSequence = textView.getContext().getString(titleRes);
        } else {
            boolean hasTitle = false;
            if (title.length() > 0) {
                hasTitle = true;
            }
            if (!hasTitle) {
                throw new IllegalStateException();
            }
            categoryCharSequence = title;
        }

        textView.setText(categoryCharSequence);
        MotionLayoutRubberBandChild child = (MotionLayoutRubberBandChild) this.contentView.findViewById(R.id.motion_layout);
        // Fails with this message if the layout has no motion layout view.
        ViewBoundsUtil.checkNotNull(child, "null cannot be cast to non-null type dralalio.launcher.ui.MotionLayoutRubberBandChild");
        child.setRubberBandLayout((RubberBandLayout) this.contentView.findViewById(R.id.rubber_band_layout));
    }

    public void animateOut() {
        // Removing the listener first stops taps during the exit animation from dispatching
        // further screens.
        this.adapter.setBeforeScreenChangeListener(null);
        // Scales to about 93% and fades to zero over 175 ms; AnimateOutEnd runs once the animation
        // finishes.
        ViewPropertyAnimator animator = this.contentView.animate().scaleX(0.9345794f).scaleY(0.9345794f).alpha(0f).setDuration(175L);
        animator.setInterpolator(ActivityOptionsHelper.interpolator).setStartDelay(0L).withEndAction(new AnimateOutEnd(this, 6));
    }

    // Opens the matching child node through the dispatcher; the adapter is always told not to switch itself.
    @Override
    public boolean beforeScreenChange(PreferenceScreen screen) {
        SettingsComponent parent = this.node.child;
        String key = screen.getKey();
        // Linear scan for the first child whose key equals the screen key; if none matches, looped
        // ends as null.
        Iterator<SettingsComponent> itr = parent.getChildren().iterator();
        Object looped;
        do {
            if (!itr.hasNext()) {
                looped = null;
                break;
            }
            looped = itr.next();
        } while (!EqualityUtils.equal(((SettingsComponent) looped).key, key));

        SettingsComponent child = (SettingsComponent) looped;
        if (child == null) {
            // The message names both the missing key and the parent's key; the error is logged,
            // not thrown, so the tap simply does nothing.
            String errstr = StringHelper.newBuilder("Children ").append(screen.getKey()).append(" not found in parent ").append(this.node.item.getKey()).toString();
            ColorUtils.logError(new IllegalStateException(errstr), null, 1);
            return false;
        } else {
            // The new node records this node as its parent.
            this.dispatcher.dispatch(new PreferenceNode(child, screen, this.node));
            return false;
        }
    }

    public static final class PreferenceNode {
        public final SettingsComponent child;
        public final PreferenceScreen item;
        public final PreferenceNode parent;

        public PreferenceNode(SettingsComponent child, PreferenceScreen item, PreferenceNode parent) {
            this.child = child;
            this.item = item;
            this.parent = parent;
        }

        /**
         * Builds a node whose parent is always null; the passed parent and marker are not stored.
         */
        public PreferenceNode(SettingsComponent child, PreferenceScreen item, PreferenceNode parent, int marker) {
            this.child = child;
            this.item = item;
            this.parent = null;
        }
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
