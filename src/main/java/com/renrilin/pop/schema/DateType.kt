/*
 * Intrinsic domain type for java.util.Date values, registered under the intrinsics domain.
 */
package com.renrilin.pop.schema

import java.util.Date

object DateType : IntrinsicType<Date>("intrinsics", "date", klass = Date::class)
