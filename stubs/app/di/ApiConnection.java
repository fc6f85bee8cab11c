// Stand-in for the obfuscated per-API connection of Play services' GoogleApiManager that the copied
// ClientConnectionCallbacks looks up (hidden in the library): its manager, its client and the
// report of a failed connection. Called members only.
package app.di;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

public class ApiConnection {
    /** The manager the connection belongs to. */
    public final GoogleApiManager manager;
    /** The API client of the connection. */
    public final Api.Client client;
    /** The last failure reported, with its cause (null when none was given). */
    public ConnectionResult failure;
    public Exception failureCause;

    public ApiConnection(GoogleApiManager manager, Api.Client client) {
        this.manager = manager;
        this.client = client;
    }

    /** Records that the connection failed with the result (and the cause, if any). */
    public void onConnectionFailed(ConnectionResult result, Exception cause) {
        this.failure = result;
        this.failureCause = cause;
    }
}
