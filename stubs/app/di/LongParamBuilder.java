// Stand-in for the obfuscated Play services phenotype long flag (PhenotypeFlag of Long; not served by any
// registry) that UriRequest.withDuration builds: a stored value is a Long or its decimal text.
package app.di;

public final class LongParamBuilder extends RequestBuilder {
    public LongParamBuilder(UriRequest request, String name, Long defaultValue) {
        super(request, name, defaultValue);
    }

    @Override
    public Object parseValue(Object raw) {
        if (raw instanceof Long) {
            return raw;
        }
        try {
            return Long.parseLong((String) raw);
        } catch (NumberFormatException e) {
            reportInvalidValue();
            return null;
        }
    }
}
