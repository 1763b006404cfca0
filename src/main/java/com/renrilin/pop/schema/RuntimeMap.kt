/*
 * Builds lookup tables from runtime schemas, keeping the highest version of each schema name
 * including dependencies, and resolves types by Kotlin class, by message type string or alias, or
 * by domain type reference. Class and string lookups defer to an optional fallback map on a miss;
 * reference lookups throw instead.
 */
package com.renrilin.pop.schema

import kotlin.reflect.KClass

/**
 * Maps between runtime type information and its domain counterpart.
 * This allows reasoning on domain types to take place in one location.
 */
class RuntimeMap(runtimeSchemas: List<RuntimeSchema>, aliases: Map<String, String> = emptyMap(), private val fallbackMap: RuntimeMap? = null) {

    private val domainNameMap: Map<String, RuntimeSchema>
    private val typeKlassMap: Map<KClass<*>, NamedType<*>>
    private val messageNameMap: Map<String, NamedType<*>>
    /**
     * An alias whose target is not a message type string here maps to null, so a lookup of that
     * alias continues to the fallback map.
     */
    private val aliases: Map<String, NamedType<*>?>

    init {
        val mostRecentSchemas = mutableMapOf<String, RuntimeSchema>()
        runtimeSchemas.forEach { it.collect(mostRecentSchemas) }
        domainNameMap = mostRecentSchemas.toMap()
        // If two types share a class or message string, associateBy keeps the last one.
        typeKlassMap = domainNameMap.values.flatMap { it.types }.associateBy { it.klass }
        messageNameMap = domainNameMap.values.flatMap { it.types }.associateBy { it.typeRef.messageTypeString }
        this.aliases = aliases.mapValues { messageNameMap[it.value] }
    }

    operator fun get(klass: KClass<*>): NamedType<*>? =
        typeKlassMap[klass] ?: fallbackMap?.get(klass)

    operator fun get(messageTypeString: String): NamedType<*>? =
        messageNameMap[messageTypeString] ?: aliases[messageTypeString] ?: fallbackMap?.get(messageTypeString)

    /**
     * Wrapper references resolve their element types recursively; a map key must resolve to a
     * named type or the cast throws.
     */
    operator fun get(typeref: DomainTypeRef): DomainType = when (typeref) {
        is NamedTypeRef ->
            domainNameMap[typeref.typeDomain]?.let { schema ->
                schema[typeref]
                    ?: throw Exception("typeref '${typeref.typeName}/${typeref.typeSchema}' was not found in domain '${typeref.typeDomain}'")
            }
                ?: throw Exception("domain '${typeref.typeDomain}' is not registered")
        is OptionalTypeRef ->
            OptionalType(get(typeref.elementType))
        is PatchTypeRef ->
            PatchType(get(typeref.elementType))
        is ListTypeRef ->
            ListType(get(typeref.elementType))
        is SetTypeRef ->
            SetType(get(typeref.elementType))
        is MapTypeRef ->
            MapType(keyType = get(typeref.keyType) as NamedType<*>, elementType = get(typeref.elementType))
        is AnyDomainObjectRef ->
            AnyDomainObjectType
    }

    fun containsDomain(domainName: String): Boolean = domainName in domainNameMap
}
