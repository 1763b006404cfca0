/*
 * Matches subject names against a pattern and joins patterns. contains walks both part lists in
 * step, skipping '.' entries and stopping at the first '**' or '++'; plus returns an absolute
 * child unchanged and otherwise rebuilds the joined parts through buildPattern. Equality counts
 * any StreamPattern with equal parts and absolute flag.
 */
package com.renrilin.pop.events

import com.google.common.base.Objects

internal open class StreamPatternImpl(
    override val parts: List<StreamNamePart>,
    override val absolute: Boolean
) : StreamPattern {
    /**
     * The hash is computed once, on first use, from the same two fields that equals compares.
     */
    private val hashcode by lazy { Objects.hashCode(
        parts,
        absolute
    ) }

    override fun toSymbolicString() = (if (absolute) "/" else "") + parts.joinToString("/") { it.toSymbolicString() }

    override fun contains(subject: StreamPattern): Boolean {
        var patternIndex = 0
        var subjectIndex = 0

        while (patternIndex < parts.size && subjectIndex < subject.parts.size) {
            val patternPart = parts[patternIndex]
            val subjectPart = subject.parts[subjectIndex]

            // Reaching '**' or '++' here means at least one subject part remains, so both accept
            // the rest.
            when (patternPart.type) {
                "." -> {
                    patternIndex++
                    continue
                }

                "**",
                "++" -> return true

                else -> {

                    when (subjectPart.type) {
                        "." -> {
                            subjectIndex++
                            continue
                        }

                        // A type match still needs the ID rule: no ID only matches no ID, '*'
                        // matches any ID, and otherwise the IDs must be equal; a failed rule falls
                        // through to return false.
                        patternPart.type -> {
                            when (patternPart.id) {
                                null ->
                                    if (subjectPart.id == null) {
                                        patternIndex++
                                        subjectIndex++
                                        continue
                                    }
                                "*" ->
                                    if (subjectPart.id != null) {
                                        patternIndex++
                                        subjectIndex++
                                        continue
                                    }
                                else ->
                                    if (subjectPart.id == patternPart.id) {
                                        patternIndex++
                                        subjectIndex++
                                        continue
                                    }
                            }
                        }
                    }
                }
            }

            return false
        }

        // The subject ran out first; only a trailing '++' may then match zero further parts, e.g.
        // 'a/++' contains 'a'.
        if (patternIndex < parts.size && parts[patternIndex].type == "++") return true

        return patternIndex == parts.size && subjectIndex == subject.parts.size
    }

    override fun plus(child: StreamPattern): StreamPattern {
        return if (child.absolute)
            child
        else
            buildPattern(parts + child.parts, absolute)
    }

    override fun equals(other: Any?) =
        other is StreamPattern && other.parts == parts && other.absolute == absolute

    override fun hashCode() = hashcode
}
