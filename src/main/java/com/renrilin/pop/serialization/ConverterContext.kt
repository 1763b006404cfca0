package com.renrilin.pop.serialization

/**
 * DOMAIN converts with the contract runtime map, IMPL with the implementation map.
 */
enum class ConverterContext { DOMAIN, IMPL }
