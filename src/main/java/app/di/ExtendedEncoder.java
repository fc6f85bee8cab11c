/*
 * Combines Encoder and CompositeEncoder and adds access to a Json instance through wrap.
 */
package app.di;

import kotlinx.serialization.encoding.Encoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.json.Json;

public interface ExtendedEncoder extends Encoder, CompositeEncoder {
    Json wrap();
}
