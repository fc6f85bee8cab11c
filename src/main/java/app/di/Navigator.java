package app.di;

/** The window that opens the settings' pages: the settings screens hand it what to show. */
public interface Navigator {
    /** Opens the yearly usage recap that the tip manager's row announces. */
    void showYearlyRecap(YearlyTipManager yearlyTipManager);
}
