/*
 * Logs a purchase in with the backend and yields its JWT: it posts the purchase's user and product
 * ids, the client id and the device id to the base URL's /api/login and checks the token. Every
 * failure becomes a PvException whose code sorts the cause, and it is rethrown unchecked.
 */
package app.di;

import dralalio.launcher.backend.model.common.LoginRequest;
import dralalio.launcher.backend.model.common.LoginResponse;
import dralalio.launcher.util.HttpException;
import dralalio.launcher.util.InvalidServerResponse;
import dralalio.launcher.util.PvException;
import dralalio.launcher.util.ServerConnectionException;
import timber.log.Timber;

/** The purchase login with the backend (split out of the merged LauncherUtils). */
public final class PurchaseApi {
    private PurchaseApi() {}

    /**
     * Returns the raw token only when it parses, validates and is unexpired; null only when the
     * backend answers 401.
     */
    public static final String requestValidToken(NetworkApi api, PurchaseRecord purchase, String deviceId, LicenseCheck.LoginContext debugFlags) {
        try {
            Timber.i("requestValidJwt for purchase: " + purchase.productId);
            LoginResponse loginResponse;
            try {
                // the call below is compiled from Kotlin and declares no checked exceptions
                if (false) {
                    throw (ServerConnectionException) null;
                }
                loginResponse = (LoginResponse) NetworkApi.Client.post(
                        api,
                        api.getBaseUrl() + "/api/login",
                        new LoginRequest(purchase.userId, purchase.productId, debugFlags.clientId, deviceId),
                        LoginRequest.Companion.serializer(),
                        LoginResponse.Companion.serializer(),
                        null, null, false, 112, null);
            } catch (ServerConnectionException connectionError) {
                PvException error;
                if (connectionError instanceof HttpException) {
                    int statusCode = ((HttpException)connectionError).statusCode;
                    if (statusCode == 401) {
                        return null;
                    }

                    // Only HTTP 404 gives code 1; any other status but 401 gives 3, e.g. 500 gives
                    // 3.
                    error = statusCode != 404 ? new PvException(3, purchase, connectionError) : new PvException(1, purchase, connectionError);
                } else {
                    // A malformed answer counts like a server failure (3); any other connection
                    // failure gives code 0.
                    error = connectionError instanceof InvalidServerResponse ? new PvException(3, purchase, connectionError) : new PvException(0, purchase, connectionError);
                }

                throw error;
            }

            // An error text fails the login even when a token came with it, so it is checked
            // first.
            String serverError = loginResponse.error;
            if (serverError != null) {
                throw new PvException(3, purchase, new RuntimeException("Server error: " + serverError));
            }

            String rawToken = loginResponse.token;
            if (rawToken == null) {
                throw new PvException(3, purchase, new RuntimeException("Token is null"));
            }

            JwtToken token;
            // Parse and validation failures both give code 4, keeping the cause.
            try {
                token = new JwtToken(rawToken);
                AppFlags.validateToken(token, debugFlags);
            } catch (Exception e) {
                throw new PvException(4, purchase, e);
            }

            if (!AppFlags.isExpired(token)) {
                return rawToken;
            }

            // An expired but otherwise valid token gives code 2, with no cause.
            throw new PvException(2, purchase, null);
        } catch (Throwable thrown) {
            // This also catches the PvExceptions thrown above and passes them on unchanged.
            throw sneakyThrow(thrown);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast checks nothing, so the original throwable leaves as is; the return type
        // lets callers write throw.
        throw (T) thrown;
    }
}
