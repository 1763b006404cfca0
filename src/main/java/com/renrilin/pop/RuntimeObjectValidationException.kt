/*
 * Validation error that names the failing property and its index path. Both the message and the
 * path string are computed lazily on first access.
 */
package com.renrilin.pop

import com.renrilin.pop.schema.Property

class RuntimeObjectValidationException(
        val reason: String,
        val property: Property<*, *>? = null,
        val indexes: List<Index>? = null)
    : Exception() {

    override val message: String? by lazy{
        if (property == null && localIndexString == null)
            "The value passed was invalid: $reason"
        else {
            val propertyName = property?.kprop?.name ?: ""
            "The value passed for '$propertyName${localIndexString ?: ""}' was invalid: $reason"
        }
    }

    /**
     * Returns null for a null or empty index list, so the message falls back to the reason-only
     * form.
     */
    val localIndexString: String? by lazy{ if (indexes != null && indexes.isNotEmpty()) indexes.joinToString(""){ index ->
        when (index){
            is LiteralIndex -> '[' + index.value + ']'
            is EnumIndex -> "[" + index.enumConstant.value + ']'
        }
    } else null }
}
