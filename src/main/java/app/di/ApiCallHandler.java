/*
 * Abstract base for handlers that carry a fixed integer code and define hooks to execute against a
 * zabq client, report a zaad result, fail with an exception or set a Status. It also offers a
 * helper that turns a RemoteException into a Status.
 */
package app.di;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.common.api.internal.zabq;

public abstract class ApiCallHandler {
    /**
     * Set once by the constructor, so subclasses can read it but never change it.
     */
    public final int code;

    public abstract void notifyResult(zaad result, boolean z);

    public abstract void fail(Exception exc);

    public abstract void setStatus(Status status);

    /**
     * Implementations may throw DeadObjectException for callers to handle.
     */
    public abstract void execute(zabq apiClient) throws DeadObjectException;

    public ApiCallHandler(int code) {
        this.code = code;
    }

    /**
     * Builds a status with the remote-exception code whose message is the exception's simple class
     * name and localized message.
     */
    public static Status statusFromRemoteException(RemoteException remoteException) {
        return new Status(CommonStatusCodes.REMOTE_EXCEPTION, remoteException.getClass().getSimpleName() + ": " + remoteException.getLocalizedMessage());
    }
}
