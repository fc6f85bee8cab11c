package app.di;

import android.content.Context;
import androidx.core.content.ContextCompat;
import dralalio.launcher.savesystem.Database;
import org.koin.java.KoinJavaComponent;

/**
 * ContextCompat's helpers (permission check, system service lookup), the lock object their resource
 * lookups share, and the store of app icons kept in the launcher database, kept under one name. The
 * callers read the lock under several names before each resource lookup; all of them are the same
 * object.
 */
public final class ResourceUtils {
    /** The lock of the shared resource lookups (ContextCompat keeps one), which the callers read before each lookup. */
    public static final Object LOCK = new Object();
    public static final Object defaults = LOCK;
    public static final Object resourceHolder = LOCK;
    public static final Object instance = LOCK;
    public static final Object Companion = LOCK;

    private static final ResourceUtils ICON_STORE = new ResourceUtils();

    private ResourceUtils() {}

    /** The icons stored with the app rows of the launcher database. */
    public static ResourceUtils iconStore() {
        return ICON_STORE;
    }

    /**
     * The icon bytes stored for the App row with this id, or null when the row has none, read from the
     * Database the app's Koin container holds. A database failure throws android.database.SQLException.
     */
    public byte[] getIcon(long id) {
        Database database = KoinJavaComponent.get(Database.class);
        return database.dataStore().readBlobById((int) id);
    }

    /** PackageManager.PERMISSION_GRANTED or PERMISSION_DENIED for the permission in this process. */
    public static int checkSelfPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }

    /** The system service of the given class, or null when the device has none. */
    public static <T> T getSystemService(Context context, Class<T> serviceClass) {
        return ContextCompat.getSystemService(context, serviceClass);
    }
}
