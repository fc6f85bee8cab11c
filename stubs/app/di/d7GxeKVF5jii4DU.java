// Stand-in for the obfuscated per-API connection of Play services' GoogleApiManager that the copied
// ClientConnectionCallbacks looks up (hidden in the library): its manager, its client and the
// report of a failed connection. Called members only.
package app.di;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;

public class d7GxeKVF5jii4DU {
    /** The manager the connection belongs to. */
    public final LirToJTXUpcA7o95NjP8B2Ogxh zGY8GszXY0rkFkaVFN;
    /** The API client of the connection. */
    public final Api.Client pnLn5UpPPtF;
    /** The last failure reported, with its cause (null when none was given). */
    public ConnectionResult failure;
    public Exception failureCause;

    public d7GxeKVF5jii4DU(LirToJTXUpcA7o95NjP8B2Ogxh manager, Api.Client client) {
        this.zGY8GszXY0rkFkaVFN = manager;
        this.pnLn5UpPPtF = client;
    }

    /** Records that the connection failed with the result (and the cause, if any). */
    public void diB25CnrCLfpv8KcPXVGHET(ConnectionResult result, Exception cause) {
        this.failure = result;
        this.failureCause = cause;
    }
}
