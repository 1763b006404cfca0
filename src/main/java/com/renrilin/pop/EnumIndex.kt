package com.renrilin.pop

import com.renrilin.pop.schema.EnumConstant

/**
 * An index that may be keyed by Enum Constants
 */
class EnumIndex(val enumConstant:EnumConstant<*>) : Index()
