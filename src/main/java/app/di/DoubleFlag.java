/*
 * Defines a flag keyed "measurement.test.double_flag" whose raw value is parsed from a string into
 * a Double.
 */
package app.di;

public final class DoubleFlag extends RequestBuilder {
    public DoubleFlag(UriRequest uriRequest, Double d) {
        super(uriRequest, "measurement.test.double_flag", d);
    }

    @Override // app.di.RequestBuilder
    public final Object parseValue(Object raw) {
        // Unparseable text is reported and yields null.
        try {
            return Double.valueOf(Double.parseDouble((String) raw));
        } catch (NumberFormatException unused) {
            reportInvalidValue();
            return null;
        }
    }
}
