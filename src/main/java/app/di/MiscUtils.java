/*
 * Static helpers used elsewhere: string concatenation, readable names for status codes, product-id
 * parsing into a store product type and a billing period, and stamping an Intent with task flags
 * and a view's bounds. The product-id parsers split on dots and look only at particular segments.
 * No state is kept between calls.
 */
package app.di;

import android.content.Intent;
import android.view.View;

public final class MiscUtils {
    public static StringBuilder newBuilder(String start) {
        return new StringBuilder().append(start);
    }

    public static String statusName(int code) {
        // Codes 1 to 4 map to OK, TRANSIENT_ERROR, FATAL_ERROR and INVALID_PAYLOAD; any other
        // code, including 0, yields the literal text "null", not a null reference.
        return code != 1 ? code != 2 ? code != 3 ? code != 4 ? "null" : "INVALID_PAYLOAD" : "FATAL_ERROR" : "TRANSIENT_ERROR" : "OK";
    }

    public static int[] defaultSizes() {
        return IntValues.of(3);
    }

    public static String joinStrings(String first, String second) {
        return first + second;
    }

    public static void setSourceBoundsFor(Intent intent, boolean taskOnHome, int mask, View view) {
        // The flags are applied first, then the source bounds are taken from the view through
        // ViewBoundsUtil.getBounds.
        ColorUtils.addTaskFlagsOrDefault(intent, taskOnHome, mask);
        intent.setSourceBounds(ViewBoundsUtil.getBounds(view));
    }

    public static StringBuilder concat(String first, String second) {
        return new StringBuilder().append(first).append(second);
    }

    public static String concatObject(String prefix, Object value) {
        return prefix + value;
    }

    /**
     * The store's product type of a product id of the form x.iap.pro.y ("inapp") or x.sub.pro.y
     * ("subs"); null for any other id.
     */
    public static String skuTypeOf(String productId) {
        // split takes a regex, so the dot is escaped. For example, "app.sub.pro.monthly" gives
        // four parts with parts[1] = "sub".
        String[] parts = productId.split("\\.");
        // An id with no dot stays whole as a single part and yields null here.
        if (parts.length < 2) {
            return null;
        }
        // Only the second segment is checked, so "a.iap" on its own also counts as "inapp".
        if (parts[1].equals("iap")) {
            return "inapp";
        }
        if (parts[1].equals("sub")) {
            return "subs";
        }
        return null;
    }

    /** The plan's period named by a product id: x.iap.* is LIFETIME, x.sub.pro.monthly/yearly. */
    public static BillingPeriod period(String productId) {
        String[] parts = productId.split("\\.");
        if (parts.length >= 2 && parts[1].equals("iap")) {
            return BillingPeriod.LIFETIME;
        }
        // Unlike skuTypeOf, there is no length check here: with no dot the whole id is the last
        // part, so "yearly" alone returns YEARLY.
        String last = parts[parts.length - 1];
        // This is a prefix match, so "yearly" and "year1" both give YEARLY; a last part such as
        // "weekly" falls through to null.
        if (last.startsWith("year")) {
            return BillingPeriod.YEARLY;
        }
        if (last.startsWith("month")) {
            return BillingPeriod.MONTHLY;
        }
        return null;
    }
}
