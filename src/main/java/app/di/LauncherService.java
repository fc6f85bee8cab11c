/*
 * Binder interface type that extends IInterface and declares no methods.
 */
package app.di;

import android.os.IInterface;

public interface LauncherService extends IInterface {

}
