/*
 * Indexes the given message types by their name and schema number, so one type can be looked up
 * for each pair.
 */
package com.renrilin.pop.api

import com.renrilin.pop.schema.ApiMessageType
import com.renrilin.pop.schema.Names

/**
 * If two methods share both name and schema, associateBy keeps the later one in the vararg.
 */
public class ApiMap<MESSAGE: Message>(public val domainName: String, public val name: String, vararg methods: ApiMessageType<out MESSAGE, MESSAGE>) {
    private data class MethodKey(val canonicalName: String, val schema: Int)
    public val names: Names by lazy { Names(name) }

    // keyed by canonical method name and schema version
    private val methodTypes = methods.associateBy { MethodKey(it.name, it.schema) }

    /**
     * Returns null when no method was registered for this exact pair.
     */
    public fun getMethodInfo(canonicalMethodName: String, schema: Int): ApiMessageType<out MESSAGE, MESSAGE>? {
        return methodTypes[MethodKey(canonicalMethodName, schema)]
    }
}
