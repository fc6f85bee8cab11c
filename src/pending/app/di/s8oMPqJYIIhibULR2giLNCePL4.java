package app.di;

import com.google.android.gms.common.api.Scope;

import java.util.Set;

/**
 * Holds the sign-in state for one API client key: the connection callbacks, the chosen scopes and
 * a flag.
 */
public final class s8oMPqJYIIhibULR2giLNCePL4 implements SCK4qhT67Uzeeethy0ULY6E0.oR5PxLGccEIvmiJ, ImJsGsWGLHNhRcakL
{
    public boolean ApCh6S5hH7;
    public final LirToJTXUpcA7o95NjP8B2Ogxh llo5dsGLHjgqht;
    public final krsS0wUAtXeXNdDhhoPJZUi<?> pnLn5UpPPtF;
    public final com.google.android.gms.common.api.vkIjqohs7aUCs.xXY4JiFKX5w6TbQuQ9R vVlsZEXm69AibTY;
    public vtrYmQ1EFYUhpI2gL9XQ3AR97dB wrapqh6eeC7cYltREHY45phFmm;
    public Set<Scope> AI8e9PYlFUVqL9WW;

    public s8oMPqJYIIhibULR2giLNCePL4(final LirToJTXUpcA7o95NjP8B2Ogxh apiClient, final com.google.android.gms.common.api.vkIjqohs7aUCs.xXY4JiFKX5w6TbQuQ9R connectionCallbacks, final krsS0wUAtXeXNdDhhoPJZUi clientKey) {
        this.llo5dsGLHjgqht = apiClient;
        this.wrapqh6eeC7cYltREHY45phFmm = null;
        this.AI8e9PYlFUVqL9WW = null;
        this.ApCh6S5hH7 = false;
        this.vVlsZEXm69AibTY = connectionCallbacks;
        this.pnLn5UpPPtF = clientKey;
    }

    public final void pnLn5UpPPtF(final ckvxi4QV2eWgM9a3fD7P result) {
        // If no connection is registered under this client key, the failure is dropped.
        final d7GxeKVF5jii4DU connection = this.llo5dsGLHjgqht.HZxydyYogMNMwLJ8COS4XhuMiU4.get(this.pnLn5UpPPtF);
        if (connection != null) {
            k83iH0pW7oR5fkli.BdEC3FPUPtTyluEP2nFiHv(connection.zGY8GszXY0rkFkaVFN.BdEC3FPUPtTyluEP2nFiHv);
            final com.google.android.gms.common.api.vkIjqohs7aUCs.xXY4JiFKX5w6TbQuQ9R client = connection.pnLn5UpPPtF;
            final String name = client.getClass().getName();
            final String value = String.valueOf(result);
            // The 25 extra characters cover the two literal parts of the message.
            client.ApCh6S5hH7(new StringBuilder(name.length() + 25 + value.length()).append("onSignInFailed for ").append(name).append(" with ").append(value).toString());
            connection.diB25CnrCLfpv8KcPXVGHET(result, null);
        }
    }

	@Override
	public final void vVlsZEXm69AibTY(final ckvxi4QV2eWgM9a3fD7P result) {
        // The result is posted to the client's handler, not processed on the calling thread.
        this.llo5dsGLHjgqht.BdEC3FPUPtTyluEP2nFiHv.post(new wceIbFk9OiD9Bdx94sx8tF9Gcgs(this, result));
    }



}
