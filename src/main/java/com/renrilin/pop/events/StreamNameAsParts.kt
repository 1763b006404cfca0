package com.renrilin.pop.events

/**
 * Holds a stream name's parts together with whether the name is absolute.
 */
data class StreamNameAsParts(val parts: List<StreamNamePart>, val absolute: Boolean)
