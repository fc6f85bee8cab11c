package app.di;

/**
 * The app's version name and code as the backend sees them, written "name (code)" in the
 * User-Agent.
 */
public final class ClientVersion {
    public final String name;
    public final int code;

    public ClientVersion(String name, int code) {
        this.name = name;
        this.code = code;
    }

    @Override
    public String toString() {
        return name + " (" + code + ")";
    }
}
