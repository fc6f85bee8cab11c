package app.di;

public final class ThemedPackagesSupplier extends BaseLambda implements NullaryFunction {
    public static final ThemedPackagesSupplier instance = new ThemedPackagesSupplier();

    public ThemedPackagesSupplier() {
        super(0);
    }

    @Override
    public Object invoke() {
        return ResponseCloser.setOf(new String[]{"rk.android.app.shortcutmaker",
                "rk.android.app.themedicons"});
    }
}
