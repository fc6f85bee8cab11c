// Stand-in for the obfuscated native-crash component of the Firebase crash reporter (served by no registry
// here): whether crash data exists for a session id.
package app.di;

public interface TokenValidator {
    boolean isValid(String token);
}
