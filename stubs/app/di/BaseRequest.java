// Stand-in for the unnamed library base request that the copied DefaultRequest (a final
// subclass that adds nothing) extends; no registry serves it: it only keeps what it is built from.
package app.di;

public abstract class BaseRequest {
    public final Fetcher fetcher;
    public final Options options;

    public BaseRequest(Fetcher fetcher, Options options) {
        this.fetcher = fetcher;
        this.options = options;
    }
}
