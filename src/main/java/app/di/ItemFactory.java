package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.appcompat.content.res.AppCompatResources;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function4;
import kotlin.jvm.internal.Lambda;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

/**
 * Factory lambda that builds a PurchasePlanState from two dependencies in the scope.
 */
public final class ItemFactory extends Lambda implements Function2 {

    public static final ItemFactory INSTANCE = new ItemFactory();

    public final ListItem.Provider provider;

    public ItemFactory() {
        super(2);
        this.provider = null;
    }

    public ItemFactory(ListItem.Provider provider) {
        super(2);
        this.provider = provider;
    }

    /**
     * Each item shares this factory's single provider; only the index differs.
     */
    public final Item create(int index) {
        return new Item(index, this.provider);
    }

    /**
     * The option row of an item page that edits the item's Sesame shortcuts: titled titleRes (or
     * title), with the glyph iconRes (or icon) in the host's tint; a tap runs action with the row's
     * item, then refresh. The row is at position and takes taps while enabled. The mask is the
     * compiled default arguments' (title and icon left out).
     */
    public static OptionItem createSesameItem(ItemDialogs.Host host, int titleRes, String title, int iconRes, Drawable icon,
            Function4 action, Function0<Unit> refresh, int position, boolean enabled, int mask) {
        Context context = host.getContext();
        BaseDrawableItem item = new BaseDrawableItem(host, title != null ? title : context.getString(titleRes),
                icon != null ? icon : AppCompatResources.getDrawable(context, iconRes), action, position, enabled, false);
        return new OptionItem(item, refresh);
    }

    // Resolves the dependencies from the scope and builds a PurchasePlanState.
    @Override
    public Object invoke(Object scopeArg, Object parametersArg) {
        Scope scopeContext = (Scope) scopeArg;
        // The parameters holder is cast but never read; every value comes from the scope.
        ParametersHolder parametersHolder = (ParametersHolder) parametersArg;
        // Both lookups pass null qualifier and null parameters, so each gets the default binding
        // for its class.
        PurchaseSource.Payload payload = (PurchaseSource.Payload)      scopeContext.get(ClassRefs.keyOf(PurchaseSource.Payload.class), null, null);
        PlanClient           planClient = (PlanClient)             scopeContext.get(ClassRefs.keyOf(PlanClient.class),   null, null);
        return new PurchasePlanState(payload, planClient);
    }
}
