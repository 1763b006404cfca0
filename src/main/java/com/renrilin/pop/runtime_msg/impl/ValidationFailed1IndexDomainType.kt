/*
 * Supplies StringType as the domain type on every invocation and keeps no state between calls.
 */
package com.renrilin.pop.runtime_msg.impl

import com.renrilin.pop.schema.DomainType
import com.renrilin.pop.schema.StringType

internal object ValidationFailed1IndexDomainType : () -> DomainType { override fun invoke(): DomainType { return (StringType) } }
