/*
 * Declares the intrinsic int type in the intrinsics domain, backed by Kotlin Int.
 */
package com.renrilin.pop.schema

object IntType : IntrinsicType<Int>(
		domainName = "intrinsics",
		name = "int",
		klass = Int::class)
