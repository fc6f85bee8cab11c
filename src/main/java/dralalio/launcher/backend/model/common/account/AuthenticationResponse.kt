/*
 * Encodes and decodes the backend's AuthenticationResponse with a hand-written
 * kotlinx.serialization serializer in the companion object. Of its three elements only token is
 * required: mail and expiresAt are marked optional, and deserialize fills in null and 0 for them
 * when they are absent.
 */
package dralalio.launcher.backend.model.common.account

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

/**
 * The backend's answer to an account sign-in: the session token, the account's mail and when the
 * session expires (epoch seconds, 0 when it does not say).
 */
class AuthenticationResponse(@JvmField val token: String, @JvmField val mail: String?, @JvmField val expiresAt: Long) {
    companion object : KSerializer<AuthenticationResponse> {
        private val text = String.serializer().nullable

        /**
         * Returns the companion so callers can ask for AuthenticationResponse.serializer() as with
         * a generated serializer.
         */
        fun serializer(): KSerializer<AuthenticationResponse> = this

        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("AuthenticationResponse") {
            // The order of these element calls fixes the indices 0, 1 and 2 that serialize and
            // deserialize use.
            element("token", String.serializer().descriptor)
            element("mail", text.descriptor, isOptional = true)
            element("expiresAt", Long.serializer().descriptor, isOptional = true)
        }

        override fun serialize(encoder: Encoder, value: AuthenticationResponse) = encoder.encodeStructure(descriptor) {
            encodeStringElement(descriptor, 0, value.token)
            encodeNullableSerializableElement(descriptor, 1, text, value.mail)
            // expiresAt is always written, including the 0 that stands for an expiry the backend
            // did not give.
            encodeLongElement(descriptor, 2, value.expiresAt)
        }

        override fun deserialize(decoder: Decoder): AuthenticationResponse = decoder.decodeStructure(descriptor) {
            // token starts as null rather than an empty string so that its absence can be detected
            // after the loop.
            var token: String? = null
            var mail: String? = null
            var expiresAt = 0L
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> token = decodeStringElement(descriptor, 0)
                    1 -> mail = decodeNullableSerializableElement(descriptor, 1, text)
                    2 -> expiresAt = decodeLongElement(descriptor, 2)
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("unexpected index $index")
                }
            }
            // A response without token fails here with SerializationException instead of producing
            // an object with an empty token.
            AuthenticationResponse(token ?: throw SerializationException("token is missing"), mail, expiresAt)
        }
    }
}
