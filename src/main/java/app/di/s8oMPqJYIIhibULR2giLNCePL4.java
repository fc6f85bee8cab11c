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
public final class s8oMPqJYIIhibULR2giLNCePL4 implements BaseGmsClient.ConnectionProgressReportCallbacks, SignInFailureListener
{
    public boolean ApCh6S5hH7;
    public final GoogleApiManager llo5dsGLHjgqht;
    public final ApiKey<?> pnLn5UpPPtF;
    public final Api.Client vVlsZEXm69AibTY;
    public IAccountAccessor wrapqh6eeC7cYltREHY45phFmm;
    public Set<Scope> AI8e9PYlFUVqL9WW;

    public s8oMPqJYIIhibULR2giLNCePL4(final GoogleApiManager apiClient, final Api.Client connectionCallbacks, final ApiKey clientKey) {
        this.llo5dsGLHjgqht = apiClient;
        this.wrapqh6eeC7cYltREHY45phFmm = null;
        this.AI8e9PYlFUVqL9WW = null;
        this.ApCh6S5hH7 = false;
        this.vVlsZEXm69AibTY = connectionCallbacks;
        this.pnLn5UpPPtF = clientKey;
    }

    public final void onSignInFailed(final ConnectionResult result) {
        // If no connection is registered under this client key, the failure is dropped.
        final ApiConnection connection = this.llo5dsGLHjgqht.connections.get(this.pnLn5UpPPtF);
        if (connection != null) {
            Preconditions.checkHandlerThread(connection.manager.handler);
            final Api.Client client = connection.client;
            final String name = client.getClass().getName();
            final String value = String.valueOf(result);
            // The 25 extra characters cover the two literal parts of the message.
            client.disconnect(new StringBuilder(name.length() + 25 + value.length()).append("onSignInFailed for ").append(name).append(" with ").append(value).toString());
            connection.onConnectionFailed(result, null);
        }
    }

	@Override
	public final void onReportServiceBinding(final ConnectionResult result) {
        // The result is posted to the client's handler, not processed on the calling thread.
        this.llo5dsGLHjgqht.handler.post(new ServiceBindingResultTask(this, result));
    }



}
