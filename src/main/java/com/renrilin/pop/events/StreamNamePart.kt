/*
 * Checks one segment of a stream name when it is built: the markers '.', '**' and '++' may carry
 * no ID, while any other type must match lowercase words joined by '.' or '-'.
 */
package com.renrilin.pop.events

data class StreamNamePart(
    val type: String,
    val id: String?
) {
    init {
        when (type) {
            ".",
            "**",
            "++" -> {
                if (id != null) {
                    throw IllegalArgumentException("$type cannot have an ID")
                }
            }

            else -> {
                if (type.isBlank()) {
                    throw IllegalArgumentException("Stream type must be provided")
                }
                if (!STREAM_TYPE_PATTERN.matches(type)) {
                    throw IllegalArgumentException("'$type' is not a legal stream type")
                }
                // A null ID or '*' skips the ID checks; other IDs may also use capitals and '_' as
                // joiners.
                if (id != null && id != "*") {
                    if (id.isBlank()) {
                        throw IllegalArgumentException("Stream ID must be provided")
                    }
                    if (!STREAM_ID_PATTERN.matches(id)) {
                        throw IllegalArgumentException("'$id' is not a legal stream ID")
                    }
                }
            }
        }
    }

    /**
     * For example, type 'order' with ID '42' gives 'order:42'.
     */
    fun toSymbolicString() = if (id == null) type else "$type:$id"

    companion object {
        @JvmStatic
        private val STREAM_TYPE_PATTERN = Regex("[a-z0-9]+(?:[.\\-][a-z0-9]+)*")

        @JvmStatic
        private val STREAM_ID_PATTERN = Regex("[a-zA-Z0-9]+(?:[.\\-_][a-zA-Z0-9]+)*")
    }
}
