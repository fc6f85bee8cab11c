/*
 * Remote interface that reports a version string and switches auto-update; each call may throw
 * RemoteException.
 */
package app.di;

import android.os.IInterface;
import android.os.RemoteException;

public interface IWeatherService extends IInterface {

    public String getVersion() throws RemoteException;

    public boolean setAutoUpdate(boolean value) throws RemoteException;
}
