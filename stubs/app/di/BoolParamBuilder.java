// Stand-in for the obfuscated Play services phenotype boolean flag (PhenotypeFlag of Boolean; not served by
// any registry) that UriRequest.withBoolean builds: a stored value is a Boolean or Gservices-style text.
package app.di;

import java.util.regex.Pattern;

public final class BoolParamBuilder extends RequestBuilder {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|on|yes|y)$", Pattern.CASE_INSENSITIVE);
    private static final Pattern FALSE = Pattern.compile("^(0|false|f|off|no|n)$", Pattern.CASE_INSENSITIVE);

    public BoolParamBuilder(UriRequest request, String name, Boolean defaultValue) {
        super(request, name, defaultValue);
    }

    @Override
    public Object parseValue(Object raw) {
        if (raw instanceof Boolean) {
            return raw;
        }
        if (raw instanceof String) {
            if (TRUE.matcher((String) raw).matches()) {
                return Boolean.TRUE;
            }
            if (FALSE.matcher((String) raw).matches()) {
                return Boolean.FALSE;
            }
        }
        reportInvalidValue();
        return null;
    }
}
