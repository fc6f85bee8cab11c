package app.di;

import android.os.Process;
import android.os.UserHandle;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * The app's remote flags, read by key. There is no remote service here: the values in force are
 * the in-app defaults below, kept as strings the way a remote-config service hands them over, and
 * each getter parses its type. A key without a default reads as null, so the caller's own
 * fallback applies (a missing start date, minimum version or list means "not set").
 */
public class RemoteConfig {
    private static final Map<String, String> DEFAULTS;

    static {
        Map<String, String> d = new HashMap<>();
        // Community screen rows: shown unless the flag is explicitly false.
        d.put("show_rate_button", "true");
        d.put("show_contact_via_mail_button", "true");
        // Notification summary in the features screen: allowed unless explicitly false.
        d.put("allow_notification_summary", "true");
        // A purchase token missing from the purchase history is accepted only when this is true.
        d.put("allow_ps_without_history", "false");
        DEFAULTS = Collections.unmodifiableMap(d);
    }

    private final Map<String, String> values;

    public RemoteConfig() {
        this.values = DEFAULTS;
    }

    /**
     * A boolean flag: true for "true", "1", "yes", "on"; false for "false", "0", "no", "off" or
     * an empty value; null when the key is unset or holds something else.
     */
    public Boolean getValue(String key) {
        return parseBoolean(values.get(key));
    }

    /** A whole number, or null when the key is unset or not a number. */
    public Long getLong(String key) {
        String raw = values.get(key);
        if (raw == null) {
            return null;
        }
        try {
            return Long.valueOf(raw.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** A link (a URL), or null when the key is unset. */
    public String getLink(String key) {
        return values.get(key);
    }

    public List<Object> getList(String key) {
        return getList(key, null);
    }

    /**
     * A JSON array value (e.g. [701, 702] or ["a.b", "c.d"]) as a list of its elements; the given
     * default when the key is unset or the value is not a JSON array.
     */
    public List<Object> getList(String key, List<Object> defaultValue) {
        String raw = values.get(key);
        if (raw == null) {
            return defaultValue;
        }
        try {
            JSONArray array = new JSONArray(raw);
            List<Object> list = new ArrayList<>(array.length());
            for (int i = 0; i < array.length(); i++) {
                list.add(array.get(i));
            }
            return list;
        } catch (JSONException e) {
            return defaultValue;
        }
    }

    /**
     * Hands the listener the values in force. Nothing fetches newer values in this build, so the
     * values never change after start and one call at registration keeps the listener current.
     */
    public void register(Listener listener) {
        listener.refreshVersionBlock();
    }

    /** The boolean flag of that key from the values in force, null when unset. */
    public static Boolean get(String key) {
        return parseBoolean(DEFAULTS.get(key));
    }

    /** Whether item pages take picks from anywhere (no pick limit): flag unlimited_item_picks, off unless true. */
    public static boolean isFlagEnabled() {
        return Boolean.TRUE.equals(get("unlimited_item_picks"));
    }

    /** Whether the user handle is the one this process runs as. */
    public static boolean isCurrentUser(UserHandle user) {
        return Objects.equals(Process.myUserHandle(), user);
    }

    static Boolean parseBoolean(String raw) {
        if (raw == null) {
            return null;
        }
        String v = raw.trim().toLowerCase(java.util.Locale.ROOT);
        switch (v) {
            case "true":
            case "1":
            case "yes":
            case "on":
                return Boolean.TRUE;
            case "false":
            case "0":
            case "no":
            case "off":
            case "":
                return Boolean.FALSE;
            default:
                return null;
        }
    }

    /** Told when the values in force are available, so it can re-check what depends on them. */
    public interface Listener {
        void refreshVersionBlock();
    }

    /** Kotlin's default-argument form of getList: bit 2 of the mask drops the default. */
    public static final class ConfigKeys {
        private ConfigKeys() {
        }

        public static List getList(RemoteConfig config, String key, List defaultValue, int mask, Object marker) {
            if ((mask & 2) != 0) {
                defaultValue = null;
            }
            return config.getList(key, defaultValue);
        }
    }
}
