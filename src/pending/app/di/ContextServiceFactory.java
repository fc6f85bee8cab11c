package app.di;

import android.content.Context;

/**
 * Builds an ItemsRepository from four scope lookups, resolved in constructor-argument order.
 */
public final class ContextServiceFactory extends ZN69C7ImOyR implements mqyk6t4ATFRwkM0D227I4PJaua {

    public static final ContextServiceFactory INSTANCE = new ContextServiceFactory();

    public ContextServiceFactory() {
        super(2);
    }

    @Override
    public Object yu6mRFKnlOvmU4TMOkDPUetCoq(Object p1, Object p2) {
        LsgxhOLdIgRjg scope;
        Xa36az9mrPH9XHaFjHN params;

        scope = (LsgxhOLdIgRjg) p1;
        params = (Xa36az9mrPH9XHaFjHN) p2;

        // Lookups run one after another, so a failing binding stops resolution before the later
        // ones and nothing is constructed.
        PreferencesData d1 = (PreferencesData) scope.pnLn5UpPPtF(ClassRefs.keyOf(PreferencesData.class), null, null);
        ItemHolder d2 = (ItemHolder) scope.pnLn5UpPPtF(ClassRefs.keyOf(ItemHolder.class), null, null);
        Context d3 = (Context) scope.pnLn5UpPPtF(ClassRefs.keyOf(Context.class), null, null);
        ShortcutRepository d4 = (ShortcutRepository) scope.pnLn5UpPPtF(ClassRefs.keyOf(ShortcutRepository.class), null, null);

        // Argument order must match the ItemsRepository constructor.
        return new ItemsRepository(d1, d2, d3, d4);
    }
}
