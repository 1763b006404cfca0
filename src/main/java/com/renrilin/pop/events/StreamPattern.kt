package com.renrilin.pop.events

import kotlin.reflect.KClass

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

private data class PartClassification(
    val parts: List<StreamNamePart>,
    val multitype: Boolean,
    val multistream: Boolean
)

private fun classifyParts(
    parts: List<StreamNamePart>
): PartClassification {
    if (parts.isEmpty()) {
        throw IllegalArgumentException("stream name cannot be empty")
    }
    /**
     * A lone "." passes through unchanged with both flags false.
     */
    if (parts.size == 1 && parts[0].type == ".") {
        return PartClassification(parts, false, false)
    }
    var multitype = false
    var multistream = false

    /**
     * A list made only of "." parts collapses to a single ".".
     */
    val normalizedParts = parts
        .filterNot {
            if (multitype) {
                true
            } else if (it.type == ".") {
                true
            } else if (it.type == "**" || it.type == "++") {
                multitype = true
                false
            } else {
                // Only IDs before the first "**" or "++" count, because later parts are already
                // dropped.
                if (it.id == "*") {
                    multistream = true
                }
                false
            }
        }
        .takeIf { it.isNotEmpty() }
        ?: listOf(StreamNamePart(".", null))

    return PartClassification(normalizedParts, multitype, multistream)
}

internal data class StreamNameAsParts(
    val parts: List<StreamNamePart>,
    val absolute: Boolean
)

/**
 * Convert a stream name in a string path into a StreamNameAsParts.
 */
internal fun parse(name: String): StreamNameAsParts {
    /**
     * Only one leading "/" is removed. Empty segments from "a//b", "//a", a trailing "/" or "/"
     * alone fail the blank-type check in StreamNamePart.
     */
    val absolute = name.startsWith("/")
    val parsingPath = if (absolute) {
        name.removePrefix("/")
    } else {
        name
    }
    return StreamNameAsParts(
        parsingPath
            .split("/")
            .map {
                // "a:" gives an empty ID, which is rejected as blank.
                val parts = it.split(":")
                when {
                    parts.size == 1 -> StreamNamePart(parts[0], null)
                    parts.size == 2 -> StreamNamePart(parts[0], parts[1])
                    else -> throw IllegalArgumentException("'$it' had more than one colon")
                }
            },
        absolute
    )
}

internal fun <EVENT : DomainEventData> buildKey(
    parts: List<StreamNamePart>,
    absolute: Boolean,
    eventClass: KClass<EVENT>
): SimpleStreamKey<EVENT> {
    val (normalizedParts, multitype, multistream) = classifyParts(parts)

    // A key cannot hold "**" or "++", but an ID of "*" still selects SimpleStreamKeyImpl.
    if (multitype) {
        throw IllegalArgumentException("Cannot build a stream key from a stream pattern containing '**', or '++'")
    }

    return if (multistream)
        SimpleStreamKeyImpl(
            normalizedParts,
            absolute,
            eventClass
        )
    else
        StreamKeyImpl(
            normalizedParts,
            absolute,
            eventClass
        )
}

/**
 * Build a PoP name from a parts and mode.
 *
 * @param parts The parts that make up a well-formed stream name
 * @param absolute True if this should be treated as an absolute (root) stream name, false if it should be treated
 *  as a child/relative name
 */
internal fun buildPattern(
    parts: List<StreamNamePart>,
    absolute: Boolean
): StreamPattern {
    val (normalizedParts, multitype, multistream) = classifyParts(parts)

    // Order matters here: a pattern with both "**" and a "*" ID becomes StreamPatternImpl.
    return when {
        multitype -> StreamPatternImpl(
            normalizedParts,
            absolute
        )
        multistream -> SimpleStreamPatternImpl(
            normalizedParts,
            absolute
        )
        else -> StreamNameImpl(
            normalizedParts,
            absolute
        )
    }
}
