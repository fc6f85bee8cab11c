/*
 * Comparator with two modes chosen by kind, shared as two static instances. Mode 0 orders
 * shortcuts by position and then by the disabled flag. Any other mode orders files by only the
 * first characters of their names.
 */
package app.di;

import java.io.File;
import java.util.Comparator;

public final class ItemComparator implements Comparator {
    public static final ItemComparator itemOrder;
    public static final ItemComparator fileNameOrder;
    public final int kind;

    public ItemComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object left, Object right) {
        switch(kind) {
            case 0:
                AppShortcut leftShortcut = (AppShortcut) left;
                AppShortcut rightShortcut = (AppShortcut) right;

                // Lower rank (the item's position) sorts first; the flag only breaks ties.
                int result = BooleanUtils.compare(leftShortcut.position, rightShortcut.position);
                // Equal ranks: entries with the flag set come first
                return result == 0 ? BooleanUtils.compare(rightShortcut.isDisabled ? 1 : 0, leftShortcut.isDisabled ? 1 : 0) : result;
            default:
                File leftFile = (File) left;
                File rightFile = (File) right;
                String name = leftFile.getName();
                int prefixLength = FileNames.PREFIX_LENGTH;
                // Both names must be at least PREFIX_LENGTH characters long, or substring throws;
                // with a prefix length of 3, for example, "abc1" and "abc2" compare as equal.
                return name.substring(0, prefixLength).compareTo(rightFile.getName().substring(0, prefixLength));
        }
    }

    static {
        itemOrder = new ItemComparator(0);
        fileNameOrder = new ItemComparator(1);
    }

}
