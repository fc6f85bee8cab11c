package app.di;

import android.os.RemoteException;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * Keep-alive call for a session, run through the base class with the session handle.
 */
public final class s7XeAysUDpgTpxnILXp4nQWTREX extends xEbo81RQlFuyUxz7Gcb6E
{
    public final gi69mf0fFuIX w0xkmC4MzDukRwm5hH9G4CRdNP;
    public final TaskCompletionSource xWgIruLPLqptm02P;

    public s7XeAysUDpgTpxnILXp4nQWTREX(gi69mf0fFuIX weKeepAliveSessionLauncher, final TaskCompletionSource sessionHandle, final TaskCompletionSource handle) {
        super(sessionHandle);
        this.w0xkmC4MzDukRwm5hH9G4CRdNP = weKeepAliveSessionLauncher;
        this.xWgIruLPLqptm02P = handle;
    }

    @Override
    public final void vVlsZEXm69AibTY() {
        try {
            gi69mf0fFuIX weKeepAliveSessionLauncher = this.w0xkmC4MzDukRwm5hH9G4CRdNP;
            ((zm2KUBiEdhG1)weKeepAliveSessionLauncher.ApCh6S5hH7.BdEC3FPUPtTyluEP2nFiHv).og2h1ckqjW5I(weKeepAliveSessionLauncher.vVlsZEXm69AibTY, gi69mf0fFuIX.lm0OX3UkAt(), new keD1sxPNh1t9RMdR(this.w0xkmC4MzDukRwm5hH9G4CRdNP, this.xWgIruLPLqptm02P));
        }
        catch (RemoteException ex) {
            // A RemoteException is reported under the "keepAlive" tag and not thrown further.
            gi69mf0fFuIX.lm0OX3UkAt.HZxydyYogMNMwLJ8COS4XhuMiU4(ex, "keepAlive");
        }
    }


}
