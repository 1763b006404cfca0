/*
 * A RuntimeSchema built from a name, version and types, always passing an empty list as the last
 * argument.
 */
package com.renrilin.pop.schema

class IntrinsicRuntimeSchema(name: String, version: Version, types: List<NamedType<*>>)
	: RuntimeSchema(name, version, types, listOf())
