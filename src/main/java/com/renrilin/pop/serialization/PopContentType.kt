/*
 * Maps media-type strings to and from the sealed PopContentType family. The companion's from
 * parses a string with the JavaMail ContentType parser and reads the schema-number, popEncoding,
 * messageType and charset parameters in that order. It then picks a subclass by the exact base
 * type. Any parameter that fails to parse ends the call early with a No built by illegal.
 * Subclasses supply baseMediaType and popEncoding, which toSymbolicString joins with the message
 * type's string.
 */
package com.renrilin.pop.serialization

import com.renrilin.pop.No
import com.renrilin.pop.Out
import com.renrilin.pop.Yes
import com.renrilin.pop.schema.DomainTypeRef
import com.renrilin.pop.schema.NamedTypeRef
import java.nio.charset.Charset
import java.nio.charset.IllegalCharsetNameException
import java.nio.charset.UnsupportedCharsetException
import javax.mail.internet.ContentType
import javax.mail.internet.ParseException

/**
 * A description of of the media type and PoP-specific parameters used in a PoP stream.
 */
sealed class PopContentType protected constructor(
    /**
     * The type of the message read in or out of the stream that this content description applies to.
     */
    val messageType: DomainTypeRef?
) {
    /**
     * The "vanilla" Media Type value for the serialization method in use.
     */
    abstract val baseMediaType: String

    /**
     * The value that goes in the `popEncoding` parameter of a media type string.
     */
    abstract val popEncoding: String?

    /**
     * Returns a new instance of this type with the given _messageType_.
     */
    abstract fun withMessageType(messageType: DomainTypeRef?): PopContentType

    /**
     * Returns the String value of the media type representing this serialization method and associated parameters.
     */
    open fun toSymbolicString(): String {
        // A null popEncoding adds no parameter. For example, a Proto20ContentType without a
        // message type renders as "application/x-protobuf; popEncoding=proto20".
        val encodingParam = popEncoding?.let { "; $POP_ENCODING_NAME=$it" } ?: ""
        // The message type is written as a quoted parameter value. It is omitted when either
        // messageType or its messageTypeString is null.
        val messageTypeParam = messageType?.messageTypeString?.let { "; $MESSAGE_TYPE_NAME=\"$it\"" } ?: ""
        return "$baseMediaType$encodingParam$messageTypeParam"
    }

    companion object {
        internal const val POP_ENCODING_NAME = "popEncoding"

        internal const val CHARSET_NAME = "charset"

        internal const val MESSAGE_TYPE_NAME = "messageType"

        /**
         * The schema number in this parameter is used only when no messageType parameter is
         * present, to rebuild the default message type.
         */
        private const val SHORTHAND_SCHEMA = "s"

        /**
         * Returns Yes with a subclass, or No with a message. An unrecognised base type still
         * succeeds as UnknownContentType, carrying the raw encoding, message type and charset.
         */
        fun from(contentType: String, defaultMessageType: DomainTypeRef? = null): Out<PopContentType, String> {
            val ct = try {
                ContentType(contentType)
            }
            catch (x: ParseException) {
                // A ParseException may carry a null message, so a fixed reason is substituted.
                return illegal(contentType, x.message ?: "unspecified parse error")
            }

            // An absent "s" parameter gives schema 1. For example, "s=3" gives 3, and "s=x"
            // returns No.
            val shorthandSchema = ct.getParameter(SHORTHAND_SCHEMA)?.let { sch ->
                when (val out = parseSchema(sch)) {
                    is Yes -> out.value
                    is No  -> return illegal(contentType, out.message)
                }
            } ?: 1

            val encoding = ct.getParameter(POP_ENCODING_NAME)

            // An explicit messageType parameter wins. Otherwise the default is rebuilt only if it
            // is a NamedTypeRef; any other default, or none, leaves messageType null.
            val messageType = ct.getParameter(MESSAGE_TYPE_NAME)?.let { mt ->
                when (val out = DomainTypeRef.from(mt)) {
                    is Yes -> out.value
                    is No  -> return illegal(contentType, out.message)
                }
            }
                ?: calculateMessageTypeFromDefault(defaultMessageType, shorthandSchema)

            // Stays null when absent, so each branch below can apply its own default charset.
            val charset = ct.getParameter(CHARSET_NAME)?.let { c ->
                when (val out = parseCharset(c)) {
                    is Yes -> out.value
                    is No  -> return illegal(contentType, out.message)
                }
            }

            return when (ct.baseType) {
                Proto20ContentType.BASE_MEDIA_TYPE -> {
                    // Only an absent popEncoding or the matching one is accepted. For example,
                    // "application/x-protobuf; popEncoding=json17" returns No.
                    if (encoding == Proto20ContentType.ENCODING || encoding == null) {
                        Yes(Proto20ContentType(messageType))
                    }
                    else illegal(contentType, "popEncoding is not supported for this media type")
                }

                "text/csv" -> {
                    if (encoding == "csv20" || encoding == null) {
                        Yes(Csv20ContentType(messageType, charset ?: Csv20ContentType.DEFAULT_CHARSET))
                    }
                    else illegal(contentType, "popEncoding is not supported for this media type")
                }

                "x-pop/json17" -> {
                    // The x-pop/... base types do not check the popEncoding parameter at all.
                    Yes(Json17ContentType(messageType, charset ?: Json17ContentType.DEFAULT_CHARSET))
                }

                "application/json" -> {
                    if (encoding == "json17" || encoding == null) {
                        Yes(Json17ContentType(messageType, charset ?: Json17ContentType.DEFAULT_CHARSET))
                    }
                    else illegal(contentType, "popEncoding is not supported for this media type")
                }

                Proto20ContentType.SHORTHAND -> {
                    Yes(Proto20ContentType(messageType))
                }

                "x-pop/cef20" -> {
                    Yes(Cef20ContentType(messageType, charset ?: Json17ContentType.DEFAULT_CHARSET))
                }

                "x-pop/csv20" -> {
                    Yes(Csv20ContentType(messageType, charset ?: Json17ContentType.DEFAULT_CHARSET))
                }

                "text/x-cef" -> {
                    if (encoding == "cef20" || encoding == null) {
                        Yes(Cef20ContentType(messageType, charset ?: Cef20ContentType.DEFAULT_CHARSET))
                    }
                    else illegal(contentType, "popEncoding is not supported for this media type")
                }

                else -> Yes(UnknownContentType(ct.baseType, encoding, messageType, charset))
            }
        }

        /**
         * Copies domain and name from the default and passes the schema number as the third
         * argument. For example, with s=3, NamedTypeRef(d, Foo, …) becomes NamedTypeRef(d, Foo,
         * 3).
         */
        private fun calculateMessageTypeFromDefault(defaultMessageType: DomainTypeRef?, shorthandSchema: Int) =
            (defaultMessageType as? NamedTypeRef)?.let { NamedTypeRef(it.typeDomain, it.typeName, shorthandSchema) }

        /**
         * Charset.forName failures become No messages instead of escaping as exceptions.
         */
        private fun parseCharset(charsetName: String): Out<Charset, String> {
            return try {
                Yes(Charset.forName(charsetName))
            }
            catch (x: IllegalCharsetNameException) {
                No("Illegal charset name")
            }
            catch (x: UnsupportedCharsetException) {
                No("Unsupported charset name")
            }
        }

        /**
         * Any exception from toInt, such as for "two" or "", becomes No. Signed values like "-1"
         * parse successfully.
         */
        private fun parseSchema(schema: String): Out<Int, String> {
            return try {
                Yes(schema.toInt())
            }
            catch (x: Exception) {
                No("Invalid schema number")
            }
        }

        /**
         * Every parse failure in from is reported through this single message format, prefixed
         * with the original input string.
         */
        @JvmStatic
        protected fun illegal(mediaType: String, reason: String): No<PopContentType, String> =
            No("Could not interpret '$mediaType' as a Pop content type: $reason.")
    }
}
