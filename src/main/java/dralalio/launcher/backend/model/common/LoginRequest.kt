/*
 * Writes and reads a LoginRequest through a hand-written kotlinx.serialization serializer kept in
 * the companion object. The descriptor lists the four fields by index, and serialize and
 * deserialize address each field by that same index, so all three must change together. userId and
 * deviceId go through the nullable String serializer, while productId and clientId are written as
 * plain strings.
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

/** The purchase login sent to the backend: whose purchase of which product, from which client and device. */
class LoginRequest(
    @JvmField val userId: String?,
    @JvmField val productId: String,
    @JvmField val clientId: String,
    @JvmField val deviceId: String?,
) {
    companion object : KSerializer<LoginRequest> {
        private val text = String.serializer()

        /**
         * Returns the companion itself, so LoginRequest.serializer() can be called the way a
         * generated serializer would be.
         */
        fun serializer(): KSerializer<LoginRequest> = this

        /**
         * The order of these element calls fixes the indices 0 to 3 used below.
         */
        override val descriptor: SerialDescriptor = buildClassSerialDescriptor("LoginRequest") {
            element("userId", text.nullable.descriptor)
            element("productId", text.descriptor)
            element("clientId", text.descriptor)
            element("deviceId", text.nullable.descriptor)
        }

        override fun serialize(encoder: Encoder, value: LoginRequest) = encoder.encodeStructure(descriptor) {
            encodeNullableSerializableElement(descriptor, 0, text, value.userId)
            encodeStringElement(descriptor, 1, value.productId)
            encodeStringElement(descriptor, 2, value.clientId)
            encodeNullableSerializableElement(descriptor, 3, text, value.deviceId)
        }

        /**
         * Reads elements in whatever order the decoder reports them until DECODE_DONE; an index
         * outside 0 to 3 throws SerializationException.
         */
        override fun deserialize(decoder: Decoder): LoginRequest = decoder.decodeStructure(descriptor) {
            var userId: String? = null
            // A productId or clientId absent from the input is not reported and stays an empty
            // string.
            var productId = ""
            var clientId = ""
            var deviceId: String? = null
            while (true) {
                when (val index = decodeElementIndex(descriptor)) {
                    0 -> userId = decodeNullableSerializableElement(descriptor, 0, text.nullable)
                    1 -> productId = decodeStringElement(descriptor, 1)
                    2 -> clientId = decodeStringElement(descriptor, 2)
                    3 -> deviceId = decodeNullableSerializableElement(descriptor, 3, text.nullable)
                    CompositeDecoder.DECODE_DONE -> break
                    else -> throw SerializationException("unexpected index $index")
                }
            }
            LoginRequest(userId, productId, clientId, deviceId)
        }
    }
}
