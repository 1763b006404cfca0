package com.renrilin.pop.serialization

import com.renrilin.pop.schema.DomainTypeRef
import java.nio.charset.Charset

class UnknownContentType(
        override val baseMediaType: String,
        override val popEncoding: String?,
        messageType: DomainTypeRef?,
        val charset: Charset?
) : PopContentType(messageType) {

    /**
     * Copies every field except the message type, so the charset is kept.
     */
    override fun withMessageType(messageType: DomainTypeRef?): PopContentType {
        return UnknownContentType(baseMediaType, popEncoding, messageType, charset)
    }

    /**
     * This [lazy]-initialized property is deterministic for each instance.
     * It returns the symbolic string representation, with an appended [charset] if the encoding specified one.
     */
    val text: String by lazy { super.toSymbolicString() + (charset?.let { "; charset=${it.name().lowercase()}" } ?: "") }

    override fun equals(other: Any?): Boolean = other is UnknownContentType
            && other.baseMediaType == this.baseMediaType
            && other.messageType == this.messageType
            && other.popEncoding == this.popEncoding
            && other.charset == this.charset

    /**
     * Hashes text, so equal instances must produce the same symbolic string for hashing to stay
     * consistent with equals.
     */
    override fun hashCode(): Int = text.hashCode()

    /**
     * Includes the charset suffix; for example, UTF-8 appends "; charset=utf-8".
     */
    override fun toSymbolicString(): String = text
}
