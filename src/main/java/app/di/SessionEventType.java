package app.di;

/**
 * The alerts the app can raise to the user through AnalyticsSource.
 */
public enum SessionEventType {
    /** The account session must be signed in again. */
    NIAGARALD_LOGIN_AGAIN,
    /** The account data has expired. */
    NIAGARALD_DATA_EXPIRED,
    /** The yearly usage statistics are ready to show. */
    NEW_YEAR_STATISTICS
}
