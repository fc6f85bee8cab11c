// Stand-in for the unidentified library session that the copied DefaultSessionFactory builds with a false flag
// (not served by any registry; the app has a Session of its own, so the copy imports this one): it keeps the flag.
package app.di.lib;

public final class Session {
    public final boolean flag;

    public Session(boolean flag) {
        this.flag = flag;
    }
}
