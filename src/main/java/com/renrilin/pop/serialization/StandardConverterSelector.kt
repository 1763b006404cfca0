/*
 * Picks a converter for a context and an optional content type. The context decides whether the
 * domain map's contract or impl runtime map is used. Only a null or Json17ContentType content type
 * yields a Json17Converter.
 */
package com.renrilin.pop.serialization

import com.renrilin.pop.schema.DomainMap
import com.renrilin.pop.schema.RuntimeMap
import com.renrilin.pop.serialization.json.Json17Converter

/**
 * This is the standard converter selector that only knows about content types we recognize internally.
 */
class StandardConverterSelector(private val domainMap: DomainMap, private val indent: Int = 0) : ConverterSelector {

    override fun selectFor(context: ConverterContext, contentType: PopContentType?): PopConverter? {
        val runtimeMap: RuntimeMap = when (context) {
            ConverterContext.DOMAIN -> domainMap.contractRuntimeMap
            ConverterContext.IMPL -> domainMap.implRuntimeMap
        }

        return when {
            // A null content type still gets a converter, built with its default charset argument;
            // any other content type class returns null.
            contentType == null -> Json17Converter(runtimeMap, indent = indent)
            contentType is Json17ContentType -> Json17Converter(runtimeMap, contentType.charset, indent)
            else -> null
        }
    }
}
