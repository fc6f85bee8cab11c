// Stand-in for the obfuscated AIDL interface of Play Core's asset-delivery service (not served by
// any registry): the keep-alive call KeepAliveTask makes on the bound service.
package app.di;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface AssetModuleService extends IInterface {
    void keepAlive(String packageName, Bundle options, KeepAliveCallback callback) throws RemoteException;
}
