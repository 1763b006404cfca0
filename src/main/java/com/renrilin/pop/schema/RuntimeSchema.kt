/*
 * Sealed base for named, versioned groups of types that may depend on other groups; each group
 * indexes its types by reference and merges itself and its dependencies into a registry keyed by
 * name.
 */
package com.renrilin.pop.schema

sealed class RuntimeSchema(val name: String, val version: Version, val types: List<NamedType<*>>, val dependencies: List<RuntimeSchema>) {

    /**
     * Registers the intrinsic types.
     */
    companion object {
        val INTRINSIC = IntrinsicRuntimeSchema("intrinsics", Version(1, 0, 0), listOf(
            BooleanType,
            IntType,
            LongType,
            FloatType,
            StringType,
            GuidType,
            TimestampType,
            DateType,
            BulletinType.BASE_TYPE
        ))
    }

    private val typerefMap: Map<NamedTypeRef, NamedType<*>> = types.associateBy { it.typeRef }

    operator fun get(ref: NamedTypeRef): NamedType<*>? = typerefMap[ref]

    fun collect(mostRecentSchemas: MutableMap<String, RuntimeSchema>) {
        // A schema not newer than the one already registered under its name is skipped along with
        // its dependencies; e.g. 1.2.0 arriving after 1.3.0 is ignored.
        mostRecentSchemas[name]?.let { existing -> if (version <= existing.version) return }
        mostRecentSchemas[name] = this
        dependencies.forEach { it.collect(mostRecentSchemas) }
    }
}
