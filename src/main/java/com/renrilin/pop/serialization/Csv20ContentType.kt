package com.renrilin.pop.serialization

import com.renrilin.pop.schema.DomainTypeRef
import java.nio.charset.Charset

/**
 * Defaults to UTF-8, which the symbolic string leaves out.
 */
public class Csv20ContentType(
    messageType: DomainTypeRef? = null,
    charset: Charset = DEFAULT_CHARSET
) : CharacterContentType(messageType, charset)
{
    companion object
    {
        /** The media type base used by this content type; always `text/csv`. */
        public const val BASE_MEDIA_TYPE: String = "text/csv"

        /** The encoding name used for this content type; always `csv20`. */
        public const val ENCODING: String = "csv20"

        /** The shorthand for this content type; always `x-pop/csv20`. */
        public const val SHORTHAND: String = "x-pop/csv20"

        /** The default [Charset] for this content type. */
        public val DEFAULT_CHARSET: Charset = Charsets.UTF_8
    }


    override val baseMediaType: String
        get() = BASE_MEDIA_TYPE

    override val popEncoding: String
        get() = ENCODING


    /**
     * Returns this when nothing changes, so repeated calls allocate nothing.
     */
    override fun withMessageType(messageType: DomainTypeRef?): Csv20ContentType =
        if (messageType != this.messageType) Csv20ContentType(messageType, this.charset) else this

    override fun withCharset(charset: Charset): Csv20ContentType =
        if (charset != this.charset) Csv20ContentType(this.messageType, charset) else this

    /**
     * Compares the same fields that make up text, so equal instances get equal hashCode values.
     */
    override fun equals(other: Any?): Boolean =
        other is Csv20ContentType
            && other.baseMediaType == baseMediaType
            && other.messageType == messageType
            && other.popEncoding == popEncoding
            && other.charset == charset

    /**
     * Hashes the symbolic string, which carries a non-UTF-8 charset.
     */
    override fun hashCode(): Int = text.hashCode()
}
