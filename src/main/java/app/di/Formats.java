package app.di;

/** The tail of a string template (append a number and a closing char, then toString), under the name the app's code calls it by. */
public final class Formats {
    private Formats() {}

    public static String formatWith(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }
}
