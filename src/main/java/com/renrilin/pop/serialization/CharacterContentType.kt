package com.renrilin.pop.serialization

import com.renrilin.pop.schema.DomainTypeRef
import java.nio.charset.Charset

/**
 * The base [PopContentType] for all character-based codecs
 *
 * @property[charset] the character set
 */
public sealed class CharacterContentType(
    messageType: DomainTypeRef?,
    public val charset: Charset
) : PopContentType(messageType)
{
    /** The symbolic string */
    protected val text: String by lazy {
        // Built once on first use; appends the charset only when it is not UTF-8, e.g. ";
        // charset=iso-8859-1".
        buildString {
            // Uses the base form directly; calling this class's override here would recurse back
            // into text.
            append(super.toSymbolicString())
            if (charset != Charsets.UTF_8) append("; charset=${charset.name().lowercase()}")
        }
    }


    /** @return a string form of this content type */
    public override fun toSymbolicString() = text

    /** @return a new instance with the given charset */
    public abstract fun withCharset(charset: Charset): CharacterContentType
}
