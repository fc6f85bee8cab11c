package app.di;

import kotlinx.serialization.encoding.Encoder;

/**
 * Adds wrap to an encoder that is both a kotlinx Encoder and a SerialEncoder.
 */
public interface ExtendedEncoder extends Encoder, SerialEncoder {
    Wrapper wrap();
}
