package app.di;

/** A notification's time as shown next to its header. */
public interface TimeText {
    CharSequence format();
}
