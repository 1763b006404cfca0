package com.renrilin.pop.serialization

/**
 * Picks a converter for a content type, or null when none handles it.
 */
interface ConverterSelector {
    fun selectFor(context: ConverterContext, contentType: PopContentType?): PopConverter?
}
