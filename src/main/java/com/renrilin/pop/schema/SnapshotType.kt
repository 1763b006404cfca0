/*
 * Declares the schema type for aggregate stream snapshots by passing every argument on to
 * PropertyContainerType.
 */
package com.renrilin.pop.schema

import com.renrilin.pop.Res
import com.renrilin.pop.events.AggregateStreamSnapshot
import kotlin.reflect.KClass
import kotlin.reflect.KFunction

/**
 * The creator is required, isOpen defaults to false, and the base type is always passed as null.
 */
public class SnapshotType<SNAPSHOT : AggregateStreamSnapshot> internal constructor(
    domainName: String,
    name: String,
    schema: Int,
    creator: KFunction<Res<SNAPSHOT>>,
    isOpen: Boolean = false,
    klass: KClass<SNAPSHOT>,
    properties: List<Property<SNAPSHOT, *>>
) : PropertyContainerType<SNAPSHOT>(domainName, name, schema, klass, creator, isOpen, null, properties)
