// Stand-in for the obfuscated AIDL interface of Play Core's asset-delivery service (not served by
// any registry): the keep-alive call KeepAliveTask makes on the bound service.
package app.di;

import android.os.Bundle;
import android.os.IInterface;
import android.os.RemoteException;

public interface zm2KUBiEdhG1 extends IInterface {
    void og2h1ckqjW5I(String packageName, Bundle options, keD1sxPNh1t9RMdR callback) throws RemoteException;
}
