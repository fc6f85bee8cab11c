/*
 * Each instance serves one API client and reports back to GoogleApiManager through that client's
 * API key. A failed sign-in looks up the client's ApiConnection, disconnects the client with a
 * message naming the client class and the result, and forwards the failure to the connection. A
 * service-binding report is not handled in place but posted to the manager's handler as a
 * ServiceBindingResultTask. The sign-in fields start null and serviceBound starts false.
 */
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
 * GoogleApiManager's callbacks for the connection of one API client (by its API key): the sign-in
 * state (account accessor and chosen scopes), whether the service got bound, and the reports of a
 * service binding and of a failed sign-in.
 */
public final class ClientConnectionCallbacks implements BaseGmsClient.ConnectionProgressReportCallbacks, SignInFailureListener
{
    public boolean serviceBound;
    public final GoogleApiManager manager;
    public final ApiKey<?> apiKey;
    public final Api.Client client;
    public IAccountAccessor accountAccessor;
    public Set<Scope> scopes;

    public ClientConnectionCallbacks(final GoogleApiManager manager, final Api.Client client, final ApiKey apiKey) {
        this.manager = manager;
        this.accountAccessor = null;
        this.scopes = null;
        this.serviceBound = false;
        this.client = client;
        this.apiKey = apiKey;
    }

    public final void onSignInFailed(final ConnectionResult result) {
        // With no connection registered for this API key, the failure is dropped.
        final ApiConnection connection = this.manager.connections.get(this.apiKey);
        if (connection != null) {
            // Throws unless called on the manager's handler thread.
            Preconditions.checkHandlerThread(connection.manager.handler);
            final Api.Client client = connection.client;
            final String name = client.getClass().getName();
            final String value = String.valueOf(result);
            // The extra capacity of 25 covers the fixed text: 19 characters of "onSignInFailed for
            // " plus 6 of " with ".
            client.disconnect(new StringBuilder(name.length() + 25 + value.length()).append("onSignInFailed for ").append(name).append(" with ").append(value).toString());
            connection.onConnectionFailed(result, null);
        }
    }

	@Override
	public final void onReportServiceBinding(final ConnectionResult result) {
        // Posting the task moves handling of the binding result onto the manager's handler thread
        // instead of running it on the calling thread.
        this.manager.handler.post(new ServiceBindingResultTask(this, result));
    }



}
