package app.di;

/**
 * The code protector's hidden function behind the X-Niagara-APIToken header: it turns the JSON body
 * of a request into its API token. Its body lives in the protector's native library, which is not
 * part of this source; it is declared here as that native member and not reconstructed, so a call
 * fails with UnsatisfiedLinkError where the library is missing.
 */
public final class yQwQUZ4xfvM8mz437hJkcaw {
    private yQwQUZ4xfvM8mz437hJkcaw() {}

    public static native Object vUCeuWLsPJwzRvdWcx(byte[] body);
}
