package app.di;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Keep-alive call for a session, run through the base class with the session handle.
 */
public final class s7XeAysUDpgTpxnILXp4nQWTREX extends Task
{
    public final ChunkService w0xkmC4MzDukRwm5hH9G4CRdNP;
    public final TaskCompletionSource xWgIruLPLqptm02P;

    public s7XeAysUDpgTpxnILXp4nQWTREX(ChunkService weKeepAliveSessionLauncher, final TaskCompletionSource sessionHandle, final TaskCompletionSource handle) {
        super(sessionHandle);
        this.w0xkmC4MzDukRwm5hH9G4CRdNP = weKeepAliveSessionLauncher;
        this.xWgIruLPLqptm02P = handle;
    }

    @Override
    public final void execute() {
        try {
            ChunkService weKeepAliveSessionLauncher = this.w0xkmC4MzDukRwm5hH9G4CRdNP;
            ((AssetModuleService)weKeepAliveSessionLauncher.connection.service).keepAlive(weKeepAliveSessionLauncher.packageName, ChunkService.callOptions(), new KeepAliveCallback(this.w0xkmC4MzDukRwm5hH9G4CRdNP, this.xWgIruLPLqptm02P));
        }
        catch (RemoteException ex) {
            // A RemoteException is reported under the "keepAlive" tag and not thrown further.
            ChunkService.log.error(ex, "keepAlive");
        }
    }


}
