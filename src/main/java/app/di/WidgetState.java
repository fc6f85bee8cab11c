package app.di;

/** The home widget's state the settings read; the home screen keeps it current. */
public final class WidgetState {
    /** Set while a widget on the home screen shows the clock in place of the home widget's own. */
    public boolean disabledByWidget;
}
