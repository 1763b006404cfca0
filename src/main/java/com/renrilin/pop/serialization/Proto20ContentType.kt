package com.renrilin.pop.serialization

import com.renrilin.pop.schema.DomainTypeRef

/**
 * The media type used for serialized PoP over Protocol Buffers.
 *
 * Note that this is the "strongly-typed" form of that serialization method. In a protocol
 * context, it is paired with an attribute representing the message type that will be
 * sent.
 */
class Proto20ContentType(messageType: DomainTypeRef? = null) : PopContentType(messageType) {
    /**
     * SHORTHAND evaluates to "x-pop/proto20". Both it and BASE_MEDIA_TYPE are parsed into this
     * class.
     */
    companion object {
        const val BASE_MEDIA_TYPE = "application/x-protobuf"
        const val ENCODING = "proto20"
        const val SHORTHAND = "x-pop/$ENCODING"
    }

    override val baseMediaType: String
        get() = BASE_MEDIA_TYPE

    /**
     * This is never null, so the symbolic string always includes popEncoding=proto20.
     */
    override val popEncoding: String
        get() = ENCODING

    override fun withMessageType(messageType: DomainTypeRef?) =
        Proto20ContentType(messageType)

    // The symbolic string is computed once, on first use.
    private val text: String by lazy { super.toSymbolicString() }

    /**
     * Caching is possible because messageType is a val and the other parts are constants.
     */
    override fun toSymbolicString() = text

    override fun equals(other: Any?): Boolean = other is Proto20ContentType &&
            other.baseMediaType == baseMediaType &&
            other.messageType == messageType &&
            other.popEncoding == popEncoding

    /**
     * Hashes the symbolic string, which is built from the same fields that equals compares.
     */
    override fun hashCode(): Int = text.hashCode()
}
