package app.di;

import java.text.CollationKey;
import java.text.Collator;

/**
 * The sort key of an app's label: labels compare by the rules of the user's locale, not by
 * character codes.
 */
public final class LabelKey {
    public final CollationKey key;

    public LabelKey(String label) {
        this.key = Collator.getInstance().getCollationKey(label);
    }
}
