/*
 * Base class for one section of a settings UI: each subclass builds a PreferenceScreen from a host
 * activity and a parent builder, and names itself through getTag. The constructor unpacks a
 * Payload of shared services into fields, opens a main-dispatcher coroutine scope, and registers
 * the component as a SharedPreferences change listener. destroy undoes that setup: it unregisters
 * the listener, destroys every child returned by getChildren, then cancels the scope, so
 * coroutines launched on it stop. onSharedPreferenceChanged, onInitialize, getChildren and
 * createPage are overridable hooks with empty or default behavior.
 */
package app.di;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Iterator;
import java.util.List;
import de.Maxr1998.modernpreferences.PreferenceScreen;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

public abstract class SettingsComponent implements SharedPreferences.OnSharedPreferenceChangeListener {
    /**
     * Identifier passed in by the subclass; this class only stores it and never reads it.
     */
    public final String key;

    /**
     * Created per component in the constructor and cancelled in destroy, so work launched here
     * ends when the component is destroyed.
     */
    public final CoroutineScope scope;

    public final Context context;
    /**
     * Taken from the Payload; the component listens on it from construction until destroy.
     */
    public final SharedPreferences sharedPreferences;
    public final LlmClient purchaseModel;
    public final PurchaseUi purchaseUiManager;
    public final RemoteConfigManager remoteConfigManager;
    public final Session subSettingsDialogCreator;
    public final DialogManager dialogManager;
    public final Analytics eventLogger;

    /**
     * Payload fields are copied one by one so subclasses can use them directly. Listener
     * registration comes last, so onSharedPreferenceChanged can fire from that point on, and each
     * constructed component needs a matching destroy call to stop receiving changes.
     */
    public SettingsComponent(Payload payload, String key) {
        this.key = key;
        scope = CoroutineScopeKt.MainScope();
        context = payload.context;
        sharedPreferences = payload.sharedPreferences;
        purchaseModel = payload.purchaseModel;
        purchaseUiManager = payload.purchaseUiManager;
        remoteConfigManager = payload.remoteConfigManager;
        subSettingsDialogCreator = payload.subSettingsDialogCreator;
        dialogManager = payload.dialogManager;
        eventLogger = payload.eventLogger;

        sharedPreferences.registerOnSharedPreferenceChangeListener(this);
    }

    /**
     * Subclasses build their section as a PreferenceScreen, using the given parent builder and
     * host activity.
     */
    public abstract PreferenceScreen createComponent(SettingsActivity host, PreferenceScreen.Builder parent);

    public abstract String getTag();

    /**
     * Empty by default; subclasses override it to react to preference changes. It receives changes
     * for every key in sharedPreferences, and the key parameter shadows the field of the same
     * name.
     */
    @Override
    public void onSharedPreferenceChanged(SharedPreferences prefs, String key) {
    }

    /**
     * Unregistering first stops new change callbacks during teardown. Children are then destroyed
     * depth-first through their own destroy, and the scope is cancelled last with a null cause.
     */
    public void destroy() {
        sharedPreferences.unregisterOnSharedPreferenceChangeListener(this);
        Iterator<SettingsComponent> it = getChildren().iterator();
        while (it.hasNext()) {
            it.next().destroy();
        }
        CoroutineScopeKt.cancel(this.scope, null);
    }

    /**
     * Default page controller for a node; the literal arguments are fixed here, and subclasses can
     * override this to supply their own controller.
     */
    public PreferencesScreenController createPage(PreferenceHost host, PreferencesScreenController.PreferenceNode node) {
        return new PreferencesScreenController(host, node, 0, false, 12);
    }

    /**
     * Empty hook; nothing in this class calls it.
     */
    public void onInitialize() {
    }

    /**
     * By default there are no children, so the loop in destroy does nothing. A component that owns
     * sub-components must override this, or destroy never reaches those children.
     */
    public List<SettingsComponent> getChildren() {
        return EmptyLists.empty;
    }

    /**
     * Bundles the eight shared dependencies every component needs, so a subclass passes one object
     * to the super constructor.
     */
    public static final class Payload {
        public final Context context;
        public final SharedPreferences sharedPreferences;
        public final LlmClient purchaseModel;
        public final PurchaseUi purchaseUiManager;
        public final RemoteConfigManager remoteConfigManager;
        public final Session subSettingsDialogCreator;
        public final DialogManager dialogManager;
        public final Analytics eventLogger;

        public Payload(Context context,
                       SharedPreferences sharedPreferences,
                       LlmClient purchaseModel,
                       PurchaseUi purchaseUiManager,
                       RemoteConfigManager remoteConfigManager,
                       Session subSettingsDialogCreator,
                       DialogManager dialogManager,
                       Analytics eventLogger) {
            this.context = context;
            this.sharedPreferences = sharedPreferences;
            this.purchaseModel = purchaseModel;
            this.purchaseUiManager = purchaseUiManager;
            this.remoteConfigManager = remoteConfigManager;
            this.subSettingsDialogCreator = subSettingsDialogCreator;
            this.dialogManager = dialogManager;
            this.eventLogger = eventLogger;
        }

        /**
         * Compares all eight fields through BooleanUtils.areEqual, in constructor order.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof Payload)) {
                return false;
            }
            Payload payload = (Payload) o;
            if (!BooleanUtils.areEqual(this.context, payload.context)) {
                return false;
            }
            if (!BooleanUtils.areEqual(this.sharedPreferences, payload.sharedPreferences)) {
                return false;
            }
            if (!BooleanUtils.areEqual(this.purchaseModel, payload.purchaseModel)) {
                return false;
            }
            if (!BooleanUtils.areEqual(this.purchaseUiManager, payload.purchaseUiManager)) {
                return false;
            }
            if (!BooleanUtils.areEqual(this.remoteConfigManager, payload.remoteConfigManager)) {
                return false;
            }
            if (!BooleanUtils.areEqual(this.subSettingsDialogCreator, payload.subSettingsDialogCreator)) {
                return false;
            }
            if (!BooleanUtils.areEqual(this.dialogManager, payload.dialogManager)) {
                return false;
            }
            if (!BooleanUtils.areEqual(this.eventLogger, payload.eventLogger)) {
                return false;
            }
            return true;
        }

        @Override
        public int hashCode() {
            // Each field's hash is added and then multiplied by 31, except the last one,
            // eventLogger, which is added without a multiply. hashCode is called on every field
            // directly, so this relies on all eight being non-null.
            int hash = this.context.hashCode() * 31;
            hash = (this.sharedPreferences.hashCode() + hash) * 31;
            hash = (this.purchaseModel.hashCode() + hash) * 31;
            hash = (this.purchaseUiManager.hashCode() + hash) * 31;
            hash = (this.remoteConfigManager.hashCode() + hash) * 31;
            hash = (this.subSettingsDialogCreator.hashCode() + hash) * 31;
            hash = (this.dialogManager.hashCode() + hash) * 31;
            return this.eventLogger.hashCode() + hash;
        }

        @Override
        public String toString() {
            // Output lists all eight fields in the form Payload(context=..., ...,
            // eventLogger=...).
            StringBuilder s = MiscUtils.newBuilder("Payload(context=");
            s.append(this.context);
            s.append(", sharedPreferences=");
            s.append(this.sharedPreferences);
            s.append(", purchaseModel=");
            s.append(this.purchaseModel);
            s.append(", purchaseUiManager=");
            s.append(this.purchaseUiManager);
            s.append(", remoteConfigManager=");
            s.append(this.remoteConfigManager);
            s.append(", subSettingsDialogCreator=");
            s.append(this.subSettingsDialogCreator);
            s.append(", dialogManager=");
            s.append(this.dialogManager);
            s.append(", eventLogger=");
            s.append(this.eventLogger);
            s.append(')');
            return s.toString();
        }
    }
}
