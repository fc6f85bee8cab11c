package app.di;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.internal.ApiKey;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.common.internal.Preconditions;

import java.util.Set;

/**
 * Holds the sign-in state for one API client key: the connection callbacks, the chosen scopes and
 * a flag.
 */
public final class s8oMPqJYIIhibULR2giLNCePL4 implements BaseGmsClient.ConnectionProgressReportCallbacks, ImJsGsWGLHNhRcakL
{
    public boolean ApCh6S5hH7;
    public final LirToJTXUpcA7o95NjP8B2Ogxh llo5dsGLHjgqht;
    public final ApiKey<?> pnLn5UpPPtF;
    public final Api.Client vVlsZEXm69AibTY;
    public IAccountAccessor wrapqh6eeC7cYltREHY45phFmm;
    public Set<Scope> AI8e9PYlFUVqL9WW;

    public s8oMPqJYIIhibULR2giLNCePL4(final LirToJTXUpcA7o95NjP8B2Ogxh apiClient, final Api.Client connectionCallbacks, final ApiKey clientKey) {
        this.llo5dsGLHjgqht = apiClient;
        this.wrapqh6eeC7cYltREHY45phFmm = null;
        this.AI8e9PYlFUVqL9WW = null;
        this.ApCh6S5hH7 = false;
        this.vVlsZEXm69AibTY = connectionCallbacks;
        this.pnLn5UpPPtF = clientKey;
    }

    public final void pnLn5UpPPtF(final ConnectionResult result) {
        // If no connection is registered under this client key, the failure is dropped.
        final d7GxeKVF5jii4DU connection = this.llo5dsGLHjgqht.HZxydyYogMNMwLJ8COS4XhuMiU4.get(this.pnLn5UpPPtF);
        if (connection != null) {
            Preconditions.checkHandlerThread(connection.zGY8GszXY0rkFkaVFN.BdEC3FPUPtTyluEP2nFiHv);
            final Api.Client client = connection.pnLn5UpPPtF;
            final String name = client.getClass().getName();
            final String value = String.valueOf(result);
            // The 25 extra characters cover the two literal parts of the message.
            client.disconnect(new StringBuilder(name.length() + 25 + value.length()).append("onSignInFailed for ").append(name).append(" with ").append(value).toString());
            connection.diB25CnrCLfpv8KcPXVGHET(result, null);
        }
    }

	@Override
	public final void onReportServiceBinding(final ConnectionResult result) {
        // The result is posted to the client's handler, not processed on the calling thread.
        this.llo5dsGLHjgqht.BdEC3FPUPtTyluEP2nFiHv.post(new wceIbFk9OiD9Bdx94sx8tF9Gcgs(this, result));
    }



}
