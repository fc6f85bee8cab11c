package dralalio.launcher.util;

/**
 * The backend no longer serves this version of the app, so no request is sent.
 */
public class ClientIsOutdatedException extends ServerConnectionException {
    public ClientIsOutdatedException() {
        super(null, "Client is outdated");
    }
}
