package app.di;

/** The two ids a DataSourceRef makes its transition requests for. */
public final class SourceConfig {
    public final int primary;
    public final int secondary;

    public SourceConfig(int primary, int secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
