/*
 * Encodes and decodes the backend's LoginResponse with a hand-written kotlinx.serialization
 * serializer held in the companion object. Both fields share one nullable String serializer and
 * are marked optional, so either may be missing or null in the input.
 */
package dralalio.launcher.backend.model.common

import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationException
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.builtins.serializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.buildClassSerialDescriptor
import kotlinx.serialization.encoding.CompositeDecoder
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.encoding.decodeStructure
import kotlinx.serialization.encoding.encodeStructure

/** The backend's answer to a purchase login: the purchase's token, or the error it reports. */
class LoginResponse(@JvmField val token: String?, @JvmField val error: String?) {
    companion object : KSerializer<LoginResponse> {
        private val text = String.serializer().nullable

        /**
         * Returns the companion, matching the serializer() entry point of generated serializers.
         */
        fun serializer(): KSerializer<LoginResponse> = this

        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("LoginResponse") {
            element("token", text.descriptor, isOptional = true)
            element("error", text.descriptor, isOptional = true)
        }

        /**
         * Writes both elements every time, passing null values to the nullable serializer rather
         * than skipping them.
         */
        override fun serialize(encoder: Encoder, value: LoginResponse) = encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, text, value.token)
            encodeNullableSerializableElement(descriptor, 1, text, value.error)
        }

        /**
         * A field absent from the input stays null, so a response with neither key decodes with
         * token and error both null; an unknown index throws SerializationException.
         */
        override fun deserialize(decoder: Decoder): LoginResponse = decoder.decodeStructure(descriptor) {
            var token: String? = null
            var error: String? = null
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> token = decodeNullableSerializableElement(descriptor, 0, text)
                    1 -> error = decodeNullableSerializableElement(descriptor, 1, text)
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("unexpected index $index")
                }
            }
            LoginResponse(token, error)
        }
    }
}
