package app.di;

/**
 * The answer a dialog gives to the caller waiting on it. NEUTRAL also stands for "no answer": a
 * dialog that was closed or timed out.
 */
public enum DialogInterface {
    POSITIVE,
    NEGATIVE,
    NEUTRAL
}
