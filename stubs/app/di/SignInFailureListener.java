// Stand-in for the obfuscated Play services interface through which the sign-in flow reports a
// failed connection to GoogleApiManager's per-client callbacks (hidden in the library); implemented
// by the copied ClientConnectionCallbacks.
package app.di;

import com.google.android.gms.common.ConnectionResult;

public interface SignInFailureListener {
    void onSignInFailed(ConnectionResult result);
}
