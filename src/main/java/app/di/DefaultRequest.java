/*
 * Final BaseRequest subclass that passes its fetcher and options unchanged to the superclass.
 */
package app.di;

public final class DefaultRequest extends BaseRequest {

    public DefaultRequest(Fetcher fetcher, Options options) {
        super(fetcher, options);
    }
}
