package dralalio.launcher.util;

/**
 * The server answered with a status outside 200..299; statusCode holds it (401 means not logged
 * in, 404 not found). The error body, when there is one, is kept in the message.
 */
public class HttpException extends ServerConnectionException {
    public final int statusCode;

    public HttpException(int statusCode, String body) {
        super(null, body == null ? "HTTP " + statusCode : "HTTP " + statusCode + ": " + body);
        this.statusCode = statusCode;
    }
}
