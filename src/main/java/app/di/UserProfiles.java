package app.di;

import android.content.Context;
import android.os.Process;
import android.os.UserManager;

import org.koin.java.KoinJavaComponent;

/** The serial the launcher database stores for the user the launcher runs as. */
public final class UserProfiles {
    private UserProfiles() {}

    public static long currentId() {
        Context context = KoinJavaComponent.get(Context.class);
        UserManager userManager = (UserManager) context.getSystemService(Context.USER_SERVICE);
        return userManager.getSerialNumberForUser(Process.myUserHandle());
    }
}
