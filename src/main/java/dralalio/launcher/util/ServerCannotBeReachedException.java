package dralalio.launcher.util;

/**
 * The request never got an answer: the connection failed or the call could not be executed.
 */
public class ServerCannotBeReachedException extends ServerConnectionException {
    public ServerCannotBeReachedException(Throwable cause) {
        super(cause, "Server cannot be reached");
    }
}
