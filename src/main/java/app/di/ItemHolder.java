package app.di;

/**
 * Shared by the items of one load: IconPackLoader gives the same instance to every DrawableItem it
 * reads from a pack's drawable.xml; the DI graph creates it with no dependencies.
 */
public final class ItemHolder {
    private static final java.util.regex.Pattern MARKS = java.util.regex.Pattern.compile("\\p{M}+");
    private static final java.util.regex.Pattern SPACES = java.util.regex.Pattern.compile("\\s+");

    /**
     * Folds text for search matching: lower case in locale, runs of white space made one space,
     * trimmed, and (unless keepAccents) accents taken off, so "Café" matches "cafe". Bit 2 of
     * defaults leaves keepAccents at false.
     */
    public static String formatQuery(java.util.Locale locale, String text, boolean keepAccents, int defaults) {
        if ((defaults & 2) != 0) {
            keepAccents = false;
        }
        String folded = SPACES.matcher(text.toLowerCase(locale)).replaceAll(" ").trim();
        if (!keepAccents) {
            folded = MARKS.matcher(java.text.Normalizer.normalize(folded, java.text.Normalizer.Form.NFD)).replaceAll("");
        }
        return folded;
    }

    /** The label as sorted and searched: formatQuery in the default locale. */
    public static String formatDefault(ItemHolder holder, String text, boolean keepAccents, int defaults) {
        return formatQuery(java.util.Locale.getDefault(), text, keepAccents, defaults);
    }

    /** The sort and search key of a label: formatQuery in the locale of context's configuration. */
    public static String makeLabelKey(android.content.Context context, String label, boolean keepAccents, int defaults) {
        return formatQuery(context.getResources().getConfiguration().getLocales().get(0), label, keepAccents, defaults);
    }
}
