/*
 * Registers java.time.Instant as the intrinsic timestamp type in the intrinsics domain.
 */
package com.renrilin.pop.schema

import java.time.Instant

public object TimestampType : IntrinsicType<Instant>("intrinsics", "timestamp", klass = Instant::class)
