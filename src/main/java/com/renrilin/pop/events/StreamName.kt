package com.renrilin.pop.events

@Suppress("FINITE_BOUNDED_RECURSIVE_TYPE_ALIAS")
/**
 * Stream names can be instantiated by parsing a path String, e.g. `StreamName.from("/order/123/invoice/456")`
 * A stream name represents a single specific stream and is itself a SimpleStreamPattern
 */
interface StreamName : SimpleStreamPattern {
    companion object {
        /**
         * Throws IllegalArgumentException when the path contains '*', since a name must denote
         * exactly one stream.
         */
        fun from(path: String): StreamName {
            val (parts, absolute) = parse(path)
            return buildPattern(parts, absolute) as? StreamName ?: throw IllegalArgumentException("Cannot build a stream name from a stream pattern containing '*'")
        }

        fun from(parts: List<StreamNamePart>, absolute: Boolean): StreamName {
            return buildPattern(parts, absolute) as? StreamName ?: throw IllegalArgumentException("Cannot build a stream name from a stream pattern containing '*'")
        }
    }

    /**
     * Returns the id of the first part whose type matches, or null if there is none.
     */
    fun getIdFor(type: String): String?

    fun plus(child: StreamName) : StreamName

    operator fun <CHILD_EVENT : DomainEventData> plus(child: StreamKey<CHILD_EVENT>): StreamKey<CHILD_EVENT>
}
