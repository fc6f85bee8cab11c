// Stand-in for the code protector's hidden API-token function (its body lives in the protector's native
// library, which is not part of this source and is not reconstructed): declared as that native member, so
// a call fails with UnsatisfiedLinkError where the library is missing. Nothing here decodes anything.
package app.di;

public final class yQwQUZ4xfvM8mz437hJkcaw {
    private yQwQUZ4xfvM8mz437hJkcaw() {}

    public static native Object vUCeuWLsPJwzRvdWcx(byte[] body);
}
