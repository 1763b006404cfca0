package com.renrilin.pop.events

/**
 * Describes either a terminal stream name or some pattern for matching stream names.
 * In a pattern, '.' is skipped, an ID of '*' matches any ID of that stream type,
 * '**' matches one or more further streams and '++' matches zero or more further streams.
 */
interface StreamPattern {
    val parts: List<StreamNamePart>
    val absolute: Boolean

    operator fun contains(subject: StreamPattern): Boolean

    /**
     * Join this pattern to a child, which may be relative or absolute.
     */
    operator fun plus(child: StreamPattern): StreamPattern

    fun toSymbolicString(): String

    companion object {
        /**
         * For example, "/a:1/b" parses to parts a:1 and b with absolute true, and is then
         * normalized and classified.
         */
        fun from(path: String): StreamPattern {
            val (parts, absolute) = parse(path)
            return buildPattern(parts, absolute)
        }

        /**
         * These parts are normalized in the same way as a parsed path.
         */
        fun from(parts: List<StreamNamePart>, absolute: Boolean) = buildPattern(parts, absolute)
    }
}
