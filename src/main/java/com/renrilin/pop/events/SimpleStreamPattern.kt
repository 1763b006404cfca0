/*
 * Narrows StreamPattern to patterns without '**' or '++'. Both factories build a general pattern
 * and reject any result that is not simple.
 */
package com.renrilin.pop.events

/**
 * A stream pattern that contains no '**' or '++' parts.
 */
public interface SimpleStreamPattern: StreamPattern {
    public val streamTypeName: String

    public operator fun plus(child: SimpleStreamPattern): SimpleStreamPattern

    /**
     * Appending a key yields a key typed by the child's event class.
     */
    public operator fun <CHILD_EVENT :DomainEventData> plus(child: SimpleStreamKey<CHILD_EVENT>): SimpleStreamKey<CHILD_EVENT>

    companion object {
        public fun from(path: String): SimpleStreamPattern {
            val (parts, absolute) = parse(path)
            val result = buildPattern(parts, absolute)
            // buildPattern may return a non-simple pattern, so this type check enforces the
            // restriction.
            if (result is SimpleStreamPattern) return result
            throw IllegalArgumentException("Cannot build a simple stream pattern containing '**', or '++'")
        }

        public fun from(parts: List<StreamNamePart>, absolute: Boolean): SimpleStreamPattern {
            val result = buildPattern(parts,absolute)
            if (result is SimpleStreamPattern) return result
            throw IllegalArgumentException("Cannot build a simple stream pattern containing '**', or '++'")
        }
    }
}
