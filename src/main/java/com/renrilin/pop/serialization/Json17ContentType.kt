package com.renrilin.pop.serialization

import com.renrilin.pop.schema.DomainTypeRef
import java.nio.charset.Charset

/**
 * Defaults to UTF-8, which the symbolic string leaves out.
 */
public class Json17ContentType(
    messageType: DomainTypeRef? = null,
    charset: Charset = DEFAULT_CHARSET
) : CharacterContentType(messageType, charset)
{
    companion object
    {
        /** The media type base used by this content type; always `application/json`. */
        public const val BASE_MEDIA_TYPE: String = "application/json"

        /** The encoding name used for this content type; always `json17`. */
        public const val ENCODING: String = "json17"

        /** The shorthand for this content type; always `x-pop/json17`. */
        public const val SHORTHAND: String = "x-pop/json17"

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
    override fun withMessageType(messageType: DomainTypeRef?): Json17ContentType =
        if (messageType != this.messageType) Json17ContentType(messageType, this.charset) else this

    override fun withCharset(charset: Charset): Json17ContentType =
        if (charset != this.charset) Json17ContentType(this.messageType, charset) else this

    /**
     * Compares the same fields that make up text, so equal instances get equal hashCode values.
     */
    override fun equals(other: Any?): Boolean =
        other is Json17ContentType
            && other.baseMediaType == baseMediaType
            && other.messageType == messageType
            && other.popEncoding == popEncoding
            && other.charset == charset

    /**
     * Hashes the symbolic string, which carries a non-UTF-8 charset.
     */
    override fun hashCode(): Int = text.hashCode()
}
