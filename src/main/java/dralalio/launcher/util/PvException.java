package dralalio.launcher.util;

/**
 * Verifying a purchase failed. code says why: 0 the server could not be reached, 1 not found (404),
 * 2 the token came back expired, 3 another server error or an invalid answer, 4 the token cannot
 * be read or validated, 5 an unexpected failure, 6 the Play cache is out of sync, 8 Play no longer
 * knows the purchase, 9 the purchase is missing from the history, 10 unknown product, 11
 * cancelled. The purchase record it concerns is named in the message.
 */
public class PvException extends Exception {
    public final int code;

    /** The server was not reached: trying again later may succeed, so callers wait and retry. */
    public final boolean retryable;

    /** The token came back expired: the login must be refreshed before the next attempt. */
    public final boolean refreshRequired;

    public PvException(int code, Object purchase, Throwable cause) {
        super("Purchase verification failed with code " + code + " for " + purchase, cause);
        this.code = code;
        this.retryable = code == 0;
        this.refreshRequired = code == 2;
    }
}
