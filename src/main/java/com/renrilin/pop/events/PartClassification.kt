package com.renrilin.pop.events

/**
 * Keeps the parts together with the multitype and multistream flags describing them.
 */
internal data class PartClassification(
        val parts: List<StreamNamePart>,
        val multitype: Boolean,
        val multistream: Boolean
)
