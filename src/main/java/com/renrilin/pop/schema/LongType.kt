/*
 * Declares the intrinsic long type in the intrinsics domain, backed by Kotlin Long.
 */
package com.renrilin.pop.schema

object LongType : IntrinsicType<Long>(
		domainName = "intrinsics",
		name = "long",
		klass = Long::class)
