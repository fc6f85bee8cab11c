package app.di;

import android.os.DeadObjectException;
import android.os.RemoteException;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.internal.zaad;
import com.google.android.gms.common.api.internal.zabq;

public abstract class ApiCallHandler {
    public final int code;

    public abstract void notifyResult(zaad result, boolean z);

    public abstract void fail(Exception exc);

    public abstract void setStatus(Status status);

    /**
     * Dead-object failures from the remote side propagate to the caller instead of being turned
     * into a status.
     */
    public abstract void execute(zabq apiClient) throws DeadObjectException;

    public ApiCallHandler(int code) {
        this.code = code;
    }

    /**
     * Builds a status with code 19 whose message is the exception's simple class name and
     * localized message.
     */
    public static Status statusFromRemoteException(RemoteException remoteException) {
        return new Status(19, remoteException.getClass().getSimpleName() + ": " + remoteException.getLocalizedMessage());
    }
}
